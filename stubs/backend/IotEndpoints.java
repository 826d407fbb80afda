// Stands in for the maker's watch IoT service: the phones' certificates (/phonecertsign), the phone-watch CA (/phonexwatchca), the watches' registration (/watchregistration) and unpairing (/watchunpair), and each user's watch backup (iot/backup); the calls made with the phone's certificate come in over mutual TLS.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The registrations (watch serial number to user) and the backups (user to backup) live in memory
 * for the life of the server, seeded from data/iot/registrations.json and data/iot/backups.json.
 * A user is known by the unique identifier of the certificate the phone shows; the backup calls
 * name theirs by the JWT that the watch's registration gave.
 */
final class IotEndpoints {

    /** The status the maker's service answers for a watch registered to another user. */
    static final int ALREADY_PAIRED = 803;

    private static Map<String, String> registrations;
    private static Map<String, JsonElement> backups;
    private static Map<String, String> jwtUsers;

    private IotEndpoints() { }

    /** Forgets what was kept, so the next request reads the seed files again. */
    static synchronized void reset() {
        registrations = null;
        backups = null;
        jwtUsers = null;
    }

    /** The JWTs the registrations gave, to their users. */
    private static Map<String, String> jwtUsers() {
        if (jwtUsers == null) jwtUsers = new HashMap<>();
        return jwtUsers;
    }

    private static Map<String, String> registrations() throws IOException {
        if (registrations == null) {
            registrations = new HashMap<>();
            JsonElement seed = BackendServer.readData("iot/registrations.json");
            if (seed != null) seed.getAsJsonObject().entrySet().forEach(e -> registrations.put(e.getKey(), e.getValue().getAsString()));
        }
        return registrations;
    }

    private static Map<String, JsonElement> backups() throws IOException {
        if (backups == null) {
            backups = new HashMap<>();
            JsonElement seed = BackendServer.readData("iot/backups.json");
            if (seed != null) seed.getAsJsonObject().entrySet().forEach(e -> backups.put(e.getKey(), e.getValue()));
        }
        return backups;
    }

    /**
     * POST /phonecertsign {phoneUserCSR} with the access token of a signed-in session (AccountEndpoints) as
     * Bearer: the phone's certificate and its issuer; refused (403) to any other token.
     */
    static JsonElement signPhoneCertificate(BackendServer.Request request) throws BackendServer.HttpError {
        String authorization = request.headers().getFirst("Authorization");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        if (AccountEndpoints.sessionUser(token) == null) throw new BackendServer.HttpError(403, "Bad_OAuth_Token");
        JsonElement csr = request.jsonBody().get("phoneUserCSR");
        if (csr == null || !csr.isJsonPrimitive()) throw new BackendServer.HttpError(400, "missing phoneUserCSR");
        try {
            X509Certificate certificate = BackendServer.pki().signPhoneRequest(csr.getAsString());
            JsonObject answer = new JsonObject();
            answer.addProperty("issuer", BackendPki.pem(BackendServer.pki().phoneCa));
            answer.addProperty("cert", BackendPki.pem(certificate));
            return answer;
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            throw new BackendServer.HttpError(400, "unreadable certificate request: " + e.getMessage());
        }
    }

    /** GET /phonexwatchca, over mutual TLS: the CA under which the phone and the watch meet. */
    static JsonElement phoneWatchCa(BackendServer.Request request) throws BackendServer.HttpError {
        user(request);
        JsonObject answer = new JsonObject();
        try {
            answer.addProperty("cert", BackendPki.pem(BackendServer.pki().phoneWatchCa));
        } catch (GeneralSecurityException e) {
            throw new BackendServer.HttpError(500, e.getMessage());
        }
        return answer;
    }

    /** POST /watchregistration {watchSN}, over mutual TLS: the watch becomes the user's; a JWT and a challenge for it. */
    static synchronized JsonElement registerWatch(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        String user = user(request);
        String watch = watchSerialNumber(request);
        String owner = registrations().get(watch);
        if (owner != null && !owner.equals(user)) throw new BackendServer.HttpError(ALREADY_PAIRED, "watch " + watch + " is paired with another user");
        registrations().put(watch, user);
        String jwt = "jwt." + UUID.randomUUID();
        jwtUsers().put(jwt, user);
        JsonObject answer = new JsonObject();
        answer.addProperty("JWT", jwt);
        answer.addProperty("challenge", UUID.randomUUID().toString());
        return answer;
    }

    /** POST /watchunpair {watchSN}, over mutual TLS: the user's watch is registered no more. */
    static synchronized JsonElement unpairWatch(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        String user = user(request);
        String watch = watchSerialNumber(request);
        if (!user.equals(registrations().get(watch))) throw new BackendServer.HttpError(404, "watch " + watch + " is not the user's");
        registrations().remove(watch);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", "true");
        return answer;
    }

    /** GET iot/backup: the user's backup, null when none was saved. */
    static synchronized JsonElement backup(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        JsonObject answer = new JsonObject();
        JsonElement backup = backups().get(jwtUser(request));
        answer.add("backup", backup == null ? JsonNull.INSTANCE : backup.deepCopy());
        return answer;
    }

    /** POST iot/backup with a backup: it replaces the user's. */
    static synchronized JsonElement saveBackup(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        String user = jwtUser(request);
        backups().put(user, request.jsonBody());
        return null;
    }

    /** The certificates that the configuration's URLs name: the root and the phone apps' CA. */
    static BackendServer.Raw certificate(BackendServer.Request request) throws BackendServer.HttpError {
        X509Certificate certificate = switch (request.path().group(1)) {
            case "root-ca.pem" -> BackendServer.pki().root;
            case "phone-sub-ca.pem" -> BackendServer.pki().phoneAppsCa;
            default -> throw new BackendServer.HttpError(404, "no certificate " + request.path().group(1));
        };
        try {
            return new BackendServer.Raw("application/x-x509-ca-cert", BackendPki.pem(certificate).getBytes(StandardCharsets.US_ASCII));
        } catch (GeneralSecurityException e) {
            throw new BackendServer.HttpError(500, e.getMessage());
        }
    }

    private static String user(BackendServer.Request request) throws BackendServer.HttpError {
        X509Certificate client = request.clientCertificate();
        String user = client == null ? null : BackendPki.userOf(client);
        if (user == null) throw new BackendServer.HttpError(401, "no phone certificate of a user");
        return user;
    }

    private static String jwtUser(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        String user = jwtUsers().get(request.headers().getFirst("P-Authorization"));
        if (user == null) throw new BackendServer.HttpError(401, "unknown JWT");
        return user;
    }

    private static String watchSerialNumber(BackendServer.Request request) throws BackendServer.HttpError {
        JsonElement watch = request.jsonBody().get("watchSN");
        if (watch == null || !watch.isJsonPrimitive() || watch.getAsString().isBlank()) throw new BackendServer.HttpError(400, "missing watchSN");
        return watch.getAsString();
    }
}

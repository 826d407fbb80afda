// Stands in for the maker's backend server: a loopback HTTP server, and a mutual-TLS listener beside it, answering the app's API calls from the files in stubs/backend/data.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * One server on 127.0.0.1. Each endpoint is a route (method + path pattern); the answer is computed per
 * request from the data folder (read on every request, so edits show at once) and from the request itself:
 * URLs in the answers are built from the address the request reached (its Host header).
 * The data folder is the system property {@code backend.data}, else stubs/backend/data found from the
 * working directory (the project folder or one below it).
 */
public final class BackendServer {

    public static final int DEFAULT_PORT = 8089;
    public static final String DATA_PROPERTY = "backend.data";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /**
     * A request as the endpoints see it: path groups, query parameters, headers, body, the base URL it came in
     * on and, over mutual TLS, the certificate the client showed (null otherwise).
     */
    record Request(Matcher path, Map<String, String> query, Headers headers, byte[] body, String baseUrl,
                   X509Certificate clientCertificate) {
        String param(String name) throws HttpError {
            String value = query.get(name);
            if (value == null || value.isBlank()) throw new HttpError(400, "missing query parameter " + name);
            return value;
        }

        JsonObject jsonBody() throws HttpError {
            try {
                JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) return parsed.getAsJsonObject();
            } catch (JsonParseException e) {
                // answered below
            }
            throw new HttpError(400, "body is not a JSON object");
        }
    }

    /** An answer that is not JSON (a file, XML). */
    record Raw(String type, byte[] body) { }

    /** A JSON answer with a success status other than 200 (201 Created). */
    record Status(int status, JsonElement body) { }

    /** Sends the client on to another address (302 Found). */
    record Redirect(String location) { }

    /** Ends a request with a status other than 200. */
    static final class HttpError extends Exception {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Returns a JsonElement (sent as JSON), a Raw, a Status, a Redirect, or null (204, no content). */
    interface Handler {
        Object handle(Request request) throws HttpError, IOException;
    }

    private record Route(String method, Pattern path, Handler handler) { }

    private static final List<Route> ROUTES = new ArrayList<>();

    static {
        route("GET", "/api/lv-connected-app-configuration/metadata", SyncConfigurationEndpoints::metadata);
        route("GET", "/api/lv-connected-app-configuration/([^/]+)", SyncConfigurationEndpoints::configuration);
        route("GET", "/api/connected-objects", ConnectedObjectsEndpoint::connectedObjects);
        route("GET", "/api/connected-objects/watch-faces", WatchFacesEndpoints::list);
        route("GET", "/api/connected-objects/watch-faces/([^/]+)", WatchFacesEndpoints::configurator);
        route("GET", "/api/connected-objects/([^/]+)/watch-faces", WatchFacesEndpoints::bySku);
        route("GET", "/mfi", FindMyEndpoint::findMyLinked);
        route("POST", "/firmwares/checkAvailableUpdate", FirmwareEndpoints::checkAvailableUpdate);
        route("POST", "/api/firmwares/checkAvailableUpdate", FirmwareEndpoints::checkAvailableUpdateOrNoContent);
        route("GET", "/firmwares/([^/]+\\.bin)", FirmwareEndpoints::firmwareFile);
        route("GET", "/https-test-folder1/online/release_ota.xml", FirmwareEndpoints::horizonOtaFeed);
        route("GET", "/ota/horizon/([^/]+)", FirmwareEndpoints::horizonOtaPackage);
        route("GET", "/epv3-ota/([^/]+)", Epv3OtaEndpoints::feed);
        route("GET", "/ota/epv3/([^/]+)", Epv3OtaEndpoints::image);
        route("POST", "/api/watch-fota/([^/]+)/([^/]+)/check", WatchFotaEndpoint::check);
        route("POST", "/phonecertsign", IotEndpoints::signPhoneCertificate);
        route("GET", "/phonexwatchca", IotEndpoints::phoneWatchCa);
        route("POST", "/watchregistration", IotEndpoints::registerWatch);
        route("POST", "/watchunpair", IotEndpoints::unpairWatch);
        route("GET", "/iot/backup", IotEndpoints::backup);
        route("POST", "/iot/backup", IotEndpoints::saveBackup);
        route("GET", "/media/certificates/([^/]+)", IotEndpoints::certificate);
        route("GET", "/media/(.+)", request -> file("media", request.path().group(1)));
        route("GET", "/services/api/travels/lvapp/v1", TravelsEndpoints::list);
        route("PUT", "/services/api/travels/lvapp/v1", TravelsEndpoints::update);
        route("DELETE", "/services/api/travels/lvapp/v1", TravelsEndpoints::delete);
        route("POST", "/services/api/travels/lvapp/addtravels/v1", TravelsEndpoints::add);
        route("GET", "/api/maps/cities", TravelSearchEndpoints::cities);
        route("GET", "/api/maps/train-stations", TravelSearchEndpoints::trainStations);
        route("GET", "/api/maps/hostels", TravelSearchEndpoints::hotels);
        route("GET", "/api/flights/airlines", TravelSearchEndpoints::airlines);
        route("GET", "/api/flights/airports", TravelSearchEndpoints::airports);
        route("GET", "/api/flights/from/([^/]+)/to/([^/]+)/(\\d+)/(\\d+)/(\\d+)", TravelSearchEndpoints::flightsBetween);
        route("GET", "/api/flights/([^/]+)/([^/]+)/(\\d+)/(\\d+)/(\\d+)", TravelSearchEndpoints::flightsByNumber);
        route("GET", "/discover/([^/]+)", ContentEndpoints::discoverPage);
        route("GET", "/api/videos/([^/]+)", ContentEndpoints::video);
        route("GET", "/api/asset-manager/sas-token", ContentEndpoints::sasToken);
        route("GET", "/account/login", AccountEndpoints::login);
        route("GET", "/account/register", AccountEndpoints::register);
        route("POST", "/account/services/oauth2/token", AccountEndpoints::token);
        route("GET", "/account/id/([^/]+)/([^/]+)", AccountEndpoints::profile);
        route("POST", "/account/delete", AccountEndpoints::delete);
        route("GET", "/iot/getwatches", AccountEndpoints::watches);
        route("POST", "/iot/iswatchregistered", AccountEndpoints::isWatchRegistered);
    }

    private static void route(String method, String path, Handler handler) {
        ROUTES.add(new Route(method, Pattern.compile(path), handler));
    }

    private static HttpServer server;
    private static HttpsServer tlsServer;
    private static ExecutorService executor;
    private static BackendPki pki;

    private BackendServer() { }

    /** Starts the server on 127.0.0.1:port (0 picks a free port) and returns the port it listens on. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) return server.getAddress().getPort();
        HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        created.createContext("/", BackendServer::dispatch);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stub");
            thread.setDaemon(true);
            return thread;
        });
        created.setExecutor(executor);
        created.start();
        AccountEndpoints.reset();
        server = created;
        startTls();
        IotEndpoints.reset();
        TravelsEndpoints.reset();
        return created.getAddress().getPort();
    }

    /**
     * The mutual-TLS listener, on a free port of 127.0.0.1: clients may show a certificate of the
     * backend's CAs. The phone trusts the backend's root, as it trusts the maker's (the JVM's trust store).
     */
    private static void startTls() throws IOException {
        try {
            HttpsServer created = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            created.setHttpsConfigurator(new HttpsConfigurator(pki().serverContext()) {
                @Override
                public void configure(HttpsParameters params) {
                    javax.net.ssl.SSLParameters parameters = getSSLContext().getDefaultSSLParameters();
                    parameters.setWantClientAuth(true);
                    params.setSSLParameters(parameters);
                }
            });
            created.createContext("/", BackendServer::dispatch);
            created.setExecutor(executor);
            created.start();
            tlsServer = created;
            System.setProperty("javax.net.ssl.trustStore", pki().rootTrustStore().getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", BackendPki.password());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The backend's certificate authorities, made once per run. */
    static synchronized BackendPki pki() {
        if (pki == null) {
            try {
                pki = new BackendPki();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return pki;
    }

    /** https://127.0.0.1:port/ of the mutual-TLS listener, for a client that reached [baseUrl]'s host. */
    static synchronized String tlsBaseUrl(String baseUrl) {
        if (tlsServer == null) return baseUrl;
        return "https://" + URI.create(baseUrl).getHost() + ":" + tlsServer.getAddress().getPort() + "/";
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        if (tlsServer != null) tlsServer.stop(0);
        executor.shutdownNow();
        server = null;
        tlsServer = null;
        executor = null;
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/ data " + dataDir().toAbsolutePath());
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String base = baseUrl(exchange);
            boolean pathKnown = false;
            for (Route route : ROUTES) {
                Matcher matcher = route.path().matcher(path);
                if (!matcher.matches()) continue;
                pathKnown = true;
                if (!route.method().equals(exchange.getRequestMethod())) continue;
                Object answer;
                try (InputStream in = exchange.getRequestBody()) {
                    answer = route.handler().handle(new Request(matcher, query(exchange.getRequestURI()),
                            exchange.getRequestHeaders(), in.readAllBytes(), base, clientCertificate(exchange)));
                } catch (HttpError error) {
                    if (error.status == 401) exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"backend\"");
                    sendError(exchange, error.status, error.getMessage());
                    return;
                } catch (RuntimeException e) {
                    sendError(exchange, 500, String.valueOf(e));
                    return;
                }
                if (answer == null) exchange.sendResponseHeaders(204, -1);
                else if (answer instanceof Raw raw) send(exchange, 200, raw.type(), raw.body());
                else if (answer instanceof Status status) send(exchange, status.status(), "application/json; charset=utf-8", GSON.toJson(status.body()).getBytes(StandardCharsets.UTF_8));
                else if (answer instanceof Redirect redirect) {
                    exchange.getResponseHeaders().set("Location", redirect.location());
                    exchange.sendResponseHeaders(302, -1);
                }
                else send(exchange, 200, "application/json; charset=utf-8", GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8));
                return;
            }
            sendError(exchange, pathKnown ? 405 : 404, (pathKnown ? "method not allowed: " : "no endpoint: ") + path);
        }
    }

    /** The certificate a client showed over mutual TLS; null over plain HTTP or when it showed none. */
    private static X509Certificate clientCertificate(HttpExchange exchange) {
        if (!(exchange instanceof HttpsExchange tls)) return null;
        try {
            Certificate[] chain = tls.getSSLSession().getPeerCertificates();
            return chain.length > 0 && chain[0] instanceof X509Certificate first ? first : null;
        } catch (SSLPeerUnverifiedException e) {
            return null;
        }
    }

    /** http://host:port/ as the client addressed it; the listening address when no Host header was sent. */
    static String baseUrl(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isBlank()) {
            InetSocketAddress local = exchange.getLocalAddress();
            host = local.getAddress().getHostAddress() + ":" + local.getPort();
        }
        return (exchange instanceof HttpsExchange ? "https://" : "http://") + host + "/";
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = uri.getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.putIfAbsent(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** A file under a folder of the data folder (pictures, guides, firmware images) that answers' URLs point at. */
    static Raw file(String folder, String name) throws HttpError, IOException {
        Path file = dataFile(folder, name);
        String type = Files.probeContentType(file);
        if (type == null) type = name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        return new Raw(type, Files.readAllBytes(file));
    }

    /** The path of data/folder/name; 404 when it does not exist or lies outside the folder. */
    static Path dataFile(String folder, String name) throws HttpError {
        Path root = dataDir().resolve(folder).toAbsolutePath().normalize();
        Path file = root.resolve(name).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) throw new HttpError(404, "no file " + folder + "/" + name);
        return file;
    }

    private static void sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("status", status);
        error.addProperty("error", message);
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(error).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        if (head) return;
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Path dataDir() {
        String configured = System.getProperty(DATA_PROPERTY);
        if (configured != null && !configured.isBlank()) return Paths.get(configured);
        Path dir = Paths.get("").toAbsolutePath();
        for (Path at = dir; at != null; at = at.getParent()) {
            Path candidate = at.resolve("stubs/backend/data");
            if (Files.isDirectory(candidate)) return candidate;
        }
        return dir.resolve("stubs/backend/data");
    }

    /** The parsed JSON of a data file (relative to the data folder), or null when there is no such file. */
    static JsonElement readData(String relative) throws IOException {
        Path file = dataDir().resolve(relative);
        if (!Files.isRegularFile(file)) return null;
        try (InputStream in = Files.newInputStream(file)) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Resolves, in place, every string under a key naming a URL ("url" in any case) that is a relative path
     * against the base URL, so the data stays independent of the address the server is reached on.
     */
    static JsonElement resolveUrls(JsonElement element, String baseUrl) {
        if (element instanceof JsonArray array) {
            array.forEach(item -> resolveUrls(item, baseUrl));
        } else if (element instanceof JsonObject object) {
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                if (entry.getKey().toLowerCase().contains("url") && value instanceof JsonPrimitive primitive
                        && primitive.isString() && !primitive.getAsString().isEmpty()
                        && !URI.create(primitive.getAsString()).isAbsolute()) {
                    entry.setValue(new JsonPrimitive(URI.create(baseUrl).resolve(primitive.getAsString()).toString()));
                } else {
                    resolveUrls(value, baseUrl);
                }
            }
        }
        return element;
    }
}

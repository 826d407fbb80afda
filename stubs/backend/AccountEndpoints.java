// Stands in for the maker's sign-in service (its login and register pages, OAuth token endpoint and identity URLs, under account/), its account deletion (account/delete) and the watch registry's shared watches (iot/getwatches, iot/iswatchregistered); the accounts come from data/account/accounts.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The sign-in pages are plain stand-ins: the login page signs the listed user in (the first one, or the
 * one named by login_hint) and the register page signs up a new member, and both send the browser on to
 * the page's successUrl with the session in the fragment (access_token, refresh_token, id: the user's
 * identity URL), as the sign-in service's redirect does. Sessions live as long as the server: access
 * tokens last accessTokenSeconds, refresh tokens until the account is deleted. The identity URL answers
 * the profile to that user's access token only (403 otherwise, after which the app exchanges its
 * refresh token). The watch registry knows the phone by its certificate; on this machine's plain HTTP it
 * answers for the user who signed in last.
 */
final class AccountEndpoints {

    private record Session(String userId, long expiresAt) { }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Session> accessTokens = new HashMap<>();
    private static final Map<String, String> refreshTokens = new HashMap<>();
    private static final List<String> deleted = new ArrayList<>();
    private static JsonObject accounts;
    private static String lastSignedIn;

    private AccountEndpoints() { }

    /** Forgets sessions, sign-ups and deletions (a new server), so the data file is read again. */
    static synchronized void reset() {
        accessTokens.clear();
        refreshTokens.clear();
        deleted.clear();
        accounts = null;
        lastSignedIn = null;
    }

    private static JsonObject accounts() throws IOException, BackendServer.HttpError {
        if (accounts == null) {
            JsonElement data = BackendServer.readData("account/accounts.json");
            if (data == null || !data.isJsonObject()) throw new BackendServer.HttpError(503, "no accounts");
            accounts = data.getAsJsonObject();
        }
        return accounts;
    }

    private static JsonObject user(String userId) throws IOException, BackendServer.HttpError {
        for (JsonElement user : accounts().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("userId").getAsString().equals(userId) && !deleted.contains(userId)) return user.getAsJsonObject();
        }
        return null;
    }

    private static String newToken(String prefix) {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        return prefix + HexFormat.of().formatHex(bytes);
    }

    private static String identityUrl(BackendServer.Request request, String userId) throws IOException, BackendServer.HttpError {
        return request.baseUrl() + "account/id/" + accounts().get("organizationId").getAsString() + "/" + userId;
    }

    private static String newAccessToken(String userId) throws IOException, BackendServer.HttpError {
        String token = newToken("00D!");
        long lifetime = accounts().get("accessTokenSeconds").getAsLong();
        accessTokens.put(token, new Session(userId, System.currentTimeMillis() + lifetime * 1000));
        return token;
    }

    /** The page's answer: on to successUrl with a new session of [userId] in the fragment. */
    private static BackendServer.Redirect signIn(BackendServer.Request request, String userId) throws IOException, BackendServer.HttpError {
        String successUrl = request.param("successUrl");
        String refreshToken = newToken("5Aep");
        refreshTokens.put(refreshToken, userId);
        lastSignedIn = userId;
        Map<String, String> session = new LinkedHashMap<>();
        session.put("access_token", newAccessToken(userId));
        session.put("refresh_token", refreshToken);
        session.put("instance_url", request.baseUrl());
        session.put("id", identityUrl(request, userId));
        session.put("token_type", "Bearer");
        session.put("issued_at", String.valueOf(System.currentTimeMillis()));
        StringBuilder fragment = new StringBuilder();
        session.forEach((key, value) -> fragment.append(fragment.length() == 0 ? "#" : "&").append(key).append('=')
                .append(URLEncoder.encode(value, StandardCharsets.UTF_8)));
        return new BackendServer.Redirect(successUrl + fragment);
    }

    /** GET account/login?successUrl=&errorUrl=[&login_hint=]: signs the listed user in. */
    static synchronized Object login(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        String hint = request.query().get("login_hint");
        for (JsonElement element : accounts().getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            String userId = user.get("userId").getAsString();
            if (deleted.contains(userId) || (hint != null && !hint.equalsIgnoreCase(user.get("username").getAsString()))) continue;
            return signIn(request, userId);
        }
        return new BackendServer.Redirect(request.param("errorUrl") + "#error=access_denied&error_description=no+such+account");
    }

    /** GET account/register?successUrl=&errorUrl=: signs up a new member and signs them in. */
    static synchronized Object register(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        JsonArray users = accounts().getAsJsonArray("users");
        int number = users.size() + 1;
        JsonObject user = new JsonObject();
        user.addProperty("userId", String.format("005%012dAAA", number));
        user.addProperty("username", "member" + number + "@example.com");
        user.addProperty("firstName", "New");
        user.addProperty("lastName", "Member " + number);
        user.addProperty("locale", "en_GB");
        user.addProperty("timezone", "Europe/Paris");
        user.add("watches", new JsonArray());
        users.add(user);
        return signIn(request, user.get("userId").getAsString());
    }

    /** POST account/services/oauth2/token (refresh_token grant, form): a new access token for the refresh token's user. */
    static synchronized JsonElement token(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(request.body(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        JsonElement secret = accounts().getAsJsonObject("clients").get(String.valueOf(form.get("client_id")));
        if (secret == null || !secret.getAsString().equals(form.get("client_secret"))) throw new BackendServer.HttpError(401, "invalid_client");
        if (!"refresh_token".equals(form.get("grant_type"))) throw new BackendServer.HttpError(400, "unsupported_grant_type");
        String userId = refreshTokens.get(String.valueOf(form.get("refresh_token")));
        if (userId == null || user(userId) == null) throw new BackendServer.HttpError(400, "invalid_grant");
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", newAccessToken(userId));
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("instance_url", request.baseUrl());
        answer.addProperty("id", identityUrl(request, userId));
        answer.addProperty("issued_at", String.valueOf(System.currentTimeMillis()));
        return answer;
    }

    /** The user of a current access token, or null. */
    static synchronized String sessionUser(String token) {
        Session session = token == null ? null : accessTokens.get(token);
        if (session == null || session.expiresAt() < System.currentTimeMillis() || deleted.contains(session.userId())) return null;
        return session.userId();
    }

    /** GET account/id/{organization}/{user} with the user's access token as Bearer: the identity (profile). */
    static synchronized JsonElement profile(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        String userId = request.path().group(2);
        String authorization = request.headers().getFirst("Authorization");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        JsonObject user = user(userId);
        if (user == null || !request.path().group(1).equals(accounts().get("organizationId").getAsString())) {
            throw new BackendServer.HttpError(404, "no user " + userId);
        }
        if (!userId.equals(sessionUser(token))) throw new BackendServer.HttpError(403, "Bad_OAuth_Token");
        JsonObject profile = new JsonObject();
        profile.addProperty("id", identityUrl(request, userId));
        profile.addProperty("asserted_user", true);
        profile.addProperty("user_id", userId);
        profile.addProperty("organization_id", accounts().get("organizationId").getAsString());
        profile.addProperty("username", user.get("username").getAsString());
        profile.addProperty("nick_name", user.get("firstName").getAsString());
        profile.addProperty("display_name", user.get("firstName").getAsString() + " " + user.get("lastName").getAsString());
        profile.addProperty("email", user.get("username").getAsString());
        profile.addProperty("email_verified", true);
        profile.addProperty("first_name", user.get("firstName").getAsString());
        profile.addProperty("last_name", user.get("lastName").getAsString());
        profile.addProperty("timezone", user.get("timezone").getAsString());
        profile.addProperty("active", true);
        profile.addProperty("user_type", "CSP_LITE_PORTAL");
        profile.addProperty("language", user.get("locale").getAsString());
        profile.addProperty("locale", user.get("locale").getAsString());
        // the identity's picture and the user's service URLs, as the sign-in service gives them
        JsonObject photos = new JsonObject();
        photos.addProperty("picture", request.baseUrl() + "media/icons/profile.png");
        photos.addProperty("thumbnail", request.baseUrl() + "media/icons/profile.png");
        profile.add("photos", photos);
        JsonObject urls = new JsonObject();
        urls.addProperty("profile", request.baseUrl() + "account/" + userId);
        urls.addProperty("users", request.baseUrl() + "account/id/" + accounts().get("organizationId").getAsString());
        urls.addProperty("custom_domain", request.baseUrl() + "account/");
        profile.add("urls", urls);
        return profile;
    }

    /**
     * POST account/delete?country=&locale=&source= with {salesForceUserId, token}: deletes the account when
     * the token is a current access token of that user (201), refuses otherwise (403).
     */
    static synchronized Object delete(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        request.param("country");
        request.param("locale");
        JsonObject body = request.jsonBody();
        String userId = body.has("salesForceUserId") ? body.get("salesForceUserId").getAsString() : null;
        String token = body.has("token") ? body.get("token").getAsString() : null;
        if (userId == null || !userId.equals(sessionUser(token))) throw new BackendServer.HttpError(403, "not the session of " + userId);
        deleted.add(userId);
        refreshTokens.values().removeIf(userId::equals);
        JsonObject answer = new JsonObject();
        answer.addProperty("deleted", userId);
        return new BackendServer.Status(201, answer);
    }

    /** The watches shared with the phone's user (the one who signed in last). */
    private static JsonArray sharedWatches() throws IOException, BackendServer.HttpError {
        JsonObject user = lastSignedIn == null ? null : user(lastSignedIn);
        return user == null ? new JsonArray() : user.getAsJsonArray("watches").deepCopy();
    }

    /** GET iot/getwatches: {watches: [{productId, deviceId, name}]}. */
    static synchronized JsonElement watches(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        JsonObject answer = new JsonObject();
        answer.add("watches", sharedWatches());
        return answer;
    }

    /** POST iot/iswatchregistered with {watchSN}: {isRegistered: whether that watch is one of the user's}. */
    static synchronized JsonElement isWatchRegistered(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        JsonElement serial = request.jsonBody().get("watchSN");
        if (serial == null) throw new BackendServer.HttpError(400, "missing watchSN");
        boolean registered = false;
        for (JsonElement watch : sharedWatches()) {
            if (watch.getAsJsonObject().get("deviceId").getAsString().equalsIgnoreCase(serial.getAsString())) registered = true;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isRegistered", registered);
        return answer;
    }
}

// Stands in for the maker's watch firmware update service (the update campaign check of the THV3 watch), from data/watch-fota/campaigns.json.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.HexFormat;

/**
 * data/watch-fota/campaigns.json lists the update campaigns ({"id", "model", "componentVersion",
 * "createdAt" as an ISO instant}). The answer is computed from the request: the newest campaign of the
 * watch's model when its component version is newer than the one the watch runs.
 */
final class WatchFotaEndpoint {

    /** Result codes of the check: an update campaign applies, or none does. */
    static final String CODE_UPDATE = "0";
    static final String CODE_UP_TO_DATE = "1";

    private WatchFotaEndpoint() { }

    /**
     * POST api/watch-fota/{model}/{serialNumber}/check?firmwareVersion=... with {"componentVersion", "locale"}:
     * {"code", "campaignCreateTime" (epoch ms), "newComponentVersion", "token", "mac", "sn"}; only code and sn
     * are set when the watch is up to date.
     */
    static JsonElement check(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        String model = request.path().group(1);
        String serialNumber = request.path().group(2);
        request.param("firmwareVersion");
        JsonObject body = request.jsonBody();
        JsonElement installed = body.get("componentVersion");
        if (installed == null || !installed.isJsonPrimitive() || installed.getAsString().isBlank()) {
            throw new BackendServer.HttpError(400, "missing componentVersion");
        }
        JsonElement campaigns = BackendServer.readData("watch-fota/campaigns.json");
        if (campaigns == null || !campaigns.isJsonArray()) throw new BackendServer.HttpError(503, "no watch campaigns");
        JsonObject newest = null;
        for (JsonElement element : campaigns.getAsJsonArray()) {
            JsonObject campaign = element.getAsJsonObject();
            if (!model.equals(campaign.get("model").getAsString())) continue;
            if (newest == null || FirmwareEndpoints.compareVersions(campaign.get("componentVersion").getAsString(),
                    newest.get("componentVersion").getAsString()) > 0) {
                newest = campaign;
            }
        }
        JsonObject answer = new JsonObject();
        boolean update = newest != null && FirmwareEndpoints.compareVersions(
                newest.get("componentVersion").getAsString(), installed.getAsString()) > 0;
        answer.addProperty("code", update ? CODE_UPDATE : CODE_UP_TO_DATE);
        if (update) {
            String version = newest.get("componentVersion").getAsString();
            answer.addProperty("campaignCreateTime", Instant.parse(newest.get("createdAt").getAsString()).toEpochMilli());
            answer.addProperty("newComponentVersion", version);
            answer.addProperty("token", token(newest.get("id").getAsString(), serialNumber, version));
        } else {
            answer.add("campaignCreateTime", null);
            answer.add("newComponentVersion", null);
            answer.add("token", null);
        }
        answer.add("mac", null);
        answer.addProperty("sn", serialNumber);
        return answer;
    }

    /** The download token of one watch for one campaign: a SHA-256 over campaign, serial number and version. */
    private static String token(String campaignId, String serialNumber, String version) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((campaignId + ":" + serialNumber + ":" + version).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(hash);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

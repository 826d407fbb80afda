// Stands in for the maker's firmware services: the mini speaker's update check and downloads (firmwares/...) and the Horizon speaker's OTA feed (release_ota.xml), from data/firmwares/ and data/ota/horizon/.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Locale;
import java.util.zip.CRC32;

/**
 * Mini speaker: data/firmwares/releases.json lists the published firmwares ({"id_firmware", "version",
 * "changelog", and the "serial_prefix" or "mac_prefix" of the devices it is for}), each image in data/firmwares/<id_firmware>.bin. Horizon speaker: data/ota/horizon/feed.json
 * holds the feed's credential ("user:password"), the package's ("download_credentials"), the current
 * "fw_version", its "otapackage" (a file beside it)
 * and "ForceUpgrade". Sizes, hashes and URLs are computed from the files and the request.
 */
final class FirmwareEndpoints {

    private static final String HORIZON_DIR = "ota/horizon";

    private FirmwareEndpoints() { }

    /** The same check under api/ for the earphones' client: up to date is 204 with no body. */
    static JsonElement checkAvailableUpdateOrNoContent(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        JsonObject answer = checkAvailableUpdate(request).getAsJsonObject();
        return answer.get("version").getAsString().isEmpty() ? null : answer;
    }

    /**
     * POST firmwares/checkAvailableUpdate with an AvailableUpdateRequest: the newest release for the device
     * (its serial_number or mac_address) when it is newer
     * than current_firmware_version (or that is absent), else an answer with an empty version (up to date).
     */
    static JsonElement checkAvailableUpdate(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        JsonObject body = request.jsonBody();
        JsonElement current = body.get("current_firmware_version");
        JsonElement releases = BackendServer.readData("firmwares/releases.json");
        if (releases == null || !releases.isJsonArray()) throw new BackendServer.HttpError(503, "no firmware releases");
        JsonObject newest = null;
        for (JsonElement release : releases.getAsJsonArray()) {
            JsonObject candidate = release.getAsJsonObject();
            if (!forDevice(candidate, body)) continue;
            if (newest == null || compareVersions(candidate.get("version").getAsString(), newest.get("version").getAsString()) > 0) {
                newest = candidate;
            }
        }
        JsonObject answer = new JsonObject();
        boolean update = newest != null && (current == null || current.isJsonNull()
                || compareVersions(newest.get("version").getAsString(), current.getAsString()) > 0);
        if (!update) {
            answer.add("changelog", null);
            answer.add("file_path", null);
            answer.add("hash_code", null);
            answer.add("id_firmware", null);
            answer.addProperty("version", "");
            return answer;
        }
        String id = newest.get("id_firmware").getAsString();
        byte[] image = Files.readAllBytes(BackendServer.dataFile("firmwares", id + ".bin"));
        answer.add("changelog", newest.get("changelog"));
        answer.addProperty("file_path", request.baseUrl() + "firmwares/" + id + ".bin");
        answer.addProperty("hash_code", sha256(image));
        answer.addProperty("id_firmware", id);
        answer.addProperty("version", newest.get("version").getAsString());
        return answer;
    }

    /** A release is for the devices whose serial_number starts with its serial_prefix or mac_address with its mac_prefix. */
    private static boolean forDevice(JsonObject release, JsonObject request) {
        return startsWith(request.get("serial_number"), release.get("serial_prefix"))
                || startsWith(request.get("mac_address"), release.get("mac_prefix"));
    }

    private static boolean startsWith(JsonElement value, JsonElement prefix) {
        return value != null && value.isJsonPrimitive() && prefix != null && prefix.isJsonPrimitive()
                && plain(value.getAsString()).startsWith(plain(prefix.getAsString()));
    }

    /** Upper case without the separators of a MAC address. */
    private static String plain(String text) {
        return text.replaceAll("[:-]", "").toUpperCase(Locale.ROOT);
    }

    /** GET firmwares/<id>.bin : a firmware image (releases.json names it, the file holds it). */
    static BackendServer.Raw firmwareFile(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        return BackendServer.file("firmwares", request.path().group(1));
    }

    /** GET /https-test-folder1/online/release_ota.xml (HTTP Basic): the Horizon speaker's latest OTA, as XML. */
    static BackendServer.Raw horizonOtaFeed(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        JsonObject feed = horizonFeed(request, "credentials");
        String otaPackage = feed.get("otapackage").getAsString();
        CRC32 crc = new CRC32();
        crc.update(Files.readAllBytes(BackendServer.dataFile(HORIZON_DIR, otaPackage)));
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<content>\n"
                + element("fw_version", feed.get("fw_version").getAsString())
                + element("firmware", request.baseUrl() + HORIZON_DIR + "/" + otaPackage)
                + element("otapackage", otaPackage)
                + element("crc32check", String.format(Locale.ROOT, "%08X", crc.getValue()))
                + element("ForceUpgrade", feed.get("ForceUpgrade").getAsString())
                + "</content>\n";
        return new BackendServer.Raw("application/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    /** GET ota/horizon/<package> (HTTP Basic, the download credential): the package the feed names. */
    static BackendServer.Raw horizonOtaPackage(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        String name = request.path().group(1);
        if (!name.equals(horizonFeed(request, "download_credentials").get("otapackage").getAsString())) {
            throw new BackendServer.HttpError(404, "no OTA package " + name);
        }
        return BackendServer.file(HORIZON_DIR, name);
    }

    /** The feed data, once the request's Basic credential matches the feed's [credential] entry; 401 otherwise. */
    private static JsonObject horizonFeed(BackendServer.Request request, String credential) throws BackendServer.HttpError, IOException {
        JsonElement feed = BackendServer.readData(HORIZON_DIR + "/feed.json");
        if (feed == null || !feed.isJsonObject()) throw new BackendServer.HttpError(503, "no Horizon OTA feed");
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                feed.getAsJsonObject().get(credential).getAsString().getBytes(StandardCharsets.UTF_8));
        String given = request.headers().getFirst("Authorization");
        if (given == null || !MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), given.trim().getBytes(StandardCharsets.UTF_8))) {
            throw new BackendServer.HttpError(401, given == null ? "credential required" : "wrong credential");
        }
        return feed.getAsJsonObject();
    }

    private static String element(String name, String value) {
        String escaped = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "  <" + name + ">" + escaped + "</" + name + ">\n";
    }

    private static String sha256(byte[] data) {
        try {
            return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Dotted versions, part by part: the leading number of each part first, then what follows it
     * ("1.2.0A" < "1.2.0B" < "1.3.00"); missing parts count as 0.
     */
    static int compareVersions(String a, String b) {
        String[] left = a.trim().split("\\."), right = b.trim().split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            String l = i < left.length ? left[i] : "0", r = i < right.length ? right[i] : "0";
            String ln = l.replaceAll("^(\\d*).*", "$1"), rn = r.replaceAll("^(\\d*).*", "$1");
            int byNumber = Long.compare(ln.isEmpty() ? 0 : Long.parseLong(ln), rn.isEmpty() ? 0 : Long.parseLong(rn));
            if (byNumber != 0) return byNumber;
            int bySuffix = l.substring(ln.length()).compareToIgnoreCase(r.substring(rn.length()));
            if (bySuffix != 0) return bySuffix;
        }
        return 0;
    }
}

// Stands in for the maker's firmware feed of the earphones (an OTA XML per feed host) and its images, from data/ota/epv3/.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;

/**
 * data/ota/epv3/feed.json names, per feed host, the current "fw_version", its "otapackage" (a file
 * beside it) and "ForceUpgrade"; the image's URL and CRC32 are computed from the file and the request.
 */
final class Epv3OtaEndpoints {

    private static final String DIR = "ota/epv3";

    private Epv3OtaEndpoints() { }

    /** GET epv3-ota/<feed host>: that feed's latest firmware, as the earphones' OTA XML. */
    static BackendServer.Raw feed(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        JsonObject feed = feedOf(request.path().group(1));
        String otaPackage = feed.get("otapackage").getAsString();
        CRC32 crc = new CRC32();
        crc.update(Files.readAllBytes(BackendServer.dataFile(DIR, otaPackage)));
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<content>\n"
                + "  <fw_version>" + feed.get("fw_version").getAsString() + "</fw_version>\n"
                + "  <firmware>" + request.baseUrl() + DIR + "/" + otaPackage + "</firmware>\n"
                + "  <crc32check>" + String.format("%08x", crc.getValue()) + "</crc32check>\n"
                + "  <ForceUpgrade>" + feed.get("ForceUpgrade").getAsString() + "</ForceUpgrade>\n"
                + "</content>\n";
        return new BackendServer.Raw("application/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    /** GET ota/epv3/<package>: an image that a feed names. */
    static BackendServer.Raw image(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        String name = request.path().group(1);
        JsonElement feeds = BackendServer.readData(DIR + "/feed.json");
        if (feeds != null && feeds.isJsonObject()) {
            for (String host : feeds.getAsJsonObject().keySet()) {
                if (name.equals(feedOf(host).get("otapackage").getAsString())) return BackendServer.file(DIR, name);
            }
        }
        throw new BackendServer.HttpError(404, "no image " + name);
    }

    private static JsonObject feedOf(String host) throws BackendServer.HttpError, IOException {
        JsonElement feeds = BackendServer.readData(DIR + "/feed.json");
        if (feeds == null || !feeds.isJsonObject()) throw new BackendServer.HttpError(503, "no earphones firmware feed");
        JsonElement feed = feeds.getAsJsonObject().get(host);
        if (feed == null || !feed.isJsonObject()) throw new BackendServer.HttpError(404, "no firmware feed " + host);
        return feed.getAsJsonObject();
    }
}

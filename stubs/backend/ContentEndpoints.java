// Stands in for the maker's content services that the explore screens call: the products' discovery pages (/discover/...), the video service (api/videos/{id}) and the asset manager's SAS token (api/asset-manager/sas-token).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HexFormat;

/**
 * The pages are data/discover/NAME.html; the videos are listed in data/videos.json by id (media file,
 * subtitle and poster under data/media), and each answer gives the size and length read from the MP4 file.
 */
final class ContentEndpoints {

    private ContentEndpoints() { }

    /** GET /discover/{name}: the product's page. */
    static Object discoverPage(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        return BackendServer.file("discover", request.path().group(1) + ".html");
    }

    /** GET api/videos/{id}: {url, subtitle, placeholder, duration (s), width, height} of the listed video. */
    static JsonElement video(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        String id = request.path().group(1);
        JsonElement videos = BackendServer.readData("videos.json");
        if (videos == null || !videos.isJsonObject()) throw new BackendServer.HttpError(503, "no video list");
        JsonElement entry = videos.getAsJsonObject().get(id);
        if (entry == null || !entry.isJsonObject()) throw new BackendServer.HttpError(404, "no video " + id);
        JsonObject listed = entry.getAsJsonObject();
        String file = listed.get("file").getAsString();
        ByteBuffer mp4 = ByteBuffer.wrap(Files.readAllBytes(BackendServer.dataFile("media", file)));
        JsonObject answer = new JsonObject();
        answer.addProperty("url", request.baseUrl() + "media/" + file);
        for (String key : new String[] {"subtitle", "placeholder"}) {
            if (listed.has(key)) answer.addProperty(key, request.baseUrl() + "media/" + listed.get(key).getAsString());
        }
        int mvhd = find(mp4, "mvhd");
        int tkhd = find(mp4, "tkhd");
        if (mvhd < 0 || tkhd < 0) throw new BackendServer.HttpError(500, "not an MP4 file: " + file);
        // version 0 headers: mvhd has its time scale and duration after the two times; tkhd ends with
        // the width and height in 16.16 fixed point
        answer.addProperty("duration", (float) mp4.getInt(mvhd + 24) / mp4.getInt(mvhd + 20));
        answer.addProperty("width", mp4.getInt(tkhd + 84) >>> 16);
        answer.addProperty("height", mp4.getInt(tkhd + 88) >>> 16);
        return answer;
    }

    /** The offset of the first box of that type (its size field), or -1. */
    private static int find(ByteBuffer mp4, String type) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        for (int i = 4; i + 4 <= mp4.limit(); i++) {
            if (mp4.get(i) == name[0] && mp4.get(i + 1) == name[1] && mp4.get(i + 2) == name[2] && mp4.get(i + 3) == name[3]) return i - 4;
        }
        return -1;
    }

    /**
     * GET api/asset-manager/sas-token: a read token for the media container, valid one hour, signed with
     * the expiry (the media files are served with or without it).
     */
    static JsonElement sasToken(BackendServer.Request request) throws BackendServer.HttpError {
        String expires = Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString();
        String signature;
        try {
            signature = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                    .digest(("media\n" + expires).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new BackendServer.HttpError(500, e.toString());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("container", "media");
        answer.addProperty("sasToken", "sp=r&se=" + expires + "&sig=" + signature);
        answer.addProperty("expires", expires);
        return answer;
    }
}

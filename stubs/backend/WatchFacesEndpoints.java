// Stands in for the maker's watch-face catalogue (api/connected-objects/watch-faces and api/connected-objects/{sku}/watch-faces), answered from data/watch-faces/.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Map;

/**
 * data/watch-faces/watch-faces.json lists the watch faces (id, key as the watch names it, name,
 * descriptions, the versions of its configurator, isEnabled, newUntil, an image per watch SKU);
 * data/watch-faces/{id}.json holds the configurator of watch face {id} ({"configuration", "assets"}).
 * Paths under media/ in the data are answered as URLs of this server.
 */
final class WatchFacesEndpoints {

    private WatchFacesEndpoints() { }

    /** GET api/connected-objects/watch-faces?locale= : every watch face with its images and configurator versions. */
    static JsonElement list(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        return withUrls(faces(), request.baseUrl());
    }

    /**
     * GET api/connected-objects/watch-faces/{id}?locale=&version= : the configurator of one watch face. The
     * version asked for is its version ("1.1.2.0": the configuration's major, the watch face's version, then
     * the model's) or the model's part alone ("2.0"), as a saved watch face keeps it; another is 404, none
     * asked gives the configurator.
     */
    static JsonElement configurator(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        String id = request.path().group(1);
        JsonElement configurator = BackendServer.readData("watch-faces/" + id + ".json");
        if (configurator == null || !configurator.isJsonObject()) throw new BackendServer.HttpError(404, "no watch face " + id);
        String version = request.query().get("version");
        String offered = configurator.getAsJsonObject().getAsJsonObject("configuration").get("version").getAsString();
        String model = offered.replaceFirst("^[^.]*\\.[^.]*\\.?", "");
        if (version != null && !version.isBlank() && !version.equals(offered) && !version.equals(model)) {
            throw new BackendServer.HttpError(404, "watch face " + id + " has no version " + version);
        }
        return withUrls(configurator, request.baseUrl());
    }

    /**
     * GET api/connected-objects/{sku}/watch-faces?locale= : the enabled watch faces with the image of that
     * SKU, as "all"; "featured" holds those still new today (newUntil not past).
     */
    static JsonElement bySku(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        int sku;
        try {
            sku = Integer.parseInt(request.path().group(1));
        } catch (NumberFormatException e) {
            throw new BackendServer.HttpError(400, "sku is not a number");
        }
        JsonArray all = new JsonArray();
        JsonArray featured = new JsonArray();
        for (JsonElement element : faces()) {
            JsonObject face = element.getAsJsonObject();
            if (!face.has("isEnabled") || !face.get("isEnabled").getAsBoolean()) continue;
            JsonObject artwork = new JsonObject();
            artwork.add("id", face.get("id"));
            artwork.add("key", face.get("key"));
            artwork.add("name", face.get("name"));
            artwork.add("shortDescription", face.get("shortDescription"));
            artwork.add("fullDescription", face.get("fullDescription"));
            for (JsonElement image : face.getAsJsonArray("images")) {
                if (image.getAsJsonObject().get("sku").getAsInt() == sku) artwork.add("imageUrl", image.getAsJsonObject().get("url"));
            }
            all.add(artwork);
            if (isNew(face)) featured.add(artwork);
        }
        JsonObject answer = new JsonObject();
        answer.add("featured", featured);
        answer.add("all", all);
        return withUrls(answer, request.baseUrl());
    }

    private static JsonArray faces() throws BackendServer.HttpError, IOException {
        JsonElement faces = BackendServer.readData("watch-faces/watch-faces.json");
        if (faces == null || !faces.isJsonArray()) throw new BackendServer.HttpError(503, "no watch-face data");
        return faces.getAsJsonArray();
    }

    private static boolean isNew(JsonObject face) {
        JsonElement until = face.get("newUntil");
        if (until == null || until.isJsonNull()) return false;
        try {
            return !LocalDate.parse(until.getAsString()).isBefore(LocalDate.now());
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    /** Every string starting with media/ becomes a URL of the server the request came in on. */
    private static JsonElement withUrls(JsonElement element, String baseUrl) {
        if (element instanceof JsonArray array) {
            for (int i = 0; i < array.size(); i++) array.set(i, withUrls(array.get(i), baseUrl));
        } else if (element instanceof JsonObject object) {
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) entry.setValue(withUrls(entry.getValue(), baseUrl));
        } else if (element instanceof JsonPrimitive primitive && primitive.isString() && primitive.getAsString().startsWith("media/")) {
            return new JsonPrimitive(baseUrl + primitive.getAsString());
        }
        return element;
    }
}

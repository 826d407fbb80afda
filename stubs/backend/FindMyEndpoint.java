// Stands in for the maker's Find My link-state service (GET /mfi), answered from data/findmy-linked.json.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/** data/findmy-linked.json lists the serial numbers of the speakers that are linked to Find My. */
final class FindMyEndpoint {

    private FindMyEndpoint() { }

    /** GET /mfi?serial= : {"findmyLinked": whether that serial number is listed}. */
    static JsonElement findMyLinked(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        String serial = request.param("serial").trim();
        JsonElement linked = BackendServer.readData("findmy-linked.json");
        if (linked == null || !linked.isJsonArray()) throw new BackendServer.HttpError(503, "no Find My data");
        boolean isLinked = false;
        for (JsonElement entry : linked.getAsJsonArray()) {
            if (entry.isJsonPrimitive() && entry.getAsString().equalsIgnoreCase(serial)) isLinked = true;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("findmyLinked", isLinked);
        return answer;
    }
}

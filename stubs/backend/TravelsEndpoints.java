// Stands in for the maker's travel itinerary service (/services/api/travels/lvapp/...): keeps the user's travels, seeded from data/travel/travels.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The travels live in memory for the life of the server; the first request reads the seed file. A travel
 * is a JSON object; the server gives each new one a "booking" id and a "type" (flight, train or hotel,
 * read from its keys) and hands them back as it was given.
 */
final class TravelsEndpoints {

    private static List<JsonObject> travels;

    private TravelsEndpoints() { }

    /** Forgets the kept travels, so the next request reads the seed file again. */
    static synchronized void reset() {
        travels = null;
    }

    private static List<JsonObject> travels() throws IOException {
        if (travels == null) {
            travels = new ArrayList<>();
            JsonElement seed = BackendServer.readData("travel/travels.json");
            if (seed != null) seed.getAsJsonArray().forEach(travel -> travels.add(travel.getAsJsonObject()));
        }
        return travels;
    }

    /** GET: every kept travel. */
    static synchronized JsonElement list(BackendServer.Request request) throws IOException {
        JsonArray answer = new JsonArray();
        travels().forEach(travel -> answer.add(travel.deepCopy()));
        return answer;
    }

    /** POST addtravels with a list of travels: each is kept under a new booking id; the answer lists them. */
    static synchronized JsonElement add(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        JsonElement body;
        try {
            body = JsonParser.parseString(new String(request.body(), StandardCharsets.UTF_8));
        } catch (JsonParseException e) {
            throw new BackendServer.HttpError(400, "body is not JSON");
        }
        if (!body.isJsonArray()) throw new BackendServer.HttpError(400, "body is not a list of travels");
        JsonArray added = new JsonArray();
        for (JsonElement element : body.getAsJsonArray()) {
            if (!element.isJsonObject()) throw new BackendServer.HttpError(400, "a travel is not an object");
            JsonObject travel = element.getAsJsonObject().deepCopy();
            String type = type(travel);
            if (type == null) throw new BackendServer.HttpError(400, "travel of unknown type");
            travel.addProperty("type", type);
            travel.addProperty("booking", UUID.randomUUID().toString());
            travels().add(travel);
            added.add(travel.deepCopy());
        }
        return added;
    }

    /** PUT with one travel: replaces the kept travel of the same booking id. */
    static synchronized JsonElement update(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        JsonObject travel = request.jsonBody();
        JsonElement booking = travel.get("booking");
        if (booking == null || booking.isJsonNull()) throw new BackendServer.HttpError(400, "missing booking");
        List<JsonObject> kept = travels();
        for (int i = 0; i < kept.size(); i++) {
            if (booking.getAsString().equals(kept.get(i).get("booking").getAsString())) {
                String type = type(travel);
                travel.addProperty("type", type != null ? type : kept.get(i).get("type").getAsString());
                kept.set(i, travel);
                return travel.deepCopy();
            }
        }
        throw new BackendServer.HttpError(404, "no travel " + booking.getAsString());
    }

    /** DELETE ?booking=id. */
    static synchronized JsonElement delete(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        String booking = request.param("booking");
        if (!travels().removeIf(travel -> booking.equals(travel.get("booking").getAsString()))) {
            throw new BackendServer.HttpError(404, "no travel " + booking);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("booking", booking);
        return answer;
    }

    private static String type(JsonObject travel) {
        if (travel.has("flightCode")) return "flight";
        if (travel.has("trainNumber")) return "train";
        if (travel.has("hotelBookingId")) return "hotel";
        return null;
    }
}

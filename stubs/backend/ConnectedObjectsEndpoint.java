// Stands in for the maker's content catalogue API (api/connected-objects), answered from data/connected-objects*.json.
package backend;

import com.galtaren.android.arch.domain.values.ConnectedObjectValues;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The catalogue is a list of SolroZoRemoteEntity (categories, their models, each model's FAQ, tutorial and
 * documents). Its text is per locale: data/connected-objects_fr_FR.json, else the language's
 * data/connected-objects_fr.json, else data/connected-objects.json. A translationKey of the data may
 * name the app's constant that holds it ("ConnectedObjectValues.NAME"): the catalogue gives its value.
 */
final class ConnectedObjectsEndpoint {

    private ConnectedObjectsEndpoint() { }

    /** GET api/connected-objects?locale= */
    static JsonElement connectedObjects(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        String locale = request.param("locale");
        for (String name : candidates(locale)) {
            JsonElement catalogue = BackendServer.readData(name);
            if (catalogue == null) continue;
            if (!catalogue.isJsonArray()) throw new BackendServer.HttpError(503, name + " is not a list");
            return BackendServer.resolveUrls(resolveKeys(catalogue), request.baseUrl());
        }
        throw new BackendServer.HttpError(503, "no catalogue data");
    }

    /** File names to try for a locale such as "fr_FR", "en_INT" or "fr-fr", most specific first. */
    private static List<String> candidates(String locale) {
        String[] parts = locale.trim().split("[_-]");
        List<String> names = new ArrayList<>();
        String language = parts[0].toLowerCase(Locale.ROOT);
        if (!language.matches("[a-z]{2,3}")) return List.of("connected-objects.json");
        if (parts.length > 1 && parts[1].matches("[A-Za-z0-9]{2,3}")) {
            names.add("connected-objects_" + language + "_" + parts[1].toUpperCase(Locale.ROOT) + ".json");
        }
        names.add("connected-objects_" + language + ".json");
        names.add("connected-objects.json");
        return names;
    }

    private static JsonElement resolveKeys(JsonElement element) throws BackendServer.HttpError {
        if (element instanceof JsonArray array) {
            for (JsonElement item : array) resolveKeys(item);
        } else if (element instanceof JsonObject object) {
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                String value = entry.getValue() instanceof JsonPrimitive primitive && primitive.isString() ? primitive.getAsString() : "";
                if (entry.getKey().equals("translationKey") && value.startsWith("ConnectedObjectValues.")) {
                    try {
                        Object key = ConnectedObjectValues.class.getField(value.substring("ConnectedObjectValues.".length())).get(null);
                        entry.setValue(new JsonPrimitive((String) key));
                    } catch (ReflectiveOperationException e) {
                        throw new BackendServer.HttpError(503, "no constant " + value);
                    }
                } else {
                    resolveKeys(entry.getValue());
                }
            }
        }
        return element;
    }
}

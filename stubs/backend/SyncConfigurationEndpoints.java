// Stands in for the maker's sync-configuration API (api/lv-connected-app-configuration/...), answered from data/sync-metadata.json and data/sync-configuration/<revision>.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TreeSet;
import java.util.stream.Stream;

/**
 * The configuration is kept as one file per published revision (data/sync-configuration/N.json, each a
 * SyncRemoteEntity). The metadata (SyncVersionRemoteEntity) names the newest of them and the URL to fetch it.
 */
final class SyncConfigurationEndpoints {

    private static final String CONFIGURATION_PATH = "api/lv-connected-app-configuration/";

    private SyncConfigurationEndpoints() { }

    /** GET api/lv-connected-app-configuration/metadata?locale=&country= */
    static JsonElement metadata(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        request.param("locale");
        request.param("country");
        JsonElement data = BackendServer.readData("sync-metadata.json");
        if (data == null || !data.isJsonObject()) throw new BackendServer.HttpError(503, "no sync metadata");
        long latest = revisions().stream().max(Long::compare)
                .orElseThrow(() -> new BackendServer.HttpError(503, "no configuration revision published"));
        JsonObject metadata = data.getAsJsonObject();
        metadata.addProperty("normeBexConfigurationRevision", latest);
        metadata.addProperty("normeBexConfigurationUrl", request.baseUrl() + CONFIGURATION_PATH + latest);
        return BackendServer.resolveUrls(metadata, request.baseUrl());
    }

    /**
     * GET api/lv-connected-app-configuration/{revision}?locale=&country=
     * A revision that was never published gets the newest one before it (nothing changed in between);
     * one above the newest, or below the first, does not exist. The customer-service number and hours at
     * the top are those of the contact for the requested country when the configuration lists one.
     */
    static JsonElement configuration(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        long requested;
        try {
            requested = Long.parseLong(request.path().group(1));
        } catch (NumberFormatException e) {
            throw new BackendServer.HttpError(400, "revision is not a number: " + request.path().group(1));
        }
        request.param("locale");
        String country = request.param("country");
        TreeSet<Long> published = revisions();
        Long revision = published.floor(requested);
        if (revision == null || requested > published.last()) {
            throw new BackendServer.HttpError(404, "no configuration revision " + requested);
        }
        JsonElement data = BackendServer.readData("sync-configuration/" + revision + ".json");
        if (data == null || !data.isJsonObject()) throw new BackendServer.HttpError(503, "unreadable revision " + revision);
        JsonObject configuration = data.getAsJsonObject();
        JsonElement contacts = configuration.get("customerServiceContactInfo");
        if (contacts instanceof JsonArray list) {
            for (JsonElement contact : list) {
                JsonObject entry = contact.getAsJsonObject();
                JsonElement contactCountry = entry.get("customerServiceCountry");
                if (contactCountry != null && contactCountry.isJsonPrimitive()
                        && contactCountry.getAsString().equalsIgnoreCase(country)) {
                    configuration.add("customerServicePhoneNumber", entry.get("customerServicePhoneNumber"));
                    configuration.add("customerServiceOpeningHours", entry.get("customerServiceOpeningHours"));
                    break;
                }
            }
        }
        // The calls made with the phone's certificate go to the mutual-TLS listener.
        JsonElement withCertificate = configuration.get("horizonTHV3IoTRootURLWithCertificate");
        if (withCertificate != null && withCertificate.isJsonPrimitive()) {
            configuration.addProperty("horizonTHV3IoTRootURLWithCertificate",
                    java.net.URI.create(BackendServer.tlsBaseUrl(request.baseUrl())).resolve(withCertificate.getAsString()).toString());
        }
        return BackendServer.resolveUrls(configuration, request.baseUrl());
    }

    /** The published revisions: the numbers N of the files data/sync-configuration/N.json. */
    private static TreeSet<Long> revisions() throws IOException {
        TreeSet<Long> revisions = new TreeSet<>();
        Path dir = BackendServer.dataDir().resolve("sync-configuration");
        if (!Files.isDirectory(dir)) return revisions;
        try (Stream<Path> files = Files.list(dir)) {
            files.map(file -> file.getFileName().toString())
                    .filter(name -> name.matches("\\d+\\.json"))
                    .forEach(name -> revisions.add(Long.parseLong(name.substring(0, name.length() - 5))));
        }
        return revisions;
    }
}

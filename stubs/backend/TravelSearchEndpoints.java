// Stands in for the maker's travel search service (api/maps/... and api/flights/...): answers from the data files under data/travel, filtered by the request's query.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Cities, train stations and hotels (data/travel/cities.json, train-stations.json, hotels.json) are
 * matched on their name; stations and hotels must also lie near the given location ("lat,lng").
 * Airlines and airports come in pages ({"totalItems", "count", "start", "items"}). Flights are computed
 * from the timetable (data/travel/flights.json: carrier, number, from, to, local departure and arrival
 * times, the days of the week flown): a flight of that day, with the airports' local times.
 */
final class TravelSearchEndpoints {

    /** How far from the searched location a station or hotel may lie, in km. */
    static final double NEAR_KM = 30;

    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private TravelSearchEndpoints() { }

    static JsonElement cities(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        String term = request.query().get("searchTerm");
        return filter(data("cities.json"), city -> matches(city, "name", term));
    }

    static JsonElement trainStations(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        double[] at = location(request.param("location"));
        String term = request.query().get("searchTerm");
        JsonArray stations = filter(data("train-stations.json"), station -> matches(station, "name", term)
                && distanceKm(at, station.get("lat").getAsDouble(), station.get("lng").getAsDouble()) <= NEAR_KM);
        return sortByDistance(stations, at);
    }

    static JsonElement hotels(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        String location = request.query().get("location");
        double[] at = location == null || location.isBlank() ? null : location(location);
        String country = request.query().get("country");
        String term = request.query().get("searchTerm");
        JsonArray hotels = filter(data("hotels.json"), hotel -> matches(hotel, "name", term)
                && (country == null || country.isBlank() || country.equalsIgnoreCase(hotel.get("country").getAsString()))
                && (at == null || distanceKm(at, hotel.get("lat").getAsDouble(), hotel.get("lng").getAsDouble()) <= NEAR_KM));
        hotels.forEach(hotel -> hotel.getAsJsonObject().remove("country"));
        JsonArray sorted = at == null ? hotels : sortByDistance(hotels, at);
        return slice(sorted, request).get("items");
    }

    static JsonElement airlines(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        String term = request.query().get("searchTerm");
        return slice(filter(data("airlines.json"), airline -> matches(airline, "name", term) || matches(airline, "iata", term)), request);
    }

    static JsonElement airports(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        String term = request.query().get("searchTerm");
        return slice(filter(data("airports.json"), airport -> matches(airport, "name", term)
                || matches(airport, "city", term) || matches(airport, "code", term)), request);
    }

    /** api/flights/{airline}/{number}/{year}/{month}/{day}. */
    static JsonElement flightsByNumber(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        String airline = request.path().group(1);
        String number = request.path().group(2).replaceFirst("^0+(?=.)", "");
        LocalDate date = date(request, 3);
        return flights(date, flight -> airline.equalsIgnoreCase(flight.get("carrier").getAsString())
                && number.equals(flight.get("number").getAsString()));
    }

    /** api/flights/from/{departure}/to/{arrival}/{year}/{month}/{day}?airlineCode=. */
    static JsonElement flightsBetween(BackendServer.Request request) throws BackendServer.HttpError, IOException {
        String from = request.path().group(1);
        String to = request.path().group(2);
        String airline = request.query().get("airlineCode");
        LocalDate date = date(request, 3);
        return flights(date, flight -> from.equalsIgnoreCase(flight.get("from").getAsString())
                && to.equalsIgnoreCase(flight.get("to").getAsString())
                && (airline == null || airline.isBlank() || airline.equalsIgnoreCase(flight.get("carrier").getAsString())));
    }

    private static JsonArray flights(LocalDate date, Predicate<JsonObject> wanted) throws BackendServer.HttpError, IOException {
        JsonArray airlines = data("airlines.json");
        JsonArray airports = data("airports.json");
        JsonArray answer = new JsonArray();
        for (JsonElement element : data("flights.json")) {
            JsonObject flight = element.getAsJsonObject();
            if (!wanted.test(flight)) continue;
            boolean flown = false;
            for (JsonElement day : flight.getAsJsonArray("days")) flown |= day.getAsInt() == date.getDayOfWeek().getValue();
            if (!flown) continue;
            LocalTime departs = LocalTime.parse(flight.get("departs").getAsString());
            LocalTime arrives = LocalTime.parse(flight.get("arrives").getAsString());
            int days = flight.has("arrivesDaysLater") ? flight.get("arrivesDaysLater").getAsInt() : 0;
            JsonObject entity = new JsonObject();
            entity.addProperty("referenceCode", flight.get("carrier").getAsString() + flight.get("number").getAsString() + "-" + date);
            entity.addProperty("flightNumber", flight.get("number").getAsString());
            entity.add("carrier", find(airlines, "iata", flight.get("carrier").getAsString()));
            entity.add("departure", airport(airports, flight.get("from").getAsString(), flight, "departureTerminal", date.atTime(departs).format(TIMESTAMP)));
            entity.add("arrival", airport(airports, flight.get("to").getAsString(), flight, "arrivalTerminal", date.plusDays(days).atTime(arrives).format(TIMESTAMP)));
            answer.add(entity);
        }
        return answer;
    }

    private static JsonObject airport(JsonArray airports, String code, JsonObject flight, String terminalKey, String timestamp) throws BackendServer.HttpError {
        JsonObject airport = find(airports, "code", code);
        if (flight.has(terminalKey)) airport.add("terminal", flight.get(terminalKey));
        airport.addProperty("timestamp", timestamp);
        return airport;
    }

    private static JsonObject find(JsonArray items, String key, String value) throws BackendServer.HttpError {
        for (JsonElement item : items) {
            if (value.equalsIgnoreCase(item.getAsJsonObject().get(key).getAsString())) return item.getAsJsonObject().deepCopy();
        }
        throw new BackendServer.HttpError(500, "timetable names an unknown " + key + " " + value);
    }

    private static LocalDate date(BackendServer.Request request, int firstGroup) throws BackendServer.HttpError {
        try {
            return LocalDate.of(Integer.parseInt(request.path().group(firstGroup)), Integer.parseInt(request.path().group(firstGroup + 1)),
                    Integer.parseInt(request.path().group(firstGroup + 2)));
        } catch (RuntimeException e) {
            throw new BackendServer.HttpError(400, "bad date");
        }
    }

    private static JsonArray data(String name) throws BackendServer.HttpError, IOException {
        JsonElement data = BackendServer.readData("travel/" + name);
        if (data == null || !data.isJsonArray()) throw new BackendServer.HttpError(503, "no travel data " + name);
        return data.getAsJsonArray();
    }

    private static JsonArray filter(JsonArray items, Predicate<JsonObject> wanted) {
        JsonArray kept = new JsonArray();
        for (JsonElement item : items) if (wanted.test(item.getAsJsonObject())) kept.add(item.deepCopy());
        return kept;
    }

    /** A blank term matches everything; else the field contains the term, in any case. */
    private static boolean matches(JsonObject item, String key, String term) {
        if (term == null || term.isBlank()) return true;
        JsonElement value = item.get(key);
        return value != null && !value.isJsonNull()
                && value.getAsString().toLowerCase(Locale.ROOT).contains(term.trim().toLowerCase(Locale.ROOT));
    }

    /** The page that the page (from 0) and pageSize parameters ask for; all of them without those. */
    private static JsonObject slice(JsonArray items, BackendServer.Request request) throws BackendServer.HttpError {
        int page = number(request, "page", 0);
        int size = number(request, "pageSize", 0);
        // A page size of 0 (as the hotel search sends) asks for every item in one page.
        if (size == 0) size = Math.max(items.size(), 1);
        if (page < 0 || size < 0) throw new BackendServer.HttpError(400, "bad page");
        int start = Math.min(page * size, items.size());
        JsonArray pageItems = new JsonArray();
        for (int i = start; i < Math.min(start + size, items.size()); i++) pageItems.add(items.get(i));
        JsonObject answer = new JsonObject();
        answer.addProperty("totalItems", items.size());
        answer.addProperty("count", pageItems.size());
        answer.addProperty("start", start);
        answer.add("items", pageItems);
        return answer;
    }

    private static int number(BackendServer.Request request, String name, int fallback) throws BackendServer.HttpError {
        String value = request.query().get(name);
        if (value == null || value.isBlank()) return fallback;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new BackendServer.HttpError(400, "bad " + name);
        }
    }

    private static double[] location(String value) throws BackendServer.HttpError {
        String[] parts = value.split(",");
        try {
            if (parts.length == 2) return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new BackendServer.HttpError(400, "bad location " + value);
    }

    private static JsonArray sortByDistance(JsonArray items, double[] at) {
        List<JsonElement> list = new ArrayList<>();
        items.forEach(list::add);
        list.sort(Comparator.comparingDouble(item -> distanceKm(at, item.getAsJsonObject().get("lat").getAsDouble(),
                item.getAsJsonObject().get("lng").getAsDouble())));
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        return sorted;
    }

    /** Great-circle distance in km. */
    static double distanceKm(double[] at, double lat, double lng) {
        double dLat = Math.toRadians(lat - at[0]);
        double dLng = Math.toRadians(lng - at[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(at[0])) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

// Stands in for the network location SDK's client (locationclient.LocationClient), which no registry
// here serves: it keeps each listener that asks for updates with its callback, until it is removed.
package locationclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocationClient {
    private final Map<Object, Object> updates = new ConcurrentHashMap<>();

    public void requestUpdates(Object callback, Object listener) {
        updates.put(listener, callback);
    }

    public void removeUpdates(Object listener) {
        updates.remove(listener);
    }
}

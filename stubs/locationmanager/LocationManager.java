// Stands in for the network location SDK's manager (locationmanager.LocationManager), which no registry
// here serves: one instance that holds the callbacks to which locations are delivered.
package locationmanager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationManager {
    private static final LocationManager INSTANCE = new LocationManager();
    private final List<Object> callbacks = new CopyOnWriteArrayList<>();

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public void addCallback(Object callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Object callback) {
        callbacks.remove(callback);
    }
}

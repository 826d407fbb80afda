// Stands in for IoTivity's OcPlatform: resource registration, discovery and an in-process transport (org.iotivity.base; not served anywhere).
package org.iotivity.base;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OcPlatform {
    /** Server side of a resource: answers GET and POST. */
    public interface EntityHandler {
        OcRepresentation handleGet() throws OcException;
        /** Applies the request and returns the resource's new state. */
        OcRepresentation handlePost(OcRepresentation request) throws OcException;
    }

    static final class Registered {
        final String host;
        final String uri;
        final List<String> resourceTypes;
        final EntityHandler handler;
        final List<OcResource.OnObserveListener> observers = new CopyOnWriteArrayList<>();

        Registered(String host, String uri, List<String> resourceTypes, EntityHandler handler) {
            this.host = host;
            this.uri = uri;
            this.resourceTypes = resourceTypes;
            this.handler = handler;
        }
    }

    private static final Map<String, Registered> resources = new ConcurrentHashMap<>();

    private OcPlatform() {}

    private static String key(String host, String uri) { return host + uri; }

    public static void registerResource(String host, String uri, List<String> resourceTypes, EntityHandler handler) {
        resources.put(key(host, uri), new Registered(host, uri, new ArrayList<>(resourceTypes), handler));
    }

    /** Takes every resource of this host off the network. */
    public static void unregisterHost(String host) {
        resources.values().removeIf(r -> r.host.equals(host));
    }

    /** Sends the resource's current state to every observer. */
    public static void notifyAllObservers(String host, String uri) throws OcException {
        Registered r = lookup(host, uri);
        OcRepresentation state = r.handler.handleGet();
        for (OcResource.OnObserveListener l : r.observers) l.onObserveCompleted(state.copy());
    }

    /** Hosts that serve a resource of this type. */
    public static List<String> findResource(String resourceType) {
        List<String> hosts = new ArrayList<>();
        for (Registered r : resources.values()) {
            if (r.resourceTypes.contains(resourceType) && !hosts.contains(r.host)) hosts.add(r.host);
        }
        return hosts;
    }

    public static OcResource constructResourceObject(String host, String uri, boolean isObservable,
                                                     List<String> resourceTypes, List<String> interfaces) {
        return new OcResource(host, uri, isObservable);
    }

    static Registered lookup(String host, String uri) throws OcException {
        Registered r = resources.get(key(host, uri));
        if (r == null) throw new OcException("no resource " + uri + " at " + host);
        return r;
    }
}

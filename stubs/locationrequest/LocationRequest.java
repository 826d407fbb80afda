// Stands in for the network location SDK's request (locationrequest.LocationRequest), which no registry
// here serves: the parameters of a request, the callback that takes its locations and the client's listener.
package locationrequest;

public class LocationRequest {
    private final Object locationRequest;
    private final Object callback;
    private final Object clientListener;

    public LocationRequest(Object locationRequest, Object callback, Object clientListener) {
        this.locationRequest = locationRequest;
        this.callback = callback;
        this.clientListener = clientListener;
    }

    public Object getLocationRequest() {
        return locationRequest;
    }

    public Object getCallback() {
        return callback;
    }

    public Object getClientListener() {
        return clientListener;
    }
}

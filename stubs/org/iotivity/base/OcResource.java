// Stands in for IoTivity's OcResource: the client handle of a remote resource, GET/POST/observe (org.iotivity.base; not served anywhere).
package org.iotivity.base;


public class OcResource {
    public interface OnGetListener {
        void onGetCompleted(OcRepresentation rep);
        void onGetFailed(Throwable ex);
    }

    public interface OnPostListener {
        void onPostCompleted(OcRepresentation rep);
        void onPostFailed(Throwable ex);
    }

    public interface OnObserveListener {
        void onObserveCompleted(OcRepresentation rep);
        void onObserveFailed(Throwable ex);
    }

    private final String host;
    private final String uri;
    private final boolean observable;
    private OnObserveListener observer;

    OcResource(String host, String uri, boolean observable) {
        this.host = host;
        this.uri = uri;
        this.observable = observable;
    }

    /**
     * Calls the listener on the caller's thread before get returns, passing a copy of what the
     * handler gives; IoTivity sends the request over the network and calls back later on a thread
     * of its own.
     */
    public void get(OnGetListener listener) {
        try {
            listener.onGetCompleted(OcPlatform.lookup(host, uri).handler.handleGet().copy());
        } catch (OcException e) {
            listener.onGetFailed(e);
        }
    }

    public void post(OcRepresentation rep, OnPostListener listener) {
        try {
            OcPlatform.Registered r = OcPlatform.lookup(host, uri);
            listener.onPostCompleted(r.handler.handlePost(rep.copy()).copy());
        } catch (OcException e) {
            listener.onPostFailed(e);
        }
    }

    public void observe(OnObserveListener listener) throws OcException {
        if (!observable) throw new OcException(uri + " is not observable");
        OcPlatform.Registered r = OcPlatform.lookup(host, uri);
        cancelObserve();
        observer = listener;
        r.observers.add(listener);
        listener.onObserveCompleted(r.handler.handleGet().copy());
    }

    public void cancelObserve() throws OcException {
        if (observer == null) return;
        OcPlatform.lookup(host, uri).observers.remove(observer);
        observer = null;
    }
}

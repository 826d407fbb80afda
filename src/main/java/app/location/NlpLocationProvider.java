/*
 * Starts and stops location updates for a request through one LocationClient. It also registers
 * the request's callback with the shared LocationManager so the manager can reach it.
 */
package app.location;

import locationclient.LocationClient;
import locationmanager.LocationManager;
import locationrequest.LocationRequest;
import logging.AppLogger;

/**
 * NLP 定位请求处理
 */
public class NlpLocationProvider {

    // 定位请求获取定位数据
    private LocationClient client = new LocationClient();

    // 发送定位数据请求
    public void requestLocation(LocationRequest locationRequest) {
        // A request without a callback is logged and dropped, and nothing is registered.
        if (locationRequest.getCallback() == null) {
            AppLogger.INSTANCE.info("NLPProvider", "locationRequest is invalid");
            return;
        }

        // getLocationRequest() must not return null here, or toString throws before the request is
        // made.
        AppLogger.INSTANCE.info("NLPProvider", "requestLocation, LocationRequest is " + locationRequest.getLocationRequest().toString());
        client.requestUpdates(locationRequest.getCallback(), locationRequest.getClientListener());
        LocationManager.getInstance().addCallback(locationRequest.getCallback());
    }

    // 删除定位数据请求
    public void removeLocation(LocationRequest request) {
        // Each part is removed only if present, so a partly filled request can still be removed
        // safely.
        if (request.getClientListener() != null) {
            client.removeUpdates(request.getClientListener());
        }
        if (request.getCallback() != null) {
            LocationManager.getInstance().removeCallback(request.getCallback());
        }
    }
}

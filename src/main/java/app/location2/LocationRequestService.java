/*
 * Answers location requests from companion peers. When a peer is enabled, a message receiver is
 * registered on the location channel. Each incoming JSON request is either refused with code 3
 * when the location permission group is missing or turned into platform location updates, and
 * every fix is sent back to the same peer as a JSON response. One receiver and one update listener
 * are kept per client manager in concurrent maps and reused across enable cycles and requests.
 * Updates stop when the requested count is reached, when the peer's connection status drops below
 * 3, or when the peer is disabled.
 */
package app.location2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import app.companion.BluetoothPeerManager;
import wearable.manager.DeviceFeatureManager;

import com.google.gson.Gson;
import com.ixtanex.wearable.phone.companion.CompanionClientManager;
import com.ixtanex.wearable.phone.companion.CompanionMessage;
import com.ixtanex.wearable.phone.source.location.bean.Payload;
import com.ixtanex.wearable.phone.source.location.bean.Request;
import com.ixtanex.wearable.phone.source.location.bean.Response;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocationRequestService extends BluetoothPeerManager {
    private static final String TAG = "a";

    /**
     * One receiver per client manager. The entry is kept after unregistering, so enabling the same
     * manager again registers the same object.
     */
    private Map<CompanionClientManager, CompanionClientManager.MessageCallback> messageCallbacks = new ConcurrentHashMap<>();
    /**
     * One update listener per client manager, created on its first request and never removed.
     * Stopping updates only detaches it from the location manager.
     */
    private Map<CompanionClientManager, LocationUpdateListener> connectionListeners = new ConcurrentHashMap<>();
    /**
     * Built once in the constructor and shared by every update request to choose the provider.
     */
    private Criteria criteria;
    private LocationManager locationManager;

    public LocationRequestService(Context context) {
        super(context);
        // The location manager must exist before any request arrives, so it is fetched here from
        // the base class's context.
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        configureCriteria();
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Receiving is gated on the inherited connected check for this manager; onReceive drops
     * requests when it is false.
     */
    private boolean canSendLocation(final CompanionClientManager manager) {
        return isPeerConnected(manager);
    }

    @SuppressLint("MissingPermission")
    private void requestLocation(Request request, final CompanionClientManager manager) {
        // Reuses the manager's listener when one exists, then overwrites its id, limit and count.
        // A new request therefore restarts counting from zero even if the listener is still
        // serving an older one.
        LocationUpdateListener listener = connectionListeners.get(manager);
        int updateNum = request.getNumUpdates();
        if (listener == null) {
            Log.d(TAG, "getLocation mylocation Listener is null.");
            listener = new LocationUpdateListener(manager, request.getId(), updateNum);
            connectionListeners.put(manager, listener);
        }
        Log.d(TAG, "getLocation mylocation Listener is not  null." + updateNum);
        listener.requestId = request.getId();
        listener.maxUpdates = updateNum;
        listener.setUpdateCount(0);
        // Interval and smallest distance come straight from the request, the criteria field picks
        // the provider, and fixes are delivered on the calling thread's looper.
        locationManager.requestLocationUpdates(request.getInterval(), request.getSmallestDistance(), criteria, listener,
                Looper.myLooper());
    }

    /**
     * Asks for coarse, low-power, no-cost fixes that also report altitude and bearing;
     * requestLocation passes these to the platform to pick a provider.
     */
    private void configureCriteria() {
        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(true);
        criteria.setBearingRequired(true);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
    }

    /**
     * Synchronized on the service, so requests from all peers are handled one at a time. The
     * payload is read with a raw type, so its data arrives as Gson's generic form; it is written
     * back to JSON and parsed again to get a typed Request. A topic other than request is ignored
     * without a reply.
     */
    private synchronized void handleRequestMessage(String message, CompanionClientManager manager) {
        final DeviceFeatureManager deviceFeatureManager = DeviceFeatureManager.getInstance(context);
        Gson gson = new Gson();
        Payload<Object> payload = gson.fromJson(message, Payload.class);
        if ("request".equals(payload.getTopic())) {
            String data = gson.toJson(payload.getData());
            Request request = gson.fromJson(data, Request.class);
            if (!deviceFeatureManager.isPermissionGroupGranted(Manifest.permission_group.LOCATION)) {
                // Answered with code 3 under the request's id, and no update is requested.
                Response response = new Response();
                response.setId(request.getId());
                response.setCode(3);
                Payload<Response> errorPayload = new Payload<>();
                errorPayload.setTopic("response");
                errorPayload.setData(response);
                // The refusal uses the same header as location responses, and its send result is
                // ignored.
                manager.send(new CompanionMessage(new CompanionMessage.Header("com.ixtanex.wearable.location", 0),
                        gson.toJson(errorPayload).getBytes()), new CompanionClientManager.SendDataCallback() {
                    @Override
                    public void onSendData(CompanionMessage companionMessage, int code) {
                    }
                });
                return;
            }
            requestLocation(request, manager);
        }
    }

    @SuppressLint("MissingPermission")
    private void stopUpdates(LocationUpdateListener listener) {
        // A manager that never made a request has no listener, so null is skipped here.
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void recordEnable(final String address, final boolean enabled) {
        super.recordEnable(address, enabled);
        final CompanionClientManager manager = CompanionClientManager.getInstance(address);
        CompanionClientManager.MessageCallback callback = messageCallbacks.get(manager);
        setPeerEnabled(address, enabled);
        // Enabling registers the receiver together with a connection callback. Disabling
        // unregisters the receiver only if one was created, and always stops updates for that
        // manager.
        if (enabled) {
            if (callback == null) {
                callback = new LocationMessageReceiver(manager);
                messageCallbacks.put(manager, callback);
            }
            manager.register("com.ixtanex.wearable.location", new CompanionClientManager.ConnectionCallback() {
                @Override
                public void onConnected() {
                    // do nothing
                }

                @Override
                public void onConnectionStatus(int status) {
                    // statuses below 3 mean the peer is not connected
                    if (status < 3) {
                        // Updates for this peer stop as soon as it is reported not connected; a
                        // later request starts them again through requestLocation.
                        stopUpdates(connectionListeners.get(manager));
                    }
                    // Example: status 3 or more records the peer as connected and leaves updates
                    // running; status 2 stops updates first and then records it as not connected.
                    setPeerConnected(address, status >= 3);
                }

                @Override
                public void onDisconnected() {
                    // do nothing
                }
            }, callback);
        } else {
            if (callback != null) {
                manager.unregister("com.ixtanex.wearable.location", callback);
            }
            stopUpdates(connectionListeners.get(manager));
        }
    }

    /**
     * Per-peer receiver that holds the client manager through the inherited PeerCallback
     * constructor and routes payloads into handleRequestMessage.
     */
    private class LocationMessageReceiver extends PeerCallback {

        public LocationMessageReceiver(CompanionClientManager manager) {
            super(manager);
        }

        @Override
        public void onReceive(CompanionMessage message) {
            if (canSendLocation(manager) && message.getPayload() != null) {
                // Payload bytes are decoded with the platform default charset before JSON parsing.
                handleRequestMessage(new String(message.getPayload()), manager);
            } else {
                Log.i(TAG, "onReceive: can not send location or message is empty");
                logPeerStatus();
            }
        }
    }

    /**
     * Forwards each fix for one client manager as a response tagged with the current request id.
     * requestLocation rewrites requestId, maxUpdates and updateCount whenever a new request reuses
     * this listener.
     */
    private class LocationUpdateListener implements LocationListener {
        private long requestId;
        private int maxUpdates;
        private int updateCount = 0;
        private CompanionClientManager manager;

        public LocationUpdateListener(CompanionClientManager manager, long requestId, int maxUpdates) {
            this.manager = manager;
            this.requestId = requestId;
            this.maxUpdates = maxUpdates;
        }

        public void setUpdateCount(int count) {
            updateCount = count;
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onLocationChanged(Location location) {
            // Counted before sending, so updateCount equals the number of responses sent,
            // including this one.
            updateCount++;
            Response response = new Response();
            response.setId(requestId);
            // The time is the phone's clock when the response is built, not the fix's own
            // timestamp.
            response.setTime(System.currentTimeMillis());
            response.setLatitude(location.getLatitude());
            response.setLongitude(location.getLongitude());
            response.setAltitude(location.getAltitude());
            response.setSpeed(location.getSpeed());
            response.setHorizontalAccuracyMeters(location.getAccuracy());
            response.setVerticalAccuracyMeters(location.getVerticalAccuracyMeters());
            response.setSpeedAccuracyMetersPerSecond(location.getSpeedAccuracyMetersPerSecond());
            response.setBearing(location.getBearing());
            response.setBearingAccuracyDegrees(location.getBearingAccuracyDegrees());
            response.setCode(0);
            // English locale, so place names in the response do not follow the phone's language
            // setting.
            Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
            Address address = null;
            try {
                // Only the first match is used. An empty result makes get(0) throw; that is caught
                // like any geocoder error, so address stays null and the city and country fields
                // stay unset.
                List<Address> byLocation = geocoder
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                address = byLocation.get(0);
            } catch (Exception e) {
                Log.e(TAG, "onLocationChanged exception: " + e.getMessage());
            }
            if (address != null) {
                response.setCity(address.getLocality());
                response.setCountry(address.getCountryName());
                response.setCountryCode(address.getCountryCode());
            }

            Payload<Response> payload = new Payload<>();
            payload.setTopic("response");
            payload.setData(response);
            Log.d(TAG, "onLocationChanged: " + response.toString());
            Gson gson = new Gson();
            final CompanionMessage msg = new CompanionMessage(
                    new CompanionMessage.Header("com.ixtanex.wearable.location",
                            0), gson.toJson(payload).getBytes());
            // The send result is ignored; a failed send is neither retried nor counted
            // differently.
            manager.send(msg, new CompanionClientManager.SendDataCallback() {
                @Override
                public void onSendData(CompanionMessage companionMessage, int code) {
                }
            });
            Log.d(TAG, "mCurrentUpdateNum = " + updateCount);
            // Example: numUpdates 3 sends three responses and removes the listener after the
            // third. A limit of 0 or less still sends one response before removal.
            if (updateCount >= maxUpdates) {
                locationManager.removeUpdates(this);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.d(TAG, "onProviderDisabled: ");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d(TAG, "onProviderEnabled: ");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d(TAG, "onStatusChanged: ");
        }
    }
}

/*
 * Sends health requests to a companion peer and routes replies back to waiting callers.
 * recordEnable registers or unregisters a per-client HealthMessageCallback and records connection
 * status for the address. requestHealth stores the caller's callback under the request id in
 * pendingRequests, then sends the payload's JSON. HealthMessageCallback parses incoming messages
 * and calls the stored callback by id. Both maps are keyed by the CompanionClientManager instance
 * for an address, so an address must be enabled for its replies to be received.
 */
package health.companion;

import android.content.Context;
import android.util.Log;

import app.companion.BluetoothPeerManager;
import com.google.gson.Gson;
import com.ixtanex.wearable.phone.companion.CompanionClientManager;
import com.ixtanex.wearable.phone.companion.CompanionMessage;
import com.ixtanex.wearable.phone.source.health.bean.HealthCallbackItem;
import com.ixtanex.wearable.phone.source.health.bean.HealthDataResp;
import com.ixtanex.wearable.phone.source.health.bean.HealthPayload;
import com.ixtanex.wearable.phone.source.health.bean.HealthPropertyResp;
import wearable.manager.DeviceFeatureManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes health requests to a companion peer over the "com.ixtanex.wearable.health" channel.
 * Each request's callback is held per client until its reply comes back.
 */
public class HealthBridge extends BluetoothPeerManager {
    private static final String TAG = "a";
    /**
     * One message callback per client, kept across disable and re-enable so unregister can pass
     * the exact object that was registered.
     */
    private Map<CompanionClientManager, CompanionClientManager.MessageCallback> messageCallbacks = new ConcurrentHashMap<>();
    /**
     * For each client, maps request id to the caller's callback; an entry is dropped when the last
     * data part or a property reply arrives.
     */
    private Map<CompanionClientManager, Map<Long, DeviceFeatureManager.HealthCallback>> pendingRequests = new ConcurrentHashMap<>();

    public HealthBridge(Context context) {

        super(context);

    }

    private boolean isConnected(CompanionClientManager clientManager) {
        return isPeerConnected(clientManager);
    }

    @Override
    public void recordEnable(final String address, boolean enable) {
        super.recordEnable(address, enable);
        setPeerEnabled(address, enable);
        if (enable) {
            final CompanionClientManager clientManager = CompanionClientManager.getInstance(address);
            // Reusing a stored callback means repeated enables register the same instance rather
            // than a new one each time.
            CompanionClientManager.MessageCallback messageCallback = messageCallbacks.get(clientManager);
            if (messageCallback == null) {
                messageCallback = new HealthMessageCallback(clientManager);
                messageCallbacks.put(clientManager, messageCallback);
            }
            // register is called on every enable, whether or not the callback already existed.
            clientManager.register("com.ixtanex.wearable.health", new CompanionClientManager.ConnectionCallback() {
                @Override
                public void onConnected() {}

                @Override
                public void onDisconnected() {}

                @Override
                public void onConnectionStatus(int status) {
                    // Only a status at or above STATUS_CONNECTED_FOR_ALL marks the address
                    // connected; any lower status marks it disconnected.
                    setPeerConnected(address, status >= CompanionClientManager.ConnectionCallback.STATUS_CONNECTED_FOR_ALL);
                }
            }, messageCallback);
        } else {
            CompanionClientManager clientManager = CompanionClientManager.getInstance(address);
            CompanionClientManager.MessageCallback messageCallback = this.messageCallbacks.get(clientManager);
            // An address that was never enabled has no stored callback, so nothing is
            // unregistered; the stored callback also stays in the map for a later enable.
            if(messageCallback != null) {
                clientManager.unregister("com.ixtanex.wearable.health", messageCallback);
            }
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    public void requestHealth(String address, HealthPayload healthPayload, HealthCallbackItem healthCallbackItem) {
        CompanionClientManager clientManager = CompanionClientManager.getInstance(address);
        if (!isConnected(clientManager)) {
            logPeerStatus();
            Log.d(TAG,"requestHealth not connect bt");
            // Not connected: report the request as failed right away
            if("dataRequest".equals(healthPayload.getTopic())){
                // The topic "dataRequest" fails as a data result; any other topic fails as a
                // property result, each with null data and code 1.
                healthCallbackItem.getCallback().onHealthDataResult(null, 1);
            }else {
                healthCallbackItem.getCallback().onHealthPropertyResult(null, 1);
            }
            return;
        }
        Map<Long, DeviceFeatureManager.HealthCallback> healthCallbacks = pendingRequests.get(clientManager);

        // The inner map is created on the first connected request for a client and kept
        // afterwards, even when it becomes empty.
        if(healthCallbacks == null){
            healthCallbacks = new ConcurrentHashMap<>();
            pendingRequests.put(clientManager,healthCallbacks);
        }
        // Stored before sending so a quick reply can find it; a later request reusing the same id
        // replaces the earlier callback.
        healthCallbacks.put(healthCallbackItem.getId(),healthCallbackItem.getCallback());

        // The body is the payload's JSON encoded with the platform default charset, sent under the
        // health channel header with 0 as its second field.
        clientManager.send(new CompanionMessage(new CompanionMessage.Header("com.ixtanex.wearable.health", 0),
                healthPayload.toJson().getBytes()),new CompanionClientManager.SendDataCallback() {
                    @Override
                    public void onSendData(CompanionMessage companionMessage, int i) {

                    }
                });
    }

    private class HealthMessageCallback extends PeerCallback {
        public HealthMessageCallback(CompanionClientManager clientManager) {
            super(clientManager);
        }
        @Override
        public void onReceive(CompanionMessage companionMessage) {
            // Locking on the bridge makes replies from all clients run one at a time.
            synchronized (HealthBridge.this) {
                byte[] payload = companionMessage.getPayload();
                if (payload != null) {
                    Gson gson = new Gson();
                    // The envelope is parsed first; its data part is turned back into JSON and
                    // parsed again as the response type that the topic names.
                    HealthPayload healthPayload = gson.fromJson(new String(payload),HealthPayload.class);
                    String healthItem = gson.toJson(healthPayload.getData());
                    Map<Long, DeviceFeatureManager.HealthCallback> healthCallbacks = pendingRequests.get(manager);
                    // Topics other than dataResponse and propResponse are dropped without calling
                    // anything.
                    if("dataResponse".equals(healthPayload.getTopic())){
                        HealthDataResp healthDataResp = gson.fromJson(healthItem,HealthDataResp.class);
                        long id = healthDataResp.getId();
                        // An unknown or already removed id is ignored.
                        DeviceFeatureManager.HealthCallback healthCallback = healthCallbacks.get(id);
                        if(healthCallback != null){
                            // Each part is reported with code 0; parts count from 0, so with a
                            // total of 3 the callback stays for parts 0 and 1 and is removed after
                            // part 2.
                            healthCallback.onHealthDataResult(healthDataResp, 0);
                            // The callback stays registered until the last part of the response arrives
                            if(healthDataResp.getCurrent() == healthDataResp.getTotal() - 1){
                                healthCallbacks.remove(id);
                            }
                        }
                    }else if("propResponse".equals(healthPayload.getTopic())){
                        HealthPropertyResp healthPropertyResp = gson.fromJson(healthItem,HealthPropertyResp.class);
                        long id = healthPropertyResp.getId();
                        DeviceFeatureManager.HealthCallback healthCallback = healthCallbacks.get(id);
                        if(healthCallback != null){
                            healthCallback.onHealthPropertyResult(healthPropertyResp, 0);
                            // A property reply is a single message, so its callback is removed
                            // after the first delivery.
                            healthCallbacks.remove(id);
                        }
                    }
                } else {
                    Log.d(TAG,"health receive data is null ");
                }
            }
        }
    }
}

/*
 * Keeps connected companion peers informed about calendar data over two message topics. A
 * ContentObserver on CalendarEventsReader.instancesUri sends an empty-payload message on the
 * update topic to each peer from getConnectedPeers whenever the calendar changes. recordEnable
 * attaches a per-peer SyncMessageCallback on the sync topic when a peer is enabled, detaches it
 * when the peer is disabled, and registers or unregisters the observer to match. An incoming
 * request goes from SyncMessageCallback.onReceive through isRegistered to sendCalendarData, which
 * parses it, queries events and replies on the sync topic to the same peer.
 */
package app.calendar;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixtanex.wearable.phone.companion.CompanionClientManager;
import com.ixtanex.wearable.phone.companion.CompanionMessage;
import com.ixtanex.wearable.phone.source.calendar.bean.Data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.companion.BluetoothPeerManager;
import app.calendar2.CalendarEventsReader;

public class CalendarSyncPlugin extends BluetoothPeerManager {

    private static final String TAG = "a";
    /**
     * Keeps one callback per peer manager so that the object later passed to unregister is the
     * same one given to register; entries are never removed, so a re-enabled peer reuses its
     * earlier callback.
     */
    private Map<CompanionClientManager, CompanionClientManager.MessageCallback> callbacks = new HashMap<>();
    private ContentObserver calendarObserver;
    /**
     * True while calendarObserver is registered with the content resolver: the constructor sets
     * it, a disable clears it once no peers are connected, and an enable checks it so the observer
     * is not added twice.
     */
    private boolean observerRegistered;

    public CalendarSyncPlugin(Context context) {
        super(context);
        // The no-argument Handler binds to the calling thread's Looper, so this constructor must
        // run on a thread that has one, and onChange is delivered on that thread.
        calendarObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                Log.d(TAG, "calendar contentObserver change...");
                List<CompanionClientManager> peers = getConnectedPeers();
                // With no connected peers the change is only logged; otherwise each peer gets its
                // own message, and the empty payload means the topic alone signals that something
                // changed.
                if (peers.size() > 0) {
                    for (CompanionClientManager peer : peers) {
                        CompanionMessage message = new CompanionMessage(new CompanionMessage.Header("com.ixtanex.wearable.update.calendar", 0), new byte[0]);
                        peer.send(message, new CompanionClientManager.SendDataCallback() {
                            @Override
                            public void onSendData(com.ixtanex.wearable.phone.companion.CompanionMessage msg, int status) {
                                Log.d(TAG, "send calendar update calendar success ");
                            }
                        });
                    }
                }
            }
        };
        // notifyForDescendants is false, so only notifications for exactly this URI reach
        // onChange, not ones for URIs beneath it.
        this.context.getContentResolver().registerContentObserver(CalendarEventsReader.instancesUri, false, calendarObserver);
        observerRegistered = true;
    }

    /**
     * Enabling records the peer, restores the observer if an earlier disable removed it, and
     * registers the peer's callback on the sync topic together with a connection callback.
     * Disabling unregisters that callback if one was stored and drops the observer once
     * hasConnectedPeers reports none; super.recordEnable runs first in both cases.
     */
    @Override
    public void recordEnable(String address, boolean enable) {
        super.recordEnable(address, enable);
        setPeerEnabled(address, enable);
        if (enable) {
            if (!observerRegistered) {
                context.getContentResolver().registerContentObserver(CalendarEventsReader.instancesUri, false, calendarObserver);
                observerRegistered = true;
            }
            CompanionClientManager peer = CompanionClientManager.getInstance(address);
            CompanionClientManager.MessageCallback callback = callbacks.get(peer);
            if (callback == null) {
                callback = new SyncMessageCallback(peer);
                callbacks.put(peer, callback);
            }
            peer.register("com.ixtanex.wearable.sync.calendar", new CompanionClientManager.ConnectionCallback() {
                @Override
                public void onConnectionStatus(int status) {
                    // Any status of 3 or more counts as connected, so 3 or 4 marks the peer
                    // connected and 2 marks it not; onConnected and onDisconnected are empty, so
                    // this status is the only source of the connected flag.
                    setPeerConnected(address, status >= 3);
                }

                @Override
                public void onConnected() {
                }

                @Override
                public void onDisconnected() {
                }
            }, callback);
        } else {
            CompanionClientManager.MessageCallback callback = callbacks.get(CompanionClientManager.getInstance(address));
            if (callback != null) {
                CompanionClientManager.getInstance(address).unregister("com.ixtanex.wearable.sync.calendar", callback);
            }
            // If another peer is still connected the observer stays registered and update messages
            // keep going out.
            if (!hasConnectedPeers()) {
                context.getContentResolver().unregisterContentObserver(calendarObserver);
                observerRegistered = false;
            }
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Replies depend on this check: a request from a manager that isPeerConnected does not report
     * as connected is logged and dropped in onReceive.
     */
    private boolean isRegistered(CompanionClientManager manager) {
        return isPeerConnected(manager);
    }

    /**
     * Synchronized, so requests from several peers are answered one at a time. Only a request
     * whose data equals "calendar" gets a reply. Malformed or empty JSON, or a null query
     * result, sends nothing.
     */
    private synchronized void sendCalendarData(String request, CompanionClientManager manager) {
        Gson gson = new Gson();
        Data data;
        try {
            data = gson.fromJson(request, Data.class);
        } catch (JsonParseException e) {
            Log.w(TAG, "sendCalendarData: malformed request", e);
            return;
        }
        if (data != null && "calendar".equals(data.getData())) {
            // The parsed Data is passed to the query along with the URI; a non-null result is sent
            // as the bytes of its JSON string in the platform default charset.
            JSONObject result = CalendarEventsReader.queryCalendarEvents(context, CalendarEventsReader.instancesUri, data);
            if (result != null) {
                CompanionMessage msg = new CompanionMessage(new CompanionMessage.Header("com.ixtanex.wearable.sync.calendar", 0),
                        result.toString().getBytes());
                manager.send(msg, new CompanionClientManager.SendDataCallback() {
                    @Override
                    public void onSendData(final CompanionMessage msg, final int status) {
                        Log.d(TAG, "onSendData calendar ");
                    }
                });
            }
        }
    }

    /**
     * Per-peer receive callback that acts on the manager field inherited from PeerCallback, whose
     * constructor receives the peer.
     */
    private class SyncMessageCallback extends BluetoothPeerManager.PeerCallback {

        public SyncMessageCallback(CompanionClientManager peer) {
            super(peer);
        }

        @Override
        public void onReceive(final CompanionMessage msg) {
            // Payload bytes are decoded with the platform default charset; a null payload or an
            // unconnected peer only logs and calls logPeerStatus, so that peer gets no reply.
            if (msg.getPayload() != null && isRegistered(manager)) {
                sendCalendarData(new String(msg.getPayload()), manager);
            } else {
                Log.i(TAG, "onReceive: can not send calendar or message is empty");
                logPeerStatus();
            }
        }
    }

}

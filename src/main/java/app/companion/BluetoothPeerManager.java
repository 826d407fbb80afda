/*
 * Tracks, per companion client, whether a Bluetooth peer is enabled and connected, and keeps a
 * short log of recent enable requests. Subclasses feed state in through setPeerEnabled and
 * setPeerConnected, which resolve an address to a CompanionClientManager and create its status on
 * first sight; queries treat a peer as active only when both flags are true. Peer state is guarded
 * by the instance monitor, the history by its own lock, and logPeerStatus dumps both on the main
 * thread.
 */
package app.companion;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.common.collect.EvictingQueue;
import com.ixtanex.wearable.phone.companion.CompanionClientManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BluetoothPeerManager {
    /**
     * Bound to the context's main looper, so work posted through it runs on the main thread.
     */
    private final Handler handler;
    /**
     * Guava EvictingQueue capped at five, dropping the oldest item when a sixth is added; it is
     * not thread-safe, so each access locks on the queue itself.
     */
    private final Queue<EnableHistoryItem> enableHistory;
    /**
     * Keyed by the manager returned for each address; outside the constructor it is read and
     * written only inside synchronized methods or a block on this instance.
     */
    private Map<CompanionClientManager, PeerStatus> peerStatuses;
    protected final Context context;

    protected BluetoothPeerManager(Context context) {
        this.peerStatuses = new ConcurrentHashMap<>();
        this.enableHistory = EvictingQueue.create(5);
        this.context = context;
        this.handler = new Handler(context.getMainLooper());
    }

    /**
     * Only logs and records the request in the history; peer state is untouched, since that
     * changes only through setPeerEnabled. Any exception is caught and logged.
     */
    public void recordEnable(String btAddress, boolean enable) {
        try {
            Log.i(getLogTag(), "enable: btAddress - " + btAddress + ", enable - " + enable);
            synchronized (enableHistory) {
                enableHistory.add(new EnableHistoryItem(System.currentTimeMillis(), btAddress, enable));
            }
        } catch (Exception e) {
            Log.e(getLogTag(), "enable: ", e);
        }
    }

    /**
     * Builds a new list on each call, holding only peers that are both enabled and connected; with
     * no such peer it is empty.
     */
    protected synchronized List<CompanionClientManager> getConnectedPeers() {
        List<CompanionClientManager> connectedPeers = new ArrayList<>();
        for (Map.Entry<CompanionClientManager, PeerStatus> entry : peerStatuses.entrySet()) {
            if (entry.getValue().isActive()) {
                connectedPeers.add(entry.getKey());
            }
        }
        return connectedPeers;
    }

    protected synchronized String getPeerAddress(CompanionClientManager peer) {
        PeerStatus status = peerStatuses.get(peer);
        if (status == null) {
            return null;
        }
        return status.getBtAddress();
    }

    protected abstract String getLogTag();

    /**
     * Looks only at the enabled flag, not connection; false when the address resolves to no
     * manager or the peer has no status yet.
     */
    public synchronized boolean isPeerEnabled(String btAddress) {
        CompanionClientManager manager = CompanionClientManager.getInstance(btAddress);
        PeerStatus status = manager != null ? peerStatuses.get(manager) : null;
        return status != null && status.isEnabled();
    }

    protected synchronized boolean hasConnectedPeers() {
        List<CompanionClientManager> connectedPeers = new ArrayList<>();

        boolean hasConnectedPeer = false;

        for (Map.Entry<CompanionClientManager, PeerStatus> entry : peerStatuses.entrySet()) {
            if (entry.getValue().isActive()) {
                hasConnectedPeer = true;
                break;
            }
        }

        return hasConnectedPeer;
    }

    protected synchronized boolean isPeerConnected(CompanionClientManager peer) {
        PeerStatus status = peerStatuses.get(peer);
        return status != null && status.isActive();
    }

    protected void logPeerStatus() {
        // Runs later on the main thread, so the output reflects state at that time, not at the
        // call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The two locks are taken one after the other and never nested, so this
                    // runnable never holds both at once.
                    synchronized (enableHistory) {
                        for (EnableHistoryItem item : enableHistory) {
                            Log.i(getLogTag(), "logPeerStatus: enable history - " + item);
                        }
                    }
                    synchronized (BluetoothPeerManager.this) {
                        for (Map.Entry<CompanionClientManager, PeerStatus> entry : peerStatuses.entrySet()) {
                            Log.i(getLogTag(), "logPeerStatus: peer - " + entry.getValue());
                        }
                    }
                } catch (Exception e) {
                    Log.e(getLogTag(), "logPeerStatus: ", e);
                }
            }
        });
    }

    protected synchronized void setPeerConnected(String btAddress, boolean connected) {
        CompanionClientManager manager = CompanionClientManager.getInstance(btAddress);
        if (manager == null) {
            return;
        }
        PeerStatus status = peerStatuses.get(manager);

        // A peer seen for the first time gets a status with enabled false and the address
        // recorded; later calls for the same manager keep that first address.
        if (status == null) {
            status = new PeerStatus(false, connected);
            status.setBtAddress(btAddress);
            peerStatuses.put(manager, status);
        }

        // Applied to new and existing statuses alike; for example setPeerEnabled(a, true) then
        // setPeerConnected(a, true) makes the peer active, and the reverse order gives the same
        // result.
        status.setConnected(connected);
    }

    protected synchronized void setPeerEnabled(String btAddress, boolean enabled) {
        CompanionClientManager manager = CompanionClientManager.getInstance(btAddress);
        if (manager == null) {
            return;
        }
        PeerStatus status = peerStatuses.get(manager);

        if (status == null) {
            status = new PeerStatus(enabled, false);
            status.setBtAddress(btAddress);
            peerStatuses.put(manager, status);
        }

        status.setEnabled(enabled);
    }

    /**
     * Non-static inner class, so each callback is tied to an outer manager instance and keeps the
     * client it was created for.
     */
    public abstract class PeerCallback implements CompanionClientManager.MessageCallback {
        protected CompanionClientManager manager;

        public PeerCallback(CompanionClientManager manager) {
            this.manager = manager;
        }
    }

    static class EnableHistoryItem {
        private final long timestamp;
        private final String btAddress;

        private final boolean enabled;

        public EnableHistoryItem(long timestamp, String btAddress, boolean enabled) {
            this.timestamp = timestamp;
            this.btAddress = btAddress;
            this.enabled = enabled;
        }

        @Override
        public String toString() {
            return "EnableHistoryItem{" +
                    "timestamp=" + timestamp +
                    ", btAddress='" + btAddress + '\'' +
                    ", enable=" + enabled +
                    '}';
        }
    }

    /**
     * Mutable flags with no locking of their own; the outer class changes them only under its
     * instance monitor.
     */
    private static class PeerStatus {
        private boolean enabled;
        private boolean connected;

        private String btAddress;

        public PeerStatus(boolean enabled, boolean connected) {
            this.enabled = enabled;
            this.connected = connected;
        }

        public String getBtAddress() {
            return btAddress;
        }

        public boolean isActive() {
            return connected && enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setBtAddress(String btAddress) {
            this.btAddress = btAddress;
        }

        public void setConnected(boolean connected) {
            this.connected = connected;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public String toString() {
            return "PeerStatus{" +
                    "enabled=" + enabled +
                    ", connected=" + connected +
                    ", btAddress='" + btAddress + '\'' +
                    '}';
        }
    }
}

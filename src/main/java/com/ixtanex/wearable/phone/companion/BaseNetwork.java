/*
 * Base for a transport that delivers incoming bytes, connection state and peer session changes to
 * a `Callback`, and writes messages tagged with a caller-chosen write id, reporting each outcome
 * through a `WriteCallback`. Subclasses supply state, MTU, dump output and the write itself.
 */
package com.ixtanex.wearable.phone.companion;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class BaseNetwork {
    protected final Callback callback;
    protected boolean peerActiveWrite;
    /**
     * Starts at -1, which matches no state constant, so the first notification always reaches the
     * callback.
     */
    protected int lastNetworkState = -1;

    protected BaseNetwork(final Callback callback) {
        this.callback = callback;
    }

    public abstract void dump(FileDescriptor fd, PrintWriter pw, String[] args);

    public abstract int getMtu();

    public abstract int getNetworkState();

    /**
     * State is read outside the lock and compared and updated inside it, and the callback runs
     * after the lock is released; only a changed value is reported.
     */
    protected void notifyNetworkState() {
        int networkState = getNetworkState();
        boolean doCallback = false;
        synchronized (this) {
            if (networkState != lastNetworkState) {
                lastNetworkState = networkState;
                doCallback = true;
            }
        }
        if (doCallback) {
            callback.onNetworkChange(networkState);
        }
    }

    public abstract boolean sendEmptyIfNoMsgToSend();

    public abstract boolean write(final long writeId, final byte[] msg, final WriteCallback writeCallback);

    public interface Callback {
        int STATE_CONNECTED = 1;
        int STATE_DISCONNECTED = 0;
        int STATE_PEER_ACTIVE = 2;
        int STATE_PEER_ACTIVE_WRITE = 3;

        void onIncoming(final byte[] msg);

        void onNetworkChange(final int state);

        void onSessionChange(final boolean peerActive, final boolean peerActiveWrite);
    }

    public interface WriteCallback {
        void onWrite(final long writeId, final int size, boolean result);
    }
}

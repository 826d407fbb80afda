/*
 * Pairs an optional Runnable with an optional Listener: dispatch passes a DeviceInfoResponse only
 * to the listener, runAction only runs the action, and either call does nothing when its target is
 * null.
 */
package app.callbacks;

import app.device.DeviceInfoResponse;

public class DualCallback {

    private final Runnable action;
    private final Listener listener;

    public DualCallback(Runnable action, Listener listener) {
        this.action = action;
        this.listener = listener;
    }

    public final void dispatch(DeviceInfoResponse response) {
        if (this.listener != null) {
            this.listener.onEvent(response);
        }
    }

    public final void runAction() {
        if (this.action != null) {
            this.action.run();
        }
    }

    public interface Listener {
        void onEvent(DeviceInfoResponse response);
    }
}

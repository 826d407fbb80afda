package app.transport;

import android.content.Context;

import app.device.DeviceInfoResponse;
import config.TransportConfig;
import session.InitConfig;
import session.SessionConfig;
import upgrade.InstallResultCode;

/**
 * The work of a {@link DefaultTransport}: an upgrade session over the link that the controller
 * drives. Starting a session puts the link in upgrade mode; each upgrade message goes to the device
 * and waits for its acknowledgement; an abort, an unplugged device or a release ends the session.
 */
class TransportDelegate {
    private final TransportConfig config;
    private ConnectionController controller;
    private Context context;
    private InitConfig initConfig;
    private SessionConfig session;
    private InstallResultCode resultCode;
    private boolean upgradeConnected;
    private int unacknowledged;

    TransportDelegate(TransportConfig config) {
        this.config = config;
    }

    synchronized void setController(ConnectionController controller) {
        this.controller = controller;
    }

    /** The link carries only upgrade messages: a device's information answer has nothing to go out with. */
    void send(DeviceInfoResponse response) {
    }

    synchronized void initialize(Context context, InitConfig initConfig) {
        this.context = context;
        this.initConfig = initConfig;
    }

    synchronized void start(SessionConfig sessionConfig, InstallResultCode installResultCode) {
        session = sessionConfig;
        resultCode = installResultCode;
        unacknowledged = 0;
        if (controller != null) controller.setUpgradeModeOn();
    }

    synchronized void abort() {
        if (controller != null) controller.cancelAll();
        end();
    }

    /** True when every upgrade message sent has been acknowledged. */
    synchronized boolean isFlushed() {
        return unacknowledged == 0;
    }

    synchronized void release() {
        end();
        controller = null;
    }

    synchronized void onAcknowledged() {
        if (unacknowledged > 0) unacknowledged--;
    }

    synchronized void onUnplugged() {
        end();
    }

    synchronized void onUpgradeConnected() {
        upgradeConnected = true;
    }

    synchronized void onUpgradeDisconnected() {
        upgradeConnected = false;
    }

    /** An upgrade message of the running session goes to the device once the upgrade link is up. */
    synchronized void onUpgradeMessage(byte[] data) {
        if (session == null || !upgradeConnected || controller == null) return;
        unacknowledged++;
        controller.sendUpgradeMessage(data);
    }

    private void end() {
        if (session != null && controller != null) controller.setUpgradeModeOff();
        session = null;
        resultCode = null;
        unacknowledged = 0;
    }
}

/*
 * Implements Transport by passing each call, apart from handleCommand, to a TransportDelegate
 * built from the given TransportConfig. Any connection, session or upgrade state therefore lives
 * in that delegate. Results such as isFlushed come straight back from it.
 */
package app.transport;

import android.content.Context;

import config.TransportConfig;
import app.device.DeviceInfoResponse;
import plugin.PluginHandler;
import session.InitConfig;
import session.SessionConfig;
import upgrade.InstallResultCode;

public class DefaultTransport implements Transport {

    /**
     * Made once in the constructor; DefaultTransport keeps no other state of its own.
     */
    private final TransportDelegate delegate;

    public DefaultTransport(TransportConfig transportConfig) {
        this.delegate = new TransportDelegate(transportConfig);
    }

    @Override
    public void setController(ConnectionController controller) {
        delegate.setController(controller);
    }

    @Override
    public void handleCommand(CommandType command, PluginHandler pluginHandler) {

    }

    @Override
    public void send(DeviceInfoResponse response) {
        delegate.send(response);
    }

    @Override
    public void initialize(Context context, InitConfig initConfig) {
        delegate.initialize(context, initConfig);
    }

    @Override
    public void start(SessionConfig sessionConfig, InstallResultCode installResultCode) {
        delegate.start(sessionConfig, installResultCode);
    }

    @Override
    public void abort() {
        delegate.abort();
    }

    @Override
    public boolean isFlushed() {
        return delegate.isFlushed();
    }

    @Override
    public void release() {
        delegate.release();
    }

    /**
     * The on* methods below are event callbacks; each passes its event to the delegate at once and
     * unchanged.
     */
    @Override
    public void onAcknowledged() {
        delegate.onAcknowledged();
    }

    @Override
    public void onUnplugged() {
        delegate.onUnplugged();
    }

    @Override
    public void onUpgradeConnected() {
        delegate.onUpgradeConnected();
    }

    @Override
    public void onUpgradeDisconnected() {
        delegate.onUpgradeDisconnected();
    }

    /**
     * The data array is handed over by reference, not copied.
     */
    @Override
    public void onUpgradeMessage(byte[] data) {
        delegate.onUpgradeMessage(data);
    }
}

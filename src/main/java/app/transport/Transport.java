/*
 * Contract for a device transport. It takes a controller, handles commands and sends device info
 * responses. It initializes, starts, aborts and releases a session, and receives acknowledgement,
 * unplug and upgrade events.
 */
package app.transport;

import android.content.Context;

import app.device.DeviceInfoResponse;
import plugin.PluginHandler;
import session.InitConfig;
import session.SessionConfig;
import upgrade.InstallResultCode;

public interface Transport {

    void setController(ConnectionController controller);

    void handleCommand(CommandType command, PluginHandler pluginHandler);

    void send(DeviceInfoResponse response);

    void initialize(Context context, InitConfig initConfig);

    void start(SessionConfig sessionConfig, InstallResultCode installResultCode);

    void abort();

    boolean isFlushed();

    void release();

    void onAcknowledged();

    void onUnplugged();

    void onUpgradeConnected();

    void onUpgradeDisconnected();

    void onUpgradeMessage(byte[] data);
}

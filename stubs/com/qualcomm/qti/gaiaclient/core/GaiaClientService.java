// Stands in for the GAIA client library's entry point (com.qualcomm.qti.gaiaclient.core.GaiaClientService), bound to this app's GAIA vendor and plugins.
package com.qualcomm.qti.gaiaclient.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Link;
import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo;
import com.qualcomm.qti.gaiaclient.core.gaia.core.Vendor;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.V3Plugin;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.QTILManager;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.GemoProtocolPluginMW08;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v1v2.V1V2QTILPlugin;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.gemo.V3GemoNewProtocolPlugin;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.vendors.QTILV3GemoVendor;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.ConnectionPublisher;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.DeviceInformationPublisher;
import com.qualcomm.qti.gaiaclient.core.requests.RequestManager;
import com.qualcomm.qti.gaiaclient.core.tasks.TaskManager;
import com.qualcomm.qti.gaiaclient.core.transport.RfcommTransport;
import com.qualcomm.qti.gaiaclient.core.upgrade.UpgradeHelper;
import com.qualcomm.qti.gaiaclient.core.utils.BluetoothUtils;
import com.qualcomm.qti.gaiaclient.core.utils.BytesUtils;

/**
 * Holds the GAIA link: one RFCOMM transport, the vendors that receive its packets (by vendor id)
 * and the managers for tasks, publications and requests. Received packets are handled on the main
 * thread.
 */
public final class GaiaClientService {
    private static final TaskManager sTaskManager = new TaskManager();
    private static final PublicationManager sPublicationManager = new PublicationManager();
    private static final RequestManager sRequestManager = new RequestManager();
    private static final ConnectionPublisher sConnectionPublisher = new ConnectionPublisher();
    private static final DeviceInformationPublisher sDeviceInformationPublisher = new DeviceInformationPublisher();
    private static final UpgradeHelper sUpgradeHelper = new UpgradeHelper();
    /** The GAIA protocol version that this link speaks (V3 packets through the V3 vendor). */
    private static final int GAIA_VERSION = 3;

    private static RfcommTransport sTransport;
    private static QTILV3GemoVendor sGemoVendor;
    private static Link sLink;
    private static volatile ConnectionState sState = ConnectionState.DISCONNECTED;

    private static final QTILManager sQtilManager = new QTILManager() {
        /** The Gemo plugin's MW08 handler once the link is ready, else null. */
        @Override
        public GemoProtocolPluginMW08 getGemoMW08Plugin() {
            if (sState != ConnectionState.READY || sGemoVendor == null) return null;
            for (V3Plugin plugin : sGemoVendor.getPlugins()) {
                if (plugin instanceof V3GemoNewProtocolPlugin) {
                    return ((V3GemoNewProtocolPlugin) plugin).getMw08Plugin();
                }
            }
            return null;
        }

        /** The earphones speak GAIA V3 only. */
        @Override
        public V1V2QTILPlugin getV1V2Plugin() {
            return null;
        }
    };

    private static final RfcommTransport.Listener sTransportListener = new RfcommTransport.Listener() {
        @Override
        public void onConnected() {
            sTaskManager.runOnMain(() -> {
                setState(ConnectionState.CONNECTED);
                sGemoVendor.start();
                setState(ConnectionState.READY);
                sDeviceInformationPublisher.publishInfo(DeviceInfo.GAIA_VERSION, GAIA_VERSION);
            });
        }

        @Override
        public void onConnectionFailed() {
            sTaskManager.runOnMain(() -> {
                sConnectionPublisher.publishConnectionError(sLink, BluetoothStatus.CONNECTION_FAILED);
                setState(ConnectionState.DISCONNECTED);
            });
        }

        @Override
        public void onDisconnected() {
            sTaskManager.runOnMain(() -> {
                if (sState != ConnectionState.DISCONNECTING) {
                    sConnectionPublisher.publishConnectionError(sLink, BluetoothStatus.CONNECTION_LOST);
                }
                sGemoVendor.stop();
                setState(ConnectionState.DISCONNECTED);
            });
        }

        @Override
        public void onReceived(byte[] gaiaPacket) {
            sTaskManager.runOnMain(() -> {
                Vendor vendor = sGemoVendor;
                if (vendor != null && BytesUtils.getUINT16(gaiaPacket, 0) == vendor.getVendorId()) {
                    vendor.handleData(gaiaPacket);
                }
            });
        }
    };

    private GaiaClientService() {}

    public static synchronized void prepare(Context context) {
        if (sTransport != null) return;
        sTransport = new RfcommTransport(sTransportListener);
        sGemoVendor = new QTILV3GemoVendor(sPublicationManager, sTransport, sUpgradeHelper);
        sPublicationManager.register(sConnectionPublisher);
        sPublicationManager.register(sDeviceInformationPublisher);
    }

    public static synchronized void release(Context context) {
        disconnect();
        sPublicationManager.unregister(sConnectionPublisher);
        sPublicationManager.unregister(sDeviceInformationPublisher);
        sTransport = null;
        sGemoVendor = null;
    }

    public static TaskManager getTaskManager() {
        return sTaskManager;
    }

    public static PublicationManager getPublicationManager() {
        return sPublicationManager;
    }

    public static RequestManager getRequestManager() {
        return sRequestManager;
    }

    public static QTILManager getQtilManager() {
        return sQtilManager;
    }

    public static ConnectionState getConnectionState() {
        return sState;
    }

    /** Opens the GAIA link to a bonded device; the outcome arrives through ConnectionSubscriber. */
    public static void connect(Context context, String bluetoothAddress) {
        prepare(context);
        sLink = new Link(bluetoothAddress);
        BluetoothAdapter adapter = BluetoothUtils.getBluetoothAdapter(context);
        if (adapter == null) {
            sConnectionPublisher.publishConnectionError(sLink, BluetoothStatus.NO_BLUETOOTH);
            return;
        }
        BluetoothDevice device = BluetoothUtils.findBluetoothDevice(adapter, bluetoothAddress);
        if (device == null) {
            sConnectionPublisher.publishConnectionError(sLink, BluetoothStatus.DEVICE_NOT_FOUND);
            return;
        }
        if (sState != ConnectionState.DISCONNECTED) return;
        setState(ConnectionState.CONNECTING);
        sTransport.connect(device);
    }

    public static void disconnect() {
        RfcommTransport transport = sTransport;
        if (transport == null || sState == ConnectionState.DISCONNECTED) return;
        setState(ConnectionState.DISCONNECTING);
        transport.close();
    }

    /** This service never reopens a lost link by itself, so there is no pending reconnection to drop. */
    public static void releaseReconnect() {
    }

    /** Brings the transport back to a closed link before a new connection: an open link is closed. */
    public static void resetTransportManager() {
        disconnect();
    }

    private static void setState(ConnectionState state) {
        sState = state;
        sConnectionPublisher.publishConnectionState(sLink, state);
    }
}

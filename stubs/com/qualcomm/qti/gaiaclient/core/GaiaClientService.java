// Stands in for the GAIA client library's entry point (com.qualcomm.qti.gaiaclient.core.GaiaClientService), which carries the vendors that the app registers.
package com.qualcomm.qti.gaiaclient.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Link;
import com.qualcomm.qti.gaiaclient.core.data.DebugInfo;
import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo;
import com.qualcomm.qti.gaiaclient.core.data.DownloadLogsState;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.LogSize;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.DebugPublisher;
import com.qualcomm.qti.gaiaclient.core.data.EarbudInfo;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudPosition;
import com.qualcomm.qti.gaiaclient.core.gaia.core.Vendor;
import com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.V3Plugin;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.QTILManager;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.QTILManagerWrapper;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.StatisticsPlugin;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.vendors.MyRawVendor;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.GemoProtocolPluginMW08;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v1v2.V1V2QTILPlugin;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.gemo.V3GemoNewProtocolPlugin;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.vendors.QTILV3Vendor;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.ConnectionPublisher;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.DeviceInformationPublisher;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.EarbudPublisher;
import com.qualcomm.qti.gaiaclient.core.requests.RequestManager;
import com.qualcomm.qti.gaiaclient.core.tasks.TaskManager;
import com.qualcomm.qti.gaiaclient.core.transport.RfcommTransport;
import com.qualcomm.qti.gaiaclient.core.utils.BluetoothUtils;
import com.qualcomm.qti.gaiaclient.core.utils.BytesUtils;

/**
 * Holds the GAIA link: one RFCOMM transport, the vendors that the app registers to receive its
 * packets (by vendor id) and the managers for tasks, publications and requests. Once a link opens,
 * the device is asked for its GAIA version; its answer starts the vendors and makes the link ready.
 * Received packets are handled on the main thread.
 */
public final class GaiaClientService {
    private static final TaskManager sTaskManager = new TaskManager();
    private static final PublicationManager sPublicationManager = new PublicationManager();
    private static final RequestManager sRequestManager = new RequestManager();
    private static final ConnectionPublisher sConnectionPublisher = new ConnectionPublisher();
    private static final DeviceInformationPublisher sDeviceInformationPublisher = new DeviceInformationPublisher();
    private static final EarbudPublisher sEarbudPublisher = new EarbudPublisher();
    /** The QTIL V3 vendor's basic and earbud features, which carry the device information. */
    public static final int FEATURE_BASIC = 0;
    public static final int FEATURE_EARBUD = 3;
    public static final int GET_API_VERSION = 0x00;
    public static final int GET_SERIAL_NUMBER = 0x03;
    public static final int GET_APPLICATION_VERSION = 0x05;
    public static final int GET_EARBUD_POSITION = 0x00;
    public static final int GET_SECONDARY_SERIAL_NUMBER = 0x01;
    /** The QTIL V3 vendor's upgrade feature: an image goes to the device in data commands, then is committed. */
    public static final int FEATURE_UPGRADE = 6;
    public static final int UPGRADE_START = 0x01;
    public static final int UPGRADE_DATA = 0x02;
    public static final int UPGRADE_COMMIT = 0x03;
    public static final int UPGRADE_ABORT = 0x04;
    /** The QTIL V3 vendor's debug feature: the size of the device's logs, and a piece of them from an offset. */
    public static final int FEATURE_DEBUG = 9;
    public static final int GET_LOG_SIZE = 0x01;
    public static final int GET_LOG = 0x02;
    private static final int LOG_PIECE = 240;
    private static final DebugPublisher sDebugPublisher = new DebugPublisher();
    /** The logs being downloaded: where they go (null when no download runs), their size and what came. */
    private static java.io.OutputStream sLogOutput;
    private static long sLogSize;
    private static long sLogReceived;
    /** Hears the device's answers to upgrade commands: the command, then the answer's payload. */
    private static volatile java.util.function.BiConsumer<Integer, byte[]> sUpgradeListener;
    private static final int QTIL_V3_VENDOR_ID = 0x001D;
    private static final int TYPE_RESPONSE = 2;

    private static RfcommTransport sTransport;
    /** GAIA V1/V2 on the link (the QTIL V1/V2 vendor): its LED control command carries 1 (on) or 0 (off). */
    private static final int QTIL_V1V2_VENDOR_ID = 0x000A;
    private static final int SET_LED_CONTROL = 0x0101;
    private static final V1V2QTILPlugin sV1V2Plugin = enable -> {
        RfcommTransport transport = sTransport;
        if (transport != null) transport.sendData(new byte[] {0x00, (byte) QTIL_V1V2_VENDOR_ID,
                (byte) (SET_LED_CONTROL >> 8), (byte) SET_LED_CONTROL, (byte) (enable ? 1 : 0)});
    };

    /** The vendors that the app registered, by vendor id. */
    private static final java.util.Map<Integer, Vendor> sVendors = new java.util.concurrent.ConcurrentHashMap<>();
    private static Link sLink;
    private static volatile ConnectionState sState = ConnectionState.DISCONNECTED;
    /** Counts the links whose end was handled at a connect: a later report of that end is dropped. */
    private static int sLinkCount;
    /** A connect asked for while the previous link was still closing: made once it has closed. */
    private static Runnable sPendingConnect;

    private static final QTILManagerWrapper sQtilManager = new QTILManagerWrapper() {
        /** The MW08 handler of the Gemo plugin of a registered V3 vendor once the link is ready, else null. */
        @Override
        public GemoProtocolPluginMW08 getGemoMW08Plugin() {
            if (sState != ConnectionState.READY) return null;
            for (Vendor vendor : sVendors.values()) {
                if (!(vendor instanceof QTILV3Vendor)) continue;
                for (V3Plugin plugin : ((QTILV3Vendor) vendor).getPlugins()) {
                    if (plugin instanceof V3GemoNewProtocolPlugin) {
                        return ((V3GemoNewProtocolPlugin) plugin).getMw08Plugin();
                    }
                }
            }
            return null;
        }

        /** The link's GAIA V1/V2 plugin once the link is ready, else null. */
        @Override
        public V1V2QTILPlugin getV1V2Plugin() {
            return sState == ConnectionState.READY ? sV1V2Plugin : null;
        }

        /** The earphones have no statistics feature. */
        @Override
        public StatisticsPlugin getStatisticsPlugin() {
            return null;
        }

        @Override
        public Vendors getManager() {
            return () -> {
                for (Vendor vendor : sVendors.values()) {
                    if (vendor instanceof MyRawVendor) return (MyRawVendor) vendor;
                }
                return null;
            };
        }
    };

    private static final RfcommTransport.Listener sTransportListener = new RfcommTransport.Listener() {
        @Override
        public void onConnected() {
            sTaskManager.runOnMain(() -> {
                setState(ConnectionState.CONNECTED);
                RfcommTransport transport = sTransport;
                if (transport != null) transport.sendData(new byte[] {0x00, (byte) QTIL_V3_VENDOR_ID, 0x00, (byte) GET_API_VERSION});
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
            final int link = sLinkCount;
            sTaskManager.runOnMain(() -> {
                if (link == sLinkCount) onLinkEnded();
            });
        }

        @Override
        public void onReceived(byte[] gaiaPacket) {
            sTaskManager.runOnMain(() -> {
                if (BytesUtils.getUINT16(gaiaPacket, 0) == QTIL_V3_VENDOR_ID) {
                    onInformation(gaiaPacket);
                    return;
                }
                Vendor vendor = sVendors.get(BytesUtils.getUINT16(gaiaPacket, 0));
                if (vendor != null) vendor.handleData(gaiaPacket);
            });
        }
    };

    private GaiaClientService() {}

    private static void onLinkEnded() {
        if (sState != ConnectionState.DISCONNECTING) {
            sConnectionPublisher.publishConnectionError(sLink, BluetoothStatus.CONNECTION_LOST);
        }
        for (Vendor vendor : sVendors.values()) vendor.stop();
        setState(ConnectionState.DISCONNECTED);
        Runnable pending = sPendingConnect;
        sPendingConnect = null;
        if (pending != null) pending.run();
    }

    public static synchronized void prepare(Context context) {
        if (sTransport != null) return;
        sTransport = new RfcommTransport(sTransportListener);
        sPublicationManager.register(sConnectionPublisher);
        sPublicationManager.register(sDeviceInformationPublisher);
        sPublicationManager.register(sEarbudPublisher);
        sPublicationManager.register(sDebugPublisher);
    }

    public static synchronized void release(Context context) {
        disconnect();
        sPublicationManager.unregister(sConnectionPublisher);
        sPublicationManager.unregister(sDeviceInformationPublisher);
        sPublicationManager.unregister(sEarbudPublisher);
        sPublicationManager.unregister(sDebugPublisher);
        sTransport = null;
        sVendors.clear();
    }

    /** The link's sender, for the vendors that the app builds; null before prepare. */
    public static GaiaSender getSender() {
        return sTransport;
    }

    /**
     * Adds a vendor of the app to the link: it receives the packets of its vendor id and is started
     * once the link is ready. A vendor id keeps the vendor registered first, until release.
     */
    public static void registerVendor(Vendor vendor) {
        sVendors.putIfAbsent(vendor.getVendorId(), vendor);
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

    /** Opens the GAIA link to the bonded device of that Bluetooth address; the outcome arrives through ConnectionSubscriber. */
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
        // A link that has ended while the report of its end is still on its way to the main thread is over.
        if (sState != ConnectionState.DISCONNECTED && sState != ConnectionState.CONNECTING && sTransport.hasEnded()) {
            sLinkCount++;
            onLinkEnded();
        }
        if (sState == ConnectionState.DISCONNECTING) {
            final String address = bluetoothAddress;
            sPendingConnect = () -> connect(context, address);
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

    /** Asks the linked device for one item of its information (QTIL V3); false without a ready link. */
    public static boolean requestInformation(int feature, int command) {
        RfcommTransport transport = sTransport;
        if (transport == null || sState != ConnectionState.READY) return false;
        int commandId = (feature << 9) | command;
        return transport.sendData(new byte[] {0x00, (byte) QTIL_V3_VENDOR_ID, (byte) (commandId >> 8), (byte) commandId});
    }

    /** Sends one command of a feature to the linked device (QTIL V3); false without a ready link. */
    public static boolean sendCommand(int feature, int command, byte[] payload) {
        RfcommTransport transport = sTransport;
        if (transport == null || sState != ConnectionState.READY) return false;
        int commandId = (feature << 9) | command;
        byte[] packet = new byte[4 + payload.length];
        packet[0] = 0x00;
        packet[1] = (byte) QTIL_V3_VENDOR_ID;
        packet[2] = (byte) (commandId >> 8);
        packet[3] = (byte) commandId;
        System.arraycopy(payload, 0, packet, 4, payload.length);
        return transport.sendData(packet);
    }

    /** Asks the device for the size of its logs; the answer goes to the debug subscribers. */
    public static void fetchLogSize() {
        if (!sendCommand(FEATURE_DEBUG, GET_LOG_SIZE, new byte[0])) {
            sDebugPublisher.publishError(DebugInfo.LOG_SIZE, Reason.SENDING_FAILED);
        }
    }

    /** Downloads the device's logs into [output], piece by piece; progress and errors go to the debug subscribers. */
    public static void downloadLogs(java.io.OutputStream output) {
        sLogOutput = output;
        sLogSize = -1;
        sLogReceived = 0;
        if (!sendCommand(FEATURE_DEBUG, GET_LOG_SIZE, new byte[0])) endLogs(DebugInfo.DOWNLOAD_LOGS, Reason.SENDING_FAILED);
    }

    public static void cancelLogs() {
        closeLogs();
    }

    private static void onLogs(int command, byte[] payload) {
        java.io.OutputStream output = sLogOutput;
        DebugInfo info = output != null ? DebugInfo.DOWNLOAD_LOGS : DebugInfo.LOG_SIZE;
        if (payload.length == 0 || payload[0] != 0) {
            endLogs(info, Reason.NOT_SUPPORTED);
        } else if (command == GET_LOG_SIZE && payload.length == 5) {
            long size = java.nio.ByteBuffer.wrap(payload, 1, 4).getInt() & 0xFFFFFFFFL;
            if (output == null) {
                sDebugPublisher.publishLogSize(new LogSize(size));
                return;
            }
            sLogSize = size;
            nextLogPiece();
        } else if (command == GET_LOG && output != null) {
            try {
                output.write(payload, 1, payload.length - 1);
            } catch (java.io.IOException e) {
                endLogs(info, Reason.INSUFFICIENT_RESOURCES);
                return;
            }
            sLogReceived += payload.length - 1;
            nextLogPiece();
        }
    }

    /** Asks for the next piece, or ends the download once every byte came. */
    private static void nextLogPiece() {
        if (sLogReceived >= sLogSize) {
            closeLogs();
            sDebugPublisher.publishDownloadProgress(DownloadLogsState.READY, 1.0);
            return;
        }
        sDebugPublisher.publishDownloadProgress(DownloadLogsState.DOWNLOAD, (double) sLogReceived / sLogSize);
        long offset = sLogReceived;
        byte[] request = {(byte) (offset >> 24), (byte) (offset >> 16), (byte) (offset >> 8), (byte) offset, (byte) LOG_PIECE};
        if (!sendCommand(FEATURE_DEBUG, GET_LOG, request)) endLogs(DebugInfo.DOWNLOAD_LOGS, Reason.SENDING_FAILED);
    }

    private static void closeLogs() {
        java.io.OutputStream output = sLogOutput;
        sLogOutput = null;
        try {
            if (output != null) output.close();
        } catch (java.io.IOException e) {
            android.util.Log.w("GaiaClientService", "logs file: " + e);
        }
    }

    private static void endLogs(DebugInfo info, Reason reason) {
        closeLogs();
        sDebugPublisher.publishError(info, reason);
    }

    public static void setUpgradeListener(java.util.function.BiConsumer<Integer, byte[]> listener) {
        sUpgradeListener = listener;
    }

    /**
     * Handles a response of the linked device: its GAIA version (which makes the link ready), an
     * upgrade or debug answer, or an item of information that it publishes; other packets of the
     * vendor are dropped.
     */
    private static void onInformation(byte[] packet) {
        int commandId = BytesUtils.getUINT16(packet, 2);
        if (((commandId >> 7) & 0x03) != TYPE_RESPONSE || packet.length < 4) return;
        int feature = commandId >> 9;
        int command = commandId & 0x7F;
        byte[] payload = java.util.Arrays.copyOfRange(packet, 4, packet.length);
        String text = new String(payload, java.nio.charset.StandardCharsets.UTF_8);
        java.util.function.BiConsumer<Integer, byte[]> upgradeListener = sUpgradeListener;
        if (feature == FEATURE_UPGRADE && upgradeListener != null) upgradeListener.accept(command, payload);
        if (feature == FEATURE_DEBUG) onLogs(command, payload);
        if (feature == FEATURE_BASIC && command == GET_API_VERSION && payload.length > 0 && sState == ConnectionState.CONNECTED) {
            for (Vendor vendor : sVendors.values()) vendor.start();
            setState(ConnectionState.READY);
            sDeviceInformationPublisher.publishInfo(DeviceInfo.GAIA_VERSION, payload[0] & 0xFF);
        } else if (feature == FEATURE_BASIC && command == GET_SERIAL_NUMBER) {
            sDeviceInformationPublisher.publishInfo(DeviceInfo.SERIAL_NUMBER, text);
        } else if (feature == FEATURE_BASIC && command == GET_APPLICATION_VERSION) {
            sDeviceInformationPublisher.publishInfo(DeviceInfo.APPLICATION_VERSION, text);
        } else if (feature == FEATURE_EARBUD && command == GET_EARBUD_POSITION && payload.length > 0) {
            EarbudPosition position = payload[0] == 0 ? EarbudPosition.LEFT : payload[0] == 1 ? EarbudPosition.RIGHT : EarbudPosition.UNKNOWN;
            sEarbudPublisher.publishInfo(EarbudInfo.EARBUD_POSITION, position, false);
        } else if (feature == FEATURE_EARBUD && command == GET_SECONDARY_SERIAL_NUMBER) {
            sEarbudPublisher.publishInfo(EarbudInfo.SECONDARY_SERIAL_NUMBER, text, false);
        }
    }

    private static void setState(ConnectionState state) {
        sState = state;
        sConnectionPublisher.publishConnectionState(sLink, state);
    }
}

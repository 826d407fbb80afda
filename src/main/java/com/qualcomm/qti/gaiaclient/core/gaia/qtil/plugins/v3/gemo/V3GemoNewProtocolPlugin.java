/*
 * Handles the GEMO_PROTOCOL feature for the settings vendor. Notifications and responses both go
 * through onReceiveData, which splits the packet, drops any vendor other than this plugin's, and
 * passes the command type and payload to handlePayloads. handlePayloads chooses a handler from the
 * static Device_Type. Errors, failures, start and stop always go to the single MW08Plugin,
 * whatever Device_Type is.
 */
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.gemo;

import android.util.Log;

import androidx.core.util.Pair;

import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.core.GaiaPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.CommandPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ErrorPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.NotificationPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ResponsePacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3ErrorStatus;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.QTILFeature;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.V3QTILPlugin;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.vendors.QTILVendorIDs;
import com.qualcomm.qti.gaiaclient.core.utils.BytesUtils;
import com.qualcomm.qti.gaiaclient.core.utils.Logger;

public class V3GemoNewProtocolPlugin extends V3QTILPlugin {

    private static final String TAG = "V3GemoNewProtocolPlugin";
    private static final boolean LOG_METHODS = true;
    /**
     * Static, so every instance shares it and a change reroutes the payloads of all of them.
     */
    public static DeviceType  Device_Type=DeviceType.MW08;

    /**
     * Bytes 0 and 1 hold the vendor and byte 3 the command type, and the payload starts at byte 4.
     * Byte 2 is not read here.
     */
    static final int VENDOR_OFFSET = 0;
    static final int COMMAND_TYPE_OFFSET = 3;
    static final int PAYLOAD_OFFSET = 4;


    private MW08Plugin mw08Plugin;


    public V3GemoNewProtocolPlugin(GaiaSender sender) {
        super(QTILFeature.GEMO_PROTOCOL, sender);
        // The MW08Plugin is created once per plugin and receives this instance.
        mw08Plugin=new MW08Plugin(this);
    }

    private void handlePayloads(int commandType, byte[] data) {
        // An empty payload stops here, before any device handler sees it.
        if (data.length == 0) {
            return;
        }
        switch (Device_Type){
            case MW08:

                mw08Plugin.handlePayloads(commandType,data);
                break;
            case MG20:

                break;
        }

    }




    @Override
    public boolean needVerifySendAndReceiveFeatureId() {
        return false;
    }

    @Override
    protected void onError(ErrorPacket error, CommandPacket sent) {
        Logger.log(LOG_METHODS, TAG, "onError", new Pair<>("packet", error),
                new Pair<>("sent", sent));
        // Converting the status to a Reason lets command errors and send failures reach MW08Plugin
        // through the same onError call.
        V3ErrorStatus status = error.getV3ErrorStatus();

        mw08Plugin.onError(Reason.valueOf(status));
    }

    @Override
    protected void onFailed(GaiaPacket packet, Reason reason) {
        Logger.log(LOG_METHODS, TAG, "onFailed", new Pair<>("reason", reason),
                new Pair<>("packet", packet));

        // Failures of packets that are not V3 are only logged and never reach MW08Plugin.
        if (!(packet instanceof V3Packet)) {
            Log.w(TAG, "[onFailed] Packet is not a V3Packet.");
            return;
        }
        mw08Plugin.onError(reason);
    }

    @Override
    protected void onNotification(NotificationPacket packet) {
        Logger.log(LOG_METHODS, TAG, "onNotification", new Pair<>("packet", packet));

        onReceiveData(packet.getBytes());
    }

    public void onReceiveData(byte[] bytes) {
        // With bytes 00 1D 00 05 01, the vendor is read from the first two bytes, the command type
        // is 5 and the payload is the single byte 01.
        int vendor = BytesUtils.getUINT16(bytes, VENDOR_OFFSET);
        int commandType = BytesUtils.getUINT8(bytes, COMMAND_TYPE_OFFSET);
        byte[] payload = BytesUtils.getSubArray(bytes, PAYLOAD_OFFSET);

        // Only the vendor ID that getVendor reports is handled. Every other vendor is dropped
        // silently.
        if (vendor != QTILVendorIDs.QTIL_V3_SETTING_VENDOR_ID) {
            return;
        }
        handlePayloads(commandType, payload);
    }

    @Override
    protected void onResponse(ResponsePacket response, CommandPacket sent) {
        Logger.log(LOG_METHODS, TAG, "onResponse", new Pair<>("response", response),
                new Pair<>("sent", sent));
        // A response is parsed just like a notification, and the sent command is only logged.
        onReceiveData(response.getBytes());
    }

    @Override
    public void onStarted() {
        mw08Plugin.onStart();
    }

    @Override
    protected void onStopped() {
        mw08Plugin.onStop();
    }



    @Override
    public int getVendor() {
        return QTILVendorIDs.QTIL_V3_SETTING_VENDOR_ID;
    }

    public MW08Plugin getMw08Plugin() {
        return mw08Plugin;
    }






    public enum DeviceType{
        MW08,
        MG20,
    }

}

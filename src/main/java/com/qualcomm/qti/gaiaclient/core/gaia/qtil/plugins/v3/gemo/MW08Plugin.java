/*
 * Translates the app's setting requests into MW08 command packets for galroTo.sendPacket, and
 * turns the device's replies and notifications, delivered through handlePayloads, into calls on
 * one GemoProtocolPublisher. Each setter stores the requested value in a present* field before
 * sending, so that when a reply carries only a success or failure byte, publishSetResult can
 * report which value was being set. Listing connected devices takes several exchanges: a count
 * query, then one request per entry driven by currentIndex, each guarded by a timeout scheduled on
 * the service task manager, until the gathered paired and saved lists are published. requestModel,
 * switched by the p16_ methods, selects which value table decodes world-volume replies. The
 * publisher is registered with the service's publication manager in onStart and removed in onStop.
 */
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.gemo;

import android.util.Log;

import androidx.core.util.Pair;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.data.AutoOffInfo;
import com.qualcomm.qti.gaiaclient.core.data.ConnectionStatus;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.data.WorldVolumeInfo;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.V3Plugin;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.GemoProtocolPluginMW08;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.GemoProtocolPublisher;
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel;
import com.qualcomm.qti.gaiaclient.core.utils.BytesUtils;
import com.qualcomm.qti.gaiaclient.core.utils.Logger;
import com.qualcomm.qti.gaiaclient.core.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Encodes requests for the MW08 protocol over galroTo, decodes replies in handlePayloads, and
 * publishes results through a single GemoProtocolPublisher.
 */
public class MW08Plugin implements GemoProtocolPluginMW08 {

    public static final int SERIAL_NUMBER_MAX_LEN = -1;

    /**
     * Limit in encoded bytes, not characters, checked by setDeviceName; a name of 19 or more bytes
     * is refused before anything is sent and reported as a failed set.
     */
    public static final int DEVICE_NAME_MAX_LEN = 18;

    private static final String TAG = "MW08Plugin";

    /**
     * Passed as the first argument of Logger.log in the setter traces.
     */
    private static final boolean LOG_METHODS = true;

    /**
     * Command ids as sent to galroTo; handlePayloads matches replies against their
     * values.
     */
    private static final class MW08_COMMANDS {
        static final int PRODUCT_ID = 0X10;
        static final int WV = 0X11;
        static final int AUTO_OFF = 0X12;
        static final int IN_EAR_DETECTION = 0X13;
        static final int DEVICE_NAME = 0X15;
        static final int FIND_DEVICE = 0X17;
        static final int CONNECTION_STATUS = 0X18;
        static final int GET_CONNECTED_DEVICE = 0X19;
        static final int SET_CONNECTED_DEVICE = 0X1A;
        static final int START_PAIRING = 0X1B;
        static final int GET_SKU_NUMBER = 0X1C;
        static final int FACTORY_RESET = 0X1D;
        static final int PAIRING_DURATION = 0X21;
        static final int SET_SERIAL_NUMBER = 0X22;
        static final int INTERFACE_SOUND = 0X23;
        static final int GET_THIS_DEVICE = 0X24;
        static final int AUTO_SWITCH = 0X25;
        /**
         * The three battery ids share one handler in handlePayloads, so a polled level and either
         * battery notification are decoded the same way.
         */
        static final int GET_BATTERY_LEVEL = 0X14;
        static final int BATTERY_NOTIFICATION = 0XF1;
        static final int BATTERY_NOTIFICATION_82 = 0X82;
        static final int REGISTER_BATTERY = 0X06;
        static final int VOLUME_BUTTON_PRESS_CODE = 0X91;
        static final int GET_NAME = 0X20;
        static final int IR_HT = 0x1F;
        static final int CONNECTED_DEVICE_NOTIFICATION = 0XF2;
    }


    /**
     * Payload bytes sent with the commands. Queries send 0xFF; setters send small values from 1
     * upward, except the P16 world-volume set, which starts at 0. Several names share a value, so
     * the command id, not the payload, says which setting a packet touches.
     */
    private static final class MW08_PAYLOADS {
        static final int GET_WV_STATE = 0XFF;
        static final int GET_AUTO_OFF = 0XFF;
        static final int GET_IN_EAR_DECETION = 0XFF;
        static final int GET_CONNECTION_STATUS = 0XFF;
        static final int GET_CONNECTED_DEVICE_SIZE = 0XFF;
        static final int GET_SKU_NUMBER = 0XFF;
        static final int GET_BATTERY_LEVEL = 0XFF;
        static final int FIND_DEVICE_TONE_DISABLE = 0X01;
        static final int FIND_DEVICE_TONE_ENABLE = 0X02;
        static final int FIND_DEVICE_TONE_GET = 0XFF;
        static final int START_PAIRING = 0XF1;
        static final int GET_PRODUCT_ID = 0XFF;
        static final int GET_THIS_DEVICE = 0XFF;
        static final int SET_WV_OFF = 0X01;
        static final int SET_ANC_HIGH = 0X02;
        static final int SET_ANC_MEDIUM = 0X03;
        static final int SET_AMBIENT_VOICE_ING = 0X04;
        static final int SET_AMBIENT_AMBIENT_ING = 0X05;
        static final int SET_ANC_ADAPTIVE = 0X06;
        static final int SET_AUTO_OFF_NEVER = 0X01;
        static final int SET_AUTO_OFF_5_MINS = 0X02;
        static final int SET_AUTO_OFF_10_MINS = 0X03;
        static final int SET_AUTO_OFF_20_MINS = 0X04;
        static final int SET_AUTO_OFF_30_MINS = 0X05;
        static final int SET_AUTO_OFF_1_HOUR = 0X06;
        /**
         * Declared as byte so getPairingDuration can store it directly into its two-byte array,
         * making the query 0xFF 0xFF.
         */
        static final byte GET_PAIRING_DURATION = (byte)0XFF;
        static final int SET_AUTO_SWITCH_OFF = 0X01;
        static final int SET_AUTO_SWITCH_ON = 0X02;
        static final int GET_AUTO_SWITCH = 0XFF;
        static final int SET_INTERFACE_SOUND_OFF = 1;
        static final int SET_INTERFACE_SOUND_ON = 2;
        static final int SET_IN_EAR_DECETION_DISABLE = 1;
        static final int SET_IN_EAR_DECETION_ENABLE = 2;
        static final int GET_INTERFACE_SOUND = 0XFF;
        static final int REGISTER_BATTERY = 0X01;
        /**
         * First byte of a per-entry connected-device request and of its reply: 0xF1 selects the
         * paired list, 0xF2 the saved list. 0xF1 has the same value as MW08_RESPONSES.SET_SUCCESS,
         * so the SET_SUCCESS comparison in the failed-entry branch of
         * handleGetConnectedDevicePayloads matches a paired entry.
         */
        static final int GET_CONNECTED_DEVICE_PAIRED_FIRST_BYTE = 0XF1;
        static final int GET_CONNECTED_DEVICE_SAVED_FIRST_BYTE = 0XF2;

        /**
         * World-volume values used once a p16_ method has run: requests and replies both use 0 for
         * off, 1 for ANC and 2 for ambient, with no separate level.
         */
        static final class P16 {
            static final int GET_WV_STATE = 0XFF;
            static final int SET_WV_OFF = 0X00;
            static final int SET_ANC = 0X01;
            static final int SET_AMBIENT = 0X02;
        }

        static final int FACTORY_RESET = 0XF1;
    }

    /**
     * Values read from the first reply byte. They are declared as byte so they can label cases in
     * switches on payloads[0]; 0xF1 and 0xF0 need the cast because 241 and 240 do not fit a signed
     * byte, which holds them as -15 and -16. Most value tables mirror the setter payloads, e.g.
     * sending SET_AUTO_OFF_5_MINS (2) and reading AUTO_OFF_5_MINS (2) back.
     */
    private static final class MW08_RESPONSES {
        static final byte ALL_OFF = 1;
        static final byte ANC_HIGH = 2;
        static final byte ANC_MEDIUM = 3;
        static final byte AMBIENT_VOICE = 4;
        static final byte AMBIENT_AMBIENT = 5;
        static final byte ANC_ADAPTIVE = 6;
        static final byte BTN_WORLD_VOLUME_OFF = 1;
        static final byte BTN_WORLD_VOLUME_ANC_MAX = 2;
        static final byte BTN_WORLD_VOLUME_AMBIENT_AWARENESS = 4;
        static final byte SET_SUCCESS = (byte)0XF1;
        static final byte SET_FAILED = (byte)0XF0;
        static final byte AUTO_OFF_NEVER = 1;
        static final byte AUTO_OFF_5_MINS = 2;
        static final byte AUTO_OFF_10_MINS = 3;
        static final byte AUTO_OFF_20_MINS = 4;
        static final byte AUTO_OFF_30_MINS = 5;
        static final byte AUTO_OFF_1_HOUR = 6;
        static final byte AUTO_SWITCH_OFF = 1;
        static final byte AUTO_SWITCH_ON = 2;
        static final byte IN_EAR_DECETION_DISABLE = 1;
        static final byte IN_EAR_DECETION_ENABLE = 2;
        static final byte CONNECTION_STATUS_LEFT_CONNECTED = 1;
        static final byte CONNECTION_STATUS_RIGHT_CONNECTED = 2;
        static final byte CONNECTION_STATUS_BOTH_CONNECTED = 3;
        static final byte FIND_DEVICE_TONE_DISABLE = 1;
        static final byte FIND_DEVICE_TONE_ENABLE = 2;
        static final byte INTERFACE_SOUND_OFF = 1;
        static final byte INTERFACE_SOUND_ON = 2;

        static class P16 {
            static final byte WV_OFF = 0;
            static final byte WV_ANC = 1;
            static final byte WV_AMBIENT = 2;
        }
    }

    /**
     * Position in the combined walk over connected devices: 0 to pairedSize-1 for paired entries,
     * then pairedSize onward for saved ones. Each count reply resets it to 0, and it advances once
     * per received, failed or timed-out entry.
     */
    private int currentIndex = -1;
    /**
     * Set by getBatterLevel and cleared by the first battery packet after it, which then sends one
     * battery registration request.
     */
    private boolean getBatteryLevelYet = false;
    private final GemoProtocolPublisher mGemoMW08ProtocolPublisher;
    /**
     * presentWorldVolumeInfo and presentValue hold the last requested mode and level;
     * publishSetResult echoes both, and onError echoes the mode.
     */
    private WorldVolumeInfo presentWorldVolumeInfo;
    private int presentValue;
    private V3Plugin galroTo;
    private AutoOffInfo presentAutoOffInfo;
    private boolean presentInEarDetection;
    private String presentDeviceName;
    private boolean presentFindDeviceTone;
    /**
     * Last requested pairing duration in seconds, echoed in the pairing-duration set result; it
     * stays 40 until setPairingDuration runs.
     */
    private int presentPairingDuration = 40;
    /**
     * Wall-clock milliseconds of the last accepted connected-device-changed notification, used to
     * drop notifications that arrive less than EVENT_CHANGED_TIMEOUT apart.
     */
    private long lastConnectedChangedTime = 0;
    private String presentSerialNumber;
    private boolean presentInterfaceSound;
    private boolean presentAutoSwitchOn;
    /**
     * Chooses the value table in handleWorldVolumePayloadsMW08. It starts at LV01 and each p16_
     * method switches it to LV02; no code in this class sets it back to LV01.
     */
    private RequestModel requestModel = RequestModel.LV01;
    /**
     * True only while the last SET_CONNECTED_DEVICE request was a removal; handlePayloads passes
     * SET_CONNECTED_DEVICE replies on only in that case.
     */
    private boolean isRemoveDeviceOpt = false;
    /**
     * Filled one entry at a time during a connected-device walk, cleared by getConnectedDevices,
     * and published as they stand when the walk ends.
     */
    private final List<ConnectedDeviceInfo> pairedList = new ArrayList<>();
    private final List<ConnectedDeviceInfo> savedList = new ArrayList<>();
    /**
     * deviceIsPaired, deviceMacAddr, deviceIsRemove and deviceEnable hold the arguments of the
     * last enable or remove request, reported back by publishSetResult together with the result.
     */
    private boolean deviceIsPaired;
    private byte[] deviceMacAddr;
    private boolean deviceIsRemove;
    private boolean deviceEnable;
    /**
     * Entry counts taken from the count reply; they bound currentIndex and decide when the walk
     * stops.
     */
    private int pairedSize;
    private int savedSize;
    /**
     * Milliseconds to wait for each per-entry reply before the timeout runnable moves on to the
     * next entry.
     */
    private final long GET_CONNECTED_DEVICE_TIMEOUT = 1500;
    /**
     * Id returned by the task manager for the pending entry timeout; it is cancelled when a
     * matching reply arrives or the next request goes out.
     */
    private long timeoutId = 0;
    private Runnable ancRunnable;
    // A device that does not answer in time is skipped.
    private Runnable getConnectedDeviceTimeout = () -> {
        currentIndex++;
        // Ends the walk when the index has passed the paired entries and there are no saved ones,
        // or has passed all entries. Example: pairedSize 2, savedSize 0: a timeout at index 1
        // makes it 2 and the lists are published; with savedSize 1 the saved entry is requested
        // instead.
        if (currentIndex >= pairedSize && savedSize == 0 || currentIndex >= pairedSize + savedSize) {
            publishConnectedDeviceList(pairedList, savedList);
        } else {
            getNextConnectedDevice();
        }
    };

    /**
     * Creates the publisher through which every result of this plugin goes and keeps the V3Plugin
     * that receives all packets.
     */
    public MW08Plugin(V3Plugin plugin) {
        mGemoMW08ProtocolPublisher = new GemoProtocolPublisher();
        galroTo = plugin;
    }

    /**
     * Builds the 8-byte SET_CONNECTED_DEVICE payload: a list selector (0xF1 paired, 0xF2 saved),
     * an action byte, then the address from offset 2. Remove takes precedence over enable, and
     * neither gives 0, which disables. Example: enabling a saved device gives F2 01 followed by
     * its six address bytes. A macAddr longer than six bytes makes System.arraycopy throw; a
     * shorter one leaves the trailing bytes zero.
     */
    private void connectedDeviceOption(boolean isPaired, boolean isRemove, boolean isEnable, byte[] macAddr) {

        byte[] bytes = new byte[8];

        if(isPaired) {
            bytes[0] = (byte) 0xF1;
        } else {
            bytes[0] = (byte) 0xF2;
        }

        // Reset first so that an earlier removal does not cause the reply to this enable or
        // disable request to be handled.
        isRemoveDeviceOpt = false;

        if(isRemove) {

            isRemoveDeviceOpt = true;

            bytes[1] = (byte) 0x03;

        } else if(isEnable) {

            bytes[1] = (byte) 0x01;

        } else {

            bytes[1] = (byte) 0x00;
        }

        System.arraycopy(macAddr, 0, bytes, 2, macAddr.length);

        galroTo.sendPacket(MW08_COMMANDS.SET_CONNECTED_DEVICE, bytes);
    }

    @Override
    public void p16_getWorldVolume() {
        // Switching the model before sending makes the reply decode with the P16 table.
        requestModel = RequestModel.LV02;
        galroTo.sendPacket(MW08_COMMANDS.WV, MW08_PAYLOADS.GET_WV_STATE);
    }

    @Override
    public void p16_setWorldVolumeInfo(WorldVolumeInfo info, int value) {
        requestModel = RequestModel.LV02;
        presentWorldVolumeInfo = info;
        // The level is not sent for P16; it is only stored so that the set result can echo it.
        presentValue = value;
        Logger.log(LOG_METHODS, TAG, "setWorldVolumeInfo", new Pair<>("info", info), new Pair<>("value", value));
        // A null info makes this enum switch throw NullPointerException, after the present fields
        // have already been updated.
        switch (info) {
            case OFF:
                galroTo.sendPacket(MW08_COMMANDS.WV, MW08_PAYLOADS.P16.SET_WV_OFF);
                break;
            case ANC:
                galroTo.sendPacket(MW08_COMMANDS.WV, MW08_PAYLOADS.P16.SET_ANC);
                break;
            case AMBIENT:
                galroTo.sendPacket(MW08_COMMANDS.WV, MW08_PAYLOADS.P16.SET_AMBIENT);
                break;
        }
    }

    @Override
    public void p16_setSerialNumber(String serialNumber) {
        requestModel = RequestModel.LV02;

        // getBytes uses the platform default charset, so the length byte counts encoded bytes.
        // Example: "AB12" goes out as 04 41 42 31 32. The cast keeps only the low 8 bits of the
        // length, so a 300-byte string would send 44 as its length.
        byte[] serialNumberBytes = serialNumber.getBytes();

        presentSerialNumber = serialNumber;

        byte[] payloads = new byte[serialNumberBytes.length + 1];

        payloads[0] = (byte)serialNumberBytes.length;

        System.arraycopy(serialNumberBytes, 0, payloads, 1, serialNumberBytes.length);

        galroTo.sendPacket(MW08_COMMANDS.SET_SERIAL_NUMBER, payloads);
    }

    @Override
    public void fetchAll() {
        Logger.log(LOG_METHODS, TAG, "fetchAll");
        galroTo.sendPacket(MW08_COMMANDS.WV, MW08_PAYLOADS.GET_WV_STATE);
        galroTo.sendPacket(MW08_COMMANDS.AUTO_OFF, MW08_PAYLOADS.GET_AUTO_OFF);
        galroTo.sendPacket(MW08_COMMANDS.IN_EAR_DETECTION, MW08_PAYLOADS.GET_IN_EAR_DECETION);
        galroTo.sendPacket(MW08_COMMANDS.AUTO_SWITCH, MW08_PAYLOADS.GET_AUTO_SWITCH);
        galroTo.sendPacket(MW08_COMMANDS.FIND_DEVICE, MW08_PAYLOADS.FIND_DEVICE_TONE_GET);
        getConnectedDevices();
        getPairingDuration();
        getThisDevice();
        getInterfaceSound();
    }

    private static final long EVENT_CHANGED_TIMEOUT = 100;


    @Override
    public void onStart() {

        // Registers the one publisher with the service's publication manager; onStop unregisters
        // the same instance.
        GaiaClientService.getPublicationManager().register(mGemoMW08ProtocolPublisher);
    }

    @Override
    public void onStop() {

        GaiaClientService.getPublicationManager().unregister(mGemoMW08ProtocolPublisher);
    }

    @Override
    public void getSkuNumber() {

        galroTo.sendPacket(MW08_COMMANDS.GET_SKU_NUMBER, MW08_PAYLOADS.GET_SKU_NUMBER);
    }

    @Override
    public void startPairing() {

        // The reply carries only a result byte, which handleStartPairingPayloads passes to
        // publishSetResult as a start-pairing result.
        galroTo.sendPacket(MW08_COMMANDS.START_PAIRING, MW08_PAYLOADS.START_PAIRING);
    }

    @Override
    public void factoryReset() {

        // The reply carries only a result byte, which is published as the factory-reset result.
        galroTo.sendPacket(MW08_COMMANDS.FACTORY_RESET, MW08_PAYLOADS.FACTORY_RESET);
    }

    @Override
    public void getProductId() {
        // The reply is published only if it is exactly two bytes long.
        galroTo.sendPacket(MW08_COMMANDS.PRODUCT_ID, MW08_PAYLOADS.GET_PRODUCT_ID);
    }

    @Override
    public void getWorldVolume() {
        galroTo.sendPacket(MW08_COMMANDS.WV, MW08_PAYLOADS.GET_WV_STATE);
    }

    @Override
    public void setWorldVolumeInfo(WorldVolumeInfo info, int value) {
        // Stored before sending so that publishSetResult can echo the request when the reply is
        // just a success or failure byte.
        presentWorldVolumeInfo = info;
        presentValue = value;
        Logger.log(LOG_METHODS, TAG, "setWorldVolumeInfo", new Pair<>("info", info), new Pair<>("value", value));
        // Maps the level to a payload: ANC 0 is high, 1 medium, 2 adaptive; AMBIENT 0 is ambient,
        // 1 voice. Any other level sends nothing, although the requested values were already
        // stored. The reply decoder maps the same bytes back: ANC level 1 sends 0x03, and a 0x03
        // reply publishes ANC with level 1.
        switch (info) {
            case OFF:
                galroTo.sendPacket(MW08_COMMANDS.WV, MW08_PAYLOADS.SET_WV_OFF);
                break;
            case ANC:
                switch (value) {
                    case 0:
                        galroTo.sendPacket(MW08_COMMANDS.WV, MW08_PAYLOADS.SET_ANC_HIGH);
                        break;
                    case 1:
                        galroTo.sendPacket(MW08_COMMANDS.WV, MW08_PAYLOADS.SET_ANC_MEDIUM);
                        break;
                    case 2:
                        galroTo.sendPacket(MW08_COMMANDS.WV, MW08_PAYLOADS.SET_ANC_ADAPTIVE);
                        break;
                    default:
                        break;
                }
                break;
            case AMBIENT:
                switch (value) {
                    case 0:
                        galroTo.sendPacket(MW08_COMMANDS.WV, MW08_PAYLOADS.SET_AMBIENT_AMBIENT_ING);
                        break;
                    case 1:
                        galroTo.sendPacket(MW08_COMMANDS.WV, MW08_PAYLOADS.SET_AMBIENT_VOICE_ING);
                        break;
                    default:
                        break;
                }
                break;
        }

    }

    @Override
    public void getAutoOff() {
        galroTo.sendPacket(MW08_COMMANDS.AUTO_OFF, MW08_PAYLOADS.GET_AUTO_OFF);
    }

    @Override
    public void setAutoOffTimer(AutoOffInfo info) {
        // Stored first so that the set result reports this choice. Each constant maps to the
        // payload value that the reply table also uses, from NEVER as 1 through OFF_1_HOUR as 6.
        presentAutoOffInfo = info;
        switch (info) {
            case NEVER:
                galroTo.sendPacket(MW08_COMMANDS.AUTO_OFF, MW08_PAYLOADS.SET_AUTO_OFF_NEVER);
                break;
            case OFF_5_MINS:
                galroTo.sendPacket(MW08_COMMANDS.AUTO_OFF, MW08_PAYLOADS.SET_AUTO_OFF_5_MINS);
                break;
            case OFF_10_MINS:
                galroTo.sendPacket(MW08_COMMANDS.AUTO_OFF, MW08_PAYLOADS.SET_AUTO_OFF_10_MINS);
                break;
            case OFF_20_MINS:
                galroTo.sendPacket(MW08_COMMANDS.AUTO_OFF, MW08_PAYLOADS.SET_AUTO_OFF_20_MINS);
                break;
            case OFF_30_MINS:
                galroTo.sendPacket(MW08_COMMANDS.AUTO_OFF, MW08_PAYLOADS.SET_AUTO_OFF_30_MINS);
                break;
            case OFF_1_HOUR:
                galroTo.sendPacket(MW08_COMMANDS.AUTO_OFF, MW08_PAYLOADS.SET_AUTO_OFF_1_HOUR);
                break;
        }
    }

    @Override
    public void getInEarDetection() {
        galroTo.sendPacket(MW08_COMMANDS.IN_EAR_DETECTION, MW08_PAYLOADS.GET_IN_EAR_DECETION);
    }

    @Override
    public void setInEarDetection(boolean enable) {
        // Stored for the set result; enable sends 2 and disable sends 1, the same values the state
        // reply uses.
        presentInEarDetection = enable;
        galroTo.sendPacket(MW08_COMMANDS.IN_EAR_DETECTION, enable ? MW08_PAYLOADS.SET_IN_EAR_DECETION_ENABLE : MW08_PAYLOADS.SET_IN_EAR_DECETION_DISABLE);
    }

    @Override
    public void setAutoSwitch(boolean enable) {
        // Stored for the set result; on sends 2 and off sends 1, matching AUTO_SWITCH_ON and
        // AUTO_SWITCH_OFF in replies.
        presentAutoSwitchOn = enable;
        galroTo.sendPacket(MW08_COMMANDS.AUTO_SWITCH, enable? MW08_PAYLOADS.SET_AUTO_SWITCH_ON : MW08_PAYLOADS.SET_AUTO_SWITCH_OFF);
    }

    @Override
    public void getAutoSwitch() {
        galroTo.sendPacket(MW08_COMMANDS.AUTO_SWITCH, MW08_PAYLOADS.GET_AUTO_SWITCH);
    }

    @Override
    public void setInterfaceSound(boolean enable) {
        // Stored for the set result; on sends 2 and off sends 1, matching the interface-sound
        // reply values.
        presentInterfaceSound = enable;
        galroTo.sendPacket(MW08_COMMANDS.INTERFACE_SOUND, enable ? MW08_PAYLOADS.SET_INTERFACE_SOUND_ON : MW08_PAYLOADS.SET_INTERFACE_SOUND_OFF);
    }

    @Override
    public void getInterfaceSound() {
        galroTo.sendPacket(MW08_COMMANDS.INTERFACE_SOUND, MW08_PAYLOADS.GET_INTERFACE_SOUND);
    }

    @Override
    public void setDeviceName(String name) {

        // The limit is checked on the bytes from the default charset, so 18 ASCII letters pass
        // while a name with multi-byte characters is refused at fewer characters.
        byte[] deviceNameBytes = name.getBytes();

        if(deviceNameBytes.length > DEVICE_NAME_MAX_LEN) {
            Log.e(TAG, "The length of device name can't exceed " + DEVICE_NAME_MAX_LEN);
            publishSetResult(MW08_COMMANDS.DEVICE_NAME, false);
            return;
        }

        presentDeviceName = name;

        // Length-prefixed: the 4-byte name "Buds" goes out as 04 42 75 64 73.
        byte[] deviceNameEncode = new byte[deviceNameBytes.length + 1];
        deviceNameEncode[0] = (byte)deviceNameBytes.length;
        System.arraycopy(deviceNameBytes, 0, deviceNameEncode, 1, deviceNameBytes.length);
        galroTo.sendPacket(MW08_COMMANDS.DEVICE_NAME, deviceNameEncode);
    }

    @Override
    public void getConnectedDevices() {
        // Clearing before the count query means the published lists hold only entries from this
        // walk; the count reply is handled in handleGetConnectedDevicePayloads.
        pairedList.clear();
        savedList.clear();
        galroTo.sendPacket(MW08_COMMANDS.GET_CONNECTED_DEVICE, MW08_PAYLOADS.GET_CONNECTED_DEVICE_SIZE);
    }

    @Override
    public void getBatterLevel() {
        // Set so that the reply to this request also triggers battery registration in
        // handleBatteryLevelPayloadsMW08.
        getBatteryLevelYet = true;
        galroTo.sendPacket(MW08_COMMANDS.GET_BATTERY_LEVEL, MW08_PAYLOADS.GET_BATTERY_LEVEL);
    }

    @Override
    public void getConnectionStatus() {
        galroTo.sendPacket(MW08_COMMANDS.CONNECTION_STATUS, MW08_PAYLOADS.GET_CONNECTION_STATUS);
    }

    @Override
    public void setConnectedDeviceEnable(boolean isPaired, boolean enable, byte[] macAddr) {
        // These arguments are remembered for publishSetResult; connectedDeviceOption clears
        // isRemoveDeviceOpt for this request, so handlePayloads does not pass its reply on.
        deviceIsPaired = isPaired;
        deviceMacAddr = macAddr;
        deviceIsRemove = false;
        deviceEnable = enable;
        connectedDeviceOption(isPaired, false, enable, macAddr);
    }

    @Override
    public void removeConnectedDevice(boolean isPaired, byte[] macAddr) {
        // Marks the request as a removal; connectedDeviceOption sets isRemoveDeviceOpt, so the
        // reply is published through publishSetResult with these values.
        deviceIsPaired = isPaired;
        deviceMacAddr = macAddr;
        deviceIsRemove = true;
        deviceEnable = false;
        connectedDeviceOption(isPaired, true, false, macAddr);
    }

    @Override
    public void getFindDeviceToneState() {
        galroTo.sendPacket(MW08_COMMANDS.FIND_DEVICE, MW08_PAYLOADS.FIND_DEVICE_TONE_GET);
    }

    @Override
    public void findDeviceTone(boolean enable) {
        // Stored for the set result; enable sends 2 and disable sends 1, matching the tone state
        // values in replies.
        presentFindDeviceTone = enable;
        galroTo.sendPacket(MW08_COMMANDS.FIND_DEVICE, enable ?  MW08_PAYLOADS.FIND_DEVICE_TONE_ENABLE :  MW08_PAYLOADS.FIND_DEVICE_TONE_DISABLE);
    }

    @Override
    public void setPairingDuration(int second) {

        // Encoded little-endian in two bytes: 300 seconds (0x012C) goes out as 2C 01. Values above
        // 65535 keep only their low 16 bits.
        presentPairingDuration = second;

        byte[] duration = new byte[2];
        duration[0] = (byte)(second & 0xff);
        duration[1] = (byte)(second >> 8 & 0xff);

        galroTo.sendPacket(MW08_COMMANDS.PAIRING_DURATION, duration);
    }

    @Override
    public void getPairingDuration() {
        // The two 0xFF bytes form the query; a reply that is neither a success nor a failure byte
        // is decoded as the duration.
        byte[] duration = new byte[2];
        duration[0] = MW08_PAYLOADS.GET_PAIRING_DURATION;
        duration[1] = MW08_PAYLOADS.GET_PAIRING_DURATION;
        galroTo.sendPacket(MW08_COMMANDS.PAIRING_DURATION, duration);
    }

    @Override
    public void setSerialNumber(String serialNumber) {

        // Same length-prefixed encoding as p16_setSerialNumber, but requestModel is left
        // unchanged.
        byte[] serialNumberBytes = serialNumber.getBytes();

        presentSerialNumber = serialNumber;

        byte[] payloads = new byte[serialNumberBytes.length + 1];

        payloads[0] = (byte)serialNumberBytes.length;

        System.arraycopy(serialNumberBytes, 0, payloads, 1, serialNumberBytes.length);

        galroTo.sendPacket(MW08_COMMANDS.SET_SERIAL_NUMBER, payloads);
    }


    @Override
    public void getThisDevice() {
        galroTo.sendPacket(MW08_COMMANDS.GET_THIS_DEVICE, MW08_PAYLOADS.GET_THIS_DEVICE);
    }

    private void getNextConnectedDevice() {
        // Cancels any earlier timeout first, then schedules a new one after the send, so at most
        // one entry timeout is pending at a time.
        GaiaClientService.getTaskManager().cancelScheduled(timeoutId);
        byte[] indexBytes;
        // Indexes below pairedSize ask the paired list with a 1-based position; later indexes ask
        // the saved list, rebased to start at 1. Example: pairedSize 2 and currentIndex 2 send F2
        // 01, while currentIndex 0 sends F1 01.
        if(currentIndex >= pairedSize) {
            indexBytes = new byte[2];
            indexBytes[0] = (byte)MW08_PAYLOADS.GET_CONNECTED_DEVICE_SAVED_FIRST_BYTE;
            indexBytes[1] = (byte)(currentIndex - pairedSize + 1);
        } else {
            indexBytes = new byte[2];
            indexBytes[0] = (byte)MW08_PAYLOADS.GET_CONNECTED_DEVICE_PAIRED_FIRST_BYTE;
            indexBytes[1] = (byte)(currentIndex + 1);
        }

        galroTo.sendPacket(MW08_COMMANDS.GET_CONNECTED_DEVICE, indexBytes);
        timeoutId = GaiaClientService.getTaskManager().schedule(getConnectedDeviceTimeout, GET_CONNECTED_DEVICE_TIMEOUT);
    }

    @Override
    public void handlePayloads(int commandId, byte[] payloads) {
        // Rejecting null or empty payloads here lets every handler read payloads[0] without its
        // own check.
        if (payloads == null || payloads.length == 0) {
            Log.w(TAG, "handlePayloads empty payloads for command " + BytesUtils.getHexadecimalStringFromInt(commandId));
            return;
        }
        // Cases are the MW08_COMMANDS ids.
        switch (commandId) {
            case MW08_COMMANDS.AUTO_OFF:
                handleAutoOffPayloadsMW08(commandId, payloads);
                break;
            case MW08_COMMANDS.FIND_DEVICE:
                handleFindDevicePayloads(commandId, payloads);
                break;
            case MW08_COMMANDS.GET_CONNECTED_DEVICE:
                handleGetConnectedDevicePayloads(commandId, payloads);
                break;
            case MW08_COMMANDS.GET_THIS_DEVICE:
                handleThisDevicePayloads(commandId, payloads);
                break;
            case MW08_COMMANDS.GET_SKU_NUMBER:
                handleSkuNumberPayloads(commandId, payloads);
                break;
            case MW08_COMMANDS.PAIRING_DURATION:
                handleParingDurationPayloads(commandId, payloads);
                break;
            case MW08_COMMANDS.CONNECTION_STATUS:
                handleConnectionStatus(commandId, payloads);
                break;
            case MW08_COMMANDS.SET_CONNECTED_DEVICE:
                // Only replies to a removal are published; replies to enable or disable requests
                // are dropped here.
                if(isRemoveDeviceOpt){
                    handleSetConnectedDevicePayloads(commandId, payloads);
                }
                break;
            case MW08_COMMANDS.START_PAIRING:
                handleStartPairingPayloads(commandId, payloads);
                break;
            case MW08_COMMANDS.DEVICE_NAME:
                handleSetDeviceNamePayloadsMW08(commandId, payloads);
                break;
            case MW08_COMMANDS.SET_SERIAL_NUMBER:
                handleSetSerialNumberPayloads(commandId, payloads);
                break;
            case MW08_COMMANDS.FACTORY_RESET:
                handleFactoryResetPayloads(commandId, payloads);
                break;
            case MW08_COMMANDS.INTERFACE_SOUND:
                handleInterfaceSoundPayloads(commandId, payloads);
                break;
            case MW08_COMMANDS.AUTO_SWITCH:
                handleAutoSwitchPayloads(commandId, payloads);
                break;
            case MW08_COMMANDS.IN_EAR_DETECTION:
                handleInEarDetectionPayloadsMW08(commandId, payloads);
                break;
            case MW08_COMMANDS.WV:
                handleWorldVolumePayloadsMW08(commandId, payloads);
                break;
            case MW08_COMMANDS.BATTERY_NOTIFICATION:
            case MW08_COMMANDS.BATTERY_NOTIFICATION_82:
            case MW08_COMMANDS.GET_BATTERY_LEVEL:
                handleBatteryLevelPayloadsMW08(commandId, payloads);
                break;
            case MW08_COMMANDS.PRODUCT_ID:
                handleProductIdPayloadsMW08(payloads);
                break;
            case MW08_COMMANDS.REGISTER_BATTERY:
                handleRegisterBatteryPayloadsMW08(commandId, payloads);
                break;
            // Button-press notifications share the world-volume decoder, which separates them from
            // WV replies by commandId and publishes them as notifications rather than as state.
            case MW08_COMMANDS.VOLUME_BUTTON_PRESS_CODE:
                handleWorldVolumePayloadsMW08(commandId, payloads);
                break;
            case MW08_COMMANDS.CONNECTED_DEVICE_NOTIFICATION:
                handleConnectedDeviceChangedPayloads(commandId, payloads);
                break;
            default:
                Log.w(TAG, "handlePayloads unkown command " + BytesUtils.getHexadecimalStringFromInt(commandId));
        }
    }

    /**
     * Decodes the first byte with the table chosen by requestModel; only one of the two blocks
     * runs because requestModel holds a single value. SET_SUCCESS and SET_FAILED become set
     * results. A state value becomes a state publication for WV and a notification for any other
     * id. An unknown byte is published as a failed set, which for VOLUME_BUTTON_PRESS_CODE is only
     * logged, because publishSetResult has no case for that id.
     */
    private void handleWorldVolumePayloadsMW08(int commandId, byte[] payloads) {
        // P16 table: 0 is off, 1 is ANC and 2 is ambient, each published with level 0.
        if (requestModel == RequestModel.LV02) {
            switch (payloads[0]) {
                case MW08_RESPONSES.SET_SUCCESS:
                    publishSetResult(commandId, true);
                    break;
                case MW08_RESPONSES.SET_FAILED:
                    publishSetResult(commandId, false);
                    break;
                case MW08_PAYLOADS.P16.SET_WV_OFF:
                    if(commandId == MW08_COMMANDS.WV) {
                        publishWorldVolumeInfo(WorldVolumeInfo.OFF, 0);
                    } else {
                        publishWorldVolumeInfoNotify(WorldVolumeInfo.OFF, 0);
                    }
                    break;
                case MW08_PAYLOADS.P16.SET_ANC:
                    if(commandId == MW08_COMMANDS.WV) {
                        publishWorldVolumeInfo(WorldVolumeInfo.ANC, 0);
                    } else {
                        publishWorldVolumeInfoNotify(WorldVolumeInfo.ANC, 0);
                    }
                    break;
                case MW08_PAYLOADS.P16.SET_AMBIENT:
                    if(commandId == MW08_COMMANDS.WV) {
                        publishWorldVolumeInfo(WorldVolumeInfo.AMBIENT, 0);
                    } else {
                        publishWorldVolumeInfoNotify(WorldVolumeInfo.AMBIENT, 0);
                    }
                    break;
                default:
                    publishSetResult(commandId, false);
                    break;
            }
        }

        // Default table: the level restores what setWorldVolumeInfo sent. For example, 5 is
        // AMBIENT level 0, 4 is AMBIENT level 1 and 6 is ANC level 2.
        if (requestModel == RequestModel.LV01) {
            switch (payloads[0]) {
                case MW08_RESPONSES.SET_SUCCESS:
                    publishSetResult(commandId, true);
                    break;
                case MW08_RESPONSES.SET_FAILED:
                    publishSetResult(commandId, false);
                    break;
                case MW08_RESPONSES.ALL_OFF:
                    if(commandId == MW08_COMMANDS.WV) {
                        publishWorldVolumeInfo(WorldVolumeInfo.OFF, 0);
                    } else {
                        publishWorldVolumeInfoNotify(WorldVolumeInfo.OFF, 0);
                    }
                    break;
                case MW08_RESPONSES.ANC_HIGH:
                    if(commandId == MW08_COMMANDS.WV) {
                        publishWorldVolumeInfo(WorldVolumeInfo.ANC, 0);
                    } else {
                        publishWorldVolumeInfoNotify(WorldVolumeInfo.ANC, 0);
                    }
                    break;
                case MW08_RESPONSES.ANC_MEDIUM:
                    if(commandId == MW08_COMMANDS.WV) {
                        publishWorldVolumeInfo(WorldVolumeInfo.ANC, 1);
                    } else {
                        publishWorldVolumeInfoNotify(WorldVolumeInfo.ANC, 1);
                    }
                    break;
                case MW08_RESPONSES.AMBIENT_VOICE:
                    if(commandId == MW08_COMMANDS.WV) {
                        publishWorldVolumeInfo(WorldVolumeInfo.AMBIENT, 1);
                    } else {
                        publishWorldVolumeInfoNotify(WorldVolumeInfo.AMBIENT, 1);
                    }
                    break;
                case MW08_RESPONSES.AMBIENT_AMBIENT:
                    if(commandId == MW08_COMMANDS.WV) {
                        publishWorldVolumeInfo(WorldVolumeInfo.AMBIENT, 0);
                    } else {
                        publishWorldVolumeInfoNotify(WorldVolumeInfo.AMBIENT, 0);
                    }
                    break;
                case MW08_RESPONSES.ANC_ADAPTIVE:
                    if(commandId == MW08_COMMANDS.WV) {
                        publishWorldVolumeInfo(WorldVolumeInfo.ANC, 2);
                    } else {
                        publishWorldVolumeInfoNotify(WorldVolumeInfo.ANC, 2);
                    }
                    break;
                default:
                    publishSetResult(commandId, false);
                    break;
            }
        }

    }

    private void handleBtnWorldVolumePayloads(int commandId, byte[] payloads) {
        if(payloads.length == 0) {
            return;
        }

        switch (payloads[0]) {
            case MW08_RESPONSES.BTN_WORLD_VOLUME_OFF:
                publishWorldVolumeInfo(WorldVolumeInfo.OFF, 0);
                break;
            case MW08_RESPONSES.BTN_WORLD_VOLUME_ANC_MAX:
                publishWorldVolumeInfo(WorldVolumeInfo.ANC, 0);
                break;
            case MW08_RESPONSES.BTN_WORLD_VOLUME_AMBIENT_AWARENESS:
                publishWorldVolumeInfo(WorldVolumeInfo.AMBIENT, 1);
                break;
        }
    }

    /**
     * Success and failure bytes answer a pending setAutoOffTimer call; values 1 to 6 are state
     * replies to a query. Any other byte counts as a failed set and is logged in hex.
     */
    private void handleAutoOffPayloadsMW08(int commandId, byte[] payloads) {
        switch (payloads[0]) {
            case MW08_RESPONSES.SET_SUCCESS:
                publishSetResult(commandId, true);
                break;
            case MW08_RESPONSES.SET_FAILED:
                publishSetResult(commandId, false);
                break;
            case MW08_RESPONSES.AUTO_OFF_NEVER:
                publishAutoOffTimer(AutoOffInfo.NEVER);
                break;
            case MW08_RESPONSES.AUTO_OFF_5_MINS:
                publishAutoOffTimer(AutoOffInfo.OFF_5_MINS);
                break;
            case MW08_RESPONSES.AUTO_OFF_10_MINS:
                publishAutoOffTimer(AutoOffInfo.OFF_10_MINS);
                break;
            case MW08_RESPONSES.AUTO_OFF_20_MINS:
                publishAutoOffTimer(AutoOffInfo.OFF_20_MINS);
                break;
            case MW08_RESPONSES.AUTO_OFF_30_MINS:
                publishAutoOffTimer(AutoOffInfo.OFF_30_MINS);
                break;
            case MW08_RESPONSES.AUTO_OFF_1_HOUR:
                publishAutoOffTimer(AutoOffInfo.OFF_1_HOUR);
                break;
            default:
                publishSetResult(commandId, false);
                Log.w(TAG, "unknown auto-off value " + BytesUtils.getHexadecimalStringFromBytes(payloads));
                break;
        }
    }

    /**
     * Same pattern as auto-off: 1 publishes disabled, 2 enabled, and other values give a failed
     * set plus a log line.
     */
    private void handleInEarDetectionPayloadsMW08(int commandId, byte[] payloads) {
        switch (payloads[0]) {
            case MW08_RESPONSES.SET_SUCCESS:
                publishSetResult(commandId, true);
                break;
            case MW08_RESPONSES.SET_FAILED:
                publishSetResult(commandId, false);
                break;
            case MW08_RESPONSES.IN_EAR_DECETION_DISABLE:
                publishInEarDetection(false);
                break;
            case MW08_RESPONSES.IN_EAR_DECETION_ENABLE:
                publishInEarDetection(true);
                break;
            default:
                publishSetResult(commandId, false);
                Log.w(TAG, "unknown in-ear-detection value " + BytesUtils.getHexadecimalStringFromBytes(payloads));
                break;
        }
    }

    /**
     * 1 and 2 report the tone state; success and failure bytes report the result of findDeviceTone
     * using the stored presentFindDeviceTone.
     */
    private void handleFindDevicePayloads(int commandId, byte[] payloads) {
        switch (payloads[0]) {
            case MW08_RESPONSES.SET_SUCCESS:
                publishSetResult(commandId, true);
                break;
            case MW08_RESPONSES.SET_FAILED:
                publishSetResult(commandId, false);
                break;
            case MW08_RESPONSES.FIND_DEVICE_TONE_DISABLE:
                publishFindDeviceToneEnable(false);
                break;
            case MW08_RESPONSES.FIND_DEVICE_TONE_ENABLE:
                publishFindDeviceToneEnable(true);
                break;
            default:
                publishSetResult(commandId, false);
                Log.w(TAG, "unknown find_device payloads " + BytesUtils.getHexadecimalStringFromBytes(payloads));
                break;
        }
    }

    /**
     * 1 is left, 2 right and 3 both. Other values go to publishSetResult, which has no
     * CONNECTION_STATUS case, so they are only logged.
     */
    private void handleConnectionStatus(int commandId, byte[] payloads) {
        if(payloads.length == 0) {
            return;
        }

        switch (payloads[0]) {
            case MW08_RESPONSES.CONNECTION_STATUS_LEFT_CONNECTED:
                publishConnectionStatus(ConnectionStatus.LEFT_CONNECTED);
                break;
            case MW08_RESPONSES.CONNECTION_STATUS_RIGHT_CONNECTED:
                publishConnectionStatus(ConnectionStatus.RIGHT_CONNECTED);
                break;
            case MW08_RESPONSES.CONNECTION_STATUS_BOTH_CONNECTED:
                publishConnectionStatus(ConnectionStatus.BOTH_CONNECTED);
                break;
            default:
                publishSetResult(commandId, false);
                Log.w(TAG, "unknown connection status payloads " + BytesUtils.getHexadecimalStringFromBytes(payloads));
                break;
        }
    }

    /**
     * Drives the connected-device walk. The first byte picks the case: SET_FAILED for a failed
     * entry, 0xF1 or 0xF2 for a paired or saved entry, 0xFF for a count reply with no paired part,
     * and any other value as the paired count with the saved count in the second byte. The entry
     * branches cancel the pending timeout before moving the index.
     */
    private void handleGetConnectedDevicePayloads(int commandId, byte[] payloads) {
        // Every branch reads at least the second byte, so shorter replies are dropped here.
        if (payloads.length < 2) {
            Log.w(TAG, "connected device payloads too short " + BytesUtils.getHexadecimalStringFromBytes(payloads));
            return;
        }
        switch (payloads[0]) {
            case MW08_RESPONSES.SET_FAILED: {
                Log.w("handleGetConnectedDevicePayloads", "get connected device failed.");
                byte id = payloads[1];
                // The second byte names the failed entry. 0xF1 (equal to SET_SUCCESS) or 0xF2
                // skips that entry as a timeout would; 0xFF ends the walk with the lists as
                // gathered; any other value leaves the pending timeout to move the walk on.
                if (id == MW08_RESPONSES.SET_SUCCESS || id == (byte) MW08_PAYLOADS.GET_CONNECTED_DEVICE_SAVED_FIRST_BYTE) {
                    GaiaClientService.getTaskManager().cancelScheduled(timeoutId);
                    currentIndex++;
                    if (currentIndex >= pairedSize && savedSize == 0 || currentIndex >= pairedSize + savedSize) {
                        publishConnectedDeviceList(pairedList, savedList);
                    } else {
                        getNextConnectedDevice();
                    }
                } else if (id == (byte) 255) {
                    publishConnectedDeviceList(pairedList, savedList);
                }
                break;
            }

            case (byte) MW08_PAYLOADS.GET_CONNECTED_DEVICE_PAIRED_FIRST_BYTE: {
                GaiaClientService.getTaskManager().cancelScheduled(timeoutId);

                // The first two reply bytes are dropped; the rest is the entry record that
                // parseDeviceInfo reads.
                int lastByteNumberForInfo = payloads.length - 2;
                byte[] device = new byte[lastByteNumberForInfo];
                System.arraycopy(payloads, 2, device, 0, lastByteNumberForInfo);

                pairedList.add(parseDeviceInfo(true, device));

                // This branch ends the walk only when there are no saved entries; otherwise it
                // always requests another entry, and getNextConnectedDevice switches to the saved
                // list once currentIndex reaches pairedSize. Example: pairedSize 2 and savedSize
                // 1: after the second paired entry the index is 2 and F2 01 is sent.
                currentIndex++;
                if (currentIndex >= pairedSize && savedSize == 0) {
                    publishConnectedDeviceList(pairedList, savedList);
                } else {
                    getNextConnectedDevice();
                }
                break;
            }
            case (byte) MW08_PAYLOADS.GET_CONNECTED_DEVICE_SAVED_FIRST_BYTE: {
                GaiaClientService.getTaskManager().cancelScheduled(timeoutId);

                int lastByteNumberForInfo = payloads.length - 2;
                byte[] device = new byte[lastByteNumberForInfo];
                System.arraycopy(payloads, 2, device, 0, lastByteNumberForInfo);

                savedList.add(parseDeviceInfo(false, device));

                currentIndex++;
                // Example: pairedSize 2 and savedSize 1: the saved entry brings the index to 3,
                // which is not below 3, so both lists are published.
                if (currentIndex < pairedSize + savedSize) {
                    getNextConnectedDevice();
                } else {
                    publishConnectedDeviceList(pairedList, savedList);
                }
                break;
            }

            // (byte) 255 is -1, the signed form of a first byte 0xFF. A third byte holding the
            // saved count is required. The paired count is taken as 0, so the walk starts directly
            // on the saved list with F2 01.
            case (byte) 255:
                if (payloads.length < 3) {
                    Log.w(TAG, "connected device payloads too short " + BytesUtils.getHexadecimalStringFromBytes(payloads));
                    break;
                }
                pairedSize = 0;
                // The count is a signed byte, so a value above 127 reads as negative; a count of 0
                // or less publishes the lists at once.
                savedSize = payloads[2];
                currentIndex = 0;
                if (savedSize <= 0) {
                    publishConnectedDeviceList(pairedList, savedList);
                } else {
                    getNextConnectedDevice();
                }
                break;
            default:
                // Example: reply 02 01 gives two paired and one saved entry, and the walk starts
                // with F1 01. A first byte of 0xF0, 0xF1, 0xF2 or 0xFF is taken by the branches
                // above and is never read as a paired count.
                pairedSize = payloads[0];
                savedSize = payloads[1];
                currentIndex = 0;
                if (pairedSize + savedSize <= 0) {
                    publishConnectedDeviceList(pairedList, savedList);
                } else {
                    getNextConnectedDevice();
                }
                break;
        }

    }

    /**
     * Reached only after a removal; first bytes other than success or failure publish nothing.
     */
    private void handleSetConnectedDevicePayloads(int commandId, byte[] payloads) {
        switch (payloads[0]) {
            case MW08_RESPONSES.SET_SUCCESS:
                publishSetResult(commandId, true);
                break;
            case MW08_RESPONSES.SET_FAILED:
                publishSetResult(commandId, false);
                break;
        }
    }

    /**
     * Only the success and failure bytes publish a start-pairing result; any other first byte is
     * ignored.
     */
    private void handleStartPairingPayloads(int commandId, byte[] payloads) {
        switch (payloads[0]) {
            case MW08_RESPONSES.SET_SUCCESS:
                publishSetResult(commandId, true);
                break;
            case MW08_RESPONSES.SET_FAILED:
                publishSetResult(commandId, false);
                break;
        }
    }

    /**
     * On success the first two bytes are dropped and the rest is published as raw SKU bytes. A
     * reply of one or two bytes publishes an empty array, as a failure does. Other first bytes
     * publish nothing.
     */
    private void handleSkuNumberPayloads(int commandId, byte[] payloads) {
        switch (payloads[0]) {
            case MW08_RESPONSES.SET_SUCCESS: {
                if (payloads.length < 2) {
                    mGemoMW08ProtocolPublisher.publishSkuNumberBytes(new byte[0]);
                    break;
                }
                int lastByteNumberForInfo = payloads.length - 2;
                byte[] skuBytes = new byte[lastByteNumberForInfo];
                System.arraycopy(payloads, 2, skuBytes, 0, lastByteNumberForInfo);
                mGemoMW08ProtocolPublisher.publishSkuNumberBytes(skuBytes);
                break;
            }
            case MW08_RESPONSES.SET_FAILED:
                mGemoMW08ProtocolPublisher.publishSkuNumberBytes(new byte[0]);
                break;
        }
    }

    /**
     * On success only the first byte is dropped, so a 7-byte reply publishes its last 6 bytes. A
     * failure publishes an empty array.
     */
    private void handleThisDevicePayloads(int commandId, byte[] payloads) {
        switch (payloads[0]) {
            case MW08_RESPONSES.SET_SUCCESS: {
                int lastByteNumberForInfo = payloads.length - 1;
                byte[] deviceBytes = new byte[lastByteNumberForInfo];
                System.arraycopy(payloads, 1, deviceBytes, 0, lastByteNumberForInfo);
                mGemoMW08ProtocolPublisher.publishThisDeviceBytes(deviceBytes);
                break;
            }
            case MW08_RESPONSES.SET_FAILED:
                mGemoMW08ProtocolPublisher.publishThisDeviceBytes(new byte[0]);
                break;
        }
    }

    /**
     * Any first byte other than SET_SUCCESS reports the stored presentDeviceName as not set, and
     * unknown bytes are also logged.
     */
    private void handleSetDeviceNamePayloadsMW08(int commandId, byte[] payloads) {
        switch (payloads[0]) {
            case MW08_RESPONSES.SET_FAILED:
                publishSetResult(commandId, false);
                break;
            case MW08_RESPONSES.SET_SUCCESS:
                publishSetResult(commandId, true);
                break;
            default:
                publishSetResult(commandId, false);
                Log.w(TAG, "unknown set_device_name payloads " + BytesUtils.getHexadecimalStringFromBytes(payloads));
                break;
        }
    }


    /**
     * Notifications arriving less than EVENT_CHANGED_TIMEOUT (100 ms) after the last accepted one
     * are dropped. The time is updated only for accepted ones, so a steady stream every 50 ms lets
     * every second notification through.
     */
    private void handleConnectedDeviceChangedPayloads(int commandId, byte[] payloads) {
        if((System.currentTimeMillis() - lastConnectedChangedTime) < EVENT_CHANGED_TIMEOUT) {
            return;
        }

        lastConnectedChangedTime = System.currentTimeMillis();

        // A first byte of 1 means left, and any other value is published as not left. All
        // remaining bytes, whatever their count, form the address.
        boolean left = payloads[0] == 1;

        int addressSize = payloads.length - 1;

        byte[] addr = new byte[addressSize];

        System.arraycopy(payloads, 1, addr, 0, addressSize);

        if(SystemUtils.arrayEqual(deviceMacAddr, addr)) {
            mGemoMW08ProtocolPublisher.publishConnectedDeviceChanged(left, addr);
        } else {
            mGemoMW08ProtocolPublisher.publishConnectedDeviceChanged(left, addr);
        }
    }

    /**
     * 1 and 2 report the interface-sound state; success and failure bytes answer
     * setInterfaceSound, and unknown bytes are logged as failed sets.
     */
    private void handleInterfaceSoundPayloads(int commandId, byte[] payloads) {
        switch (payloads[0]) {
            case MW08_RESPONSES.SET_SUCCESS:
                publishSetResult(commandId, true);
                break;
            case MW08_RESPONSES.SET_FAILED:
                publishSetResult(commandId, false);
                break;
            case MW08_RESPONSES.INTERFACE_SOUND_OFF:
                publishInterfaceSound(false);
                break;
            case MW08_RESPONSES.INTERFACE_SOUND_ON:
                publishInterfaceSound(true);
                break;
            default:
                publishSetResult(commandId, false);
                Log.w(TAG, "unknown interface sound value " + BytesUtils.getHexadecimalStringFromBytes(payloads));
                break;
        }
    }

    /**
     * 1 and 2 report the auto-switch state; success and failure bytes answer setAutoSwitch with
     * the stored presentAutoSwitchOn.
     */
    private void handleAutoSwitchPayloads(int commandId, byte[] payloads) {
        switch (payloads[0]) {
            case MW08_RESPONSES.SET_SUCCESS:
                publishSetResult(commandId, true);
                break;
            case MW08_RESPONSES.SET_FAILED:
                publishSetResult(commandId, false);
                break;
            case MW08_RESPONSES.AUTO_SWITCH_OFF:
                publishAutoSwitch(false);
                break;
            case MW08_RESPONSES.AUTO_SWITCH_ON:
                publishAutoSwitch(true);
                break;
            default:
                publishSetResult(commandId, false);
                Log.w(TAG, "unknown auto-switch value " + BytesUtils.getHexadecimalStringFromBytes(payloads));
                break;
        }
    }

    private void handleProductIdPayloadsMW08(byte[] payloads) {
        // The two bytes are published as they are, without decoding.
        if (payloads.length != 2) {
            Log.w(TAG, "product id payloads error " + BytesUtils.getHexadecimalStringFromBytes(payloads));
            return;
        }
        publishProductId(payloads);
    }

    /**
     * A first byte equal to SET_FAILED or SET_SUCCESS is always read as a set result. Any other
     * reply is a little-endian duration taken from up to two bytes. Example: 2C 01 gives 0x2C +
     * (0x01 << 8) = 300; a single byte 28 gives 40, because the high byte stays 0.
     */
    private void handleParingDurationPayloads(int commandId, byte[] payloads) {
        switch (payloads[0]) {
            case MW08_RESPONSES.SET_FAILED:
                publishSetResult(commandId, false);
                break;
            case MW08_RESPONSES.SET_SUCCESS:
                publishSetResult(commandId, true);
                break;
            default:
                byte[] durationBytes;
                durationBytes = new byte[2];
                System.arraycopy(payloads, 0, durationBytes, 0, Math.min(payloads.length, 2));
                int duration = 0;
                for(int i = 0; i < 2; i++) {
                    // The & 0xff mask stops sign extension, so a byte 0x90 adds 144 rather than
                    // -112.
                    duration += ((durationBytes[i] & 0xff) << i*8);
                }
                publishPairingDuration(duration);
                break;
        }
    }

    /**
     * Only SET_SUCCESS reports the stored presentSerialNumber as set; every other first byte
     * reports failure, and unknown ones are also logged.
     */
    private void handleSetSerialNumberPayloads(int commandId, byte[] payloads) {
        switch (payloads[0]) {
            case MW08_RESPONSES.SET_FAILED:
                publishSetResult(commandId, false);
                break;
            case MW08_RESPONSES.SET_SUCCESS:
                publishSetResult(commandId, true);
                break;
            default:
                Log.w(TAG, "unknown set-serial-number response payloads " + BytesUtils.getHexadecimalStringFromBytes(payloads));
                publishSetResult(commandId, false);
                break;
        }
    }

    /**
     * Other first bytes publish nothing.
     */
    private void handleFactoryResetPayloads(int commandId, byte[] payloads) {
        switch (payloads[0]) {
            case MW08_RESPONSES.SET_FAILED:
                publishSetResult(commandId, false);
                break;
            case MW08_RESPONSES.SET_SUCCESS:
                publishSetResult(commandId, true);
                break;
        }
    }

    /**
     * Results go to publishSetResult, which has no REGISTER_BATTERY case, so they are only logged.
     */
    private void handleRegisterBatteryPayloadsMW08(int commandId, byte[] payloads) {
        switch (payloads[0]) {
            case MW08_RESPONSES.SET_FAILED:
                publishSetResult(commandId, false);
                break;
            case MW08_RESPONSES.SET_SUCCESS:
                publishSetResult(commandId, true);
                break;
            default:
                Log.w(TAG, "unknown register battery level payloads " + BytesUtils.getHexadecimalStringFromBytes(payloads));
                break;
        }
    }

    /**
     * The first battery packet after getBatterLevel also sends one REGISTER_BATTERY request; the
     * flag is cleared first so later notifications do not send it again. The left and right levels
     * are the first two bytes as signed values, and right is -1 for a one-byte packet. Example: 50
     * 3C publishes 80 and 60.
     */
    private void handleBatteryLevelPayloadsMW08(int commandId, byte[] payloads) {
        if(getBatteryLevelYet) {
            getBatteryLevelYet = false;
            galroTo.sendPacket(MW08_COMMANDS.REGISTER_BATTERY, MW08_PAYLOADS.REGISTER_BATTERY);
        }
        publishBattery(payloads[0], payloads.length > 1 ? (int) payloads[1] : -1);
    }

    /**
     * Record layout: byte 0 is the enable flag (1 means enabled), byte 1 a length that includes
     * the six address bytes, bytes 2 to 7 the address, then the name in the default charset.
     * Example: a length byte of 10 means a 4-byte name at offsets 8 to 11. A short record or a
     * negative name length throws, and the catch returns a placeholder named "Error Data" with six
     * zero address bytes, so the walk still counts the entry.
     */
    private ConnectedDeviceInfo parseDeviceInfo(boolean paired, byte[] device) {
        try {
            boolean enable = device[0] == 1;
            int length = device[1] - 6;
            byte[] addr = new byte[6];

            System.arraycopy(device, 2, addr, 0, 6);

            byte[] nameBytes = new byte[length];
            System.arraycopy(device, 8, nameBytes, 0, length);
            String name = new String(nameBytes);
            return new ConnectedDeviceInfo(name, addr, enable, paired);
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("error connected data", BytesUtils.getHexadecimalStringFromBytes(device));
            return new ConnectedDeviceInfo("Error Data", new byte[]{0,0,0,0,0,0}, false, paired);
        }
    }

    private void handleNextInfo(byte[] subData, List<ConnectedDeviceInfo> pairedList, List<ConnectedDeviceInfo>
            unpairedList) {
        if (null == subData || subData.length == 0) {
            return;
        }
        if (subData.length < 10) {
            Log.w("data error!", "connected device data error. " + BytesUtils.getHexadecimalStringFromBytes(subData));
            return;
        }
        boolean isPaired = subData[0] == (byte) 0xf1 ? true : false;
        boolean deviceEnable = subData[1] == 0x01 ? true : false;
        int length = subData[2] - 6;
        int nextInfoIndex = 3 + 6 + length;
        byte[] deviceAddr = new byte[6];
        System.arraycopy(subData, 3, deviceAddr, 0, 6);

        byte[] nameBytes = new byte[length];
        System.arraycopy(subData, 9, nameBytes, 0, length);
        String deviceName = new String(nameBytes);

        ConnectedDeviceInfo deviceInfo = new ConnectedDeviceInfo(deviceName, deviceAddr, deviceEnable, isPaired);
        if (isPaired) {
            pairedList.add(deviceInfo);
        } else {
            unpairedList.add(deviceInfo);
        }
        if (subData.length > nextInfoIndex) {
            byte[] remainingData = new byte[subData.length - nextInfoIndex];
            System.arraycopy(subData, nextInfoIndex, remainingData, 0, subData.length - nextInfoIndex);
            handleNextInfo(remainingData, pairedList, unpairedList);
        }
    }

    /**
     * Maps a command id to the publisher call for its result, pairing success with the value the
     * matching setter stored. For example, setInEarDetection(true) followed by a SET_SUCCESS reply
     * publishes in-ear detection true with success true. If no setter ran, the echoed value is the
     * field's initial value: null, false, 0, or 40 for the pairing duration. Ids without a case,
     * such as CONNECTION_STATUS or VOLUME_BUTTON_PRESS_CODE, are only logged.
     */
    private void publishSetResult(int commandId, boolean success) {
        switch (commandId) {
            case MW08_COMMANDS.WV:
                mGemoMW08ProtocolPublisher.publishWorldVolumeSetResult(presentWorldVolumeInfo, presentValue, success);
                break;
            case MW08_COMMANDS.AUTO_OFF:
                mGemoMW08ProtocolPublisher.publishAutoOffInfoSetDone(presentAutoOffInfo, success);
                break;
            case MW08_COMMANDS.AUTO_SWITCH:
                mGemoMW08ProtocolPublisher.publishSetAutoSwitchDone(presentAutoSwitchOn, success);
                break;
            case MW08_COMMANDS.IN_EAR_DETECTION:
                mGemoMW08ProtocolPublisher.publishSetInEarDetectionDone(presentInEarDetection, success);
                break;
            case MW08_COMMANDS.FIND_DEVICE:
                mGemoMW08ProtocolPublisher.publishFindDeviceSetToneDone(presentFindDeviceTone, success);
                break;
            case MW08_COMMANDS.PAIRING_DURATION:
                mGemoMW08ProtocolPublisher.publishSetPairingDurationDone(presentPairingDuration, success);
                break;
            case MW08_COMMANDS.SET_SERIAL_NUMBER:
                mGemoMW08ProtocolPublisher.publishSetSerialNumberDone(presentSerialNumber, success);
                break;
            case MW08_COMMANDS.INTERFACE_SOUND:
                mGemoMW08ProtocolPublisher.publishSetInterfaceSoundDone(presentInterfaceSound, success);
                break;
            // Reports the whole last enable or remove request together with the result.
            case MW08_COMMANDS.SET_CONNECTED_DEVICE:
                mGemoMW08ProtocolPublisher.publishConnectedDeviceInfoChanged(success, deviceIsPaired,
                        deviceMacAddr, deviceIsRemove, deviceEnable);
                break;
            case MW08_COMMANDS.DEVICE_NAME:
                mGemoMW08ProtocolPublisher.publishSetDeviceNameDone(presentDeviceName, success);
                break;
            case MW08_COMMANDS.FACTORY_RESET:
                mGemoMW08ProtocolPublisher.publishFactoryResetResult(success);
                break;
            case MW08_COMMANDS.START_PAIRING:
                mGemoMW08ProtocolPublisher.publishStartPairingResult(success);
                break;
            default:
                Log.w(TAG, "unknown commandType : " + BytesUtils.getHexadecimalStringFromInt(commandId));
                break;
        }
    }

    /**
     * This and the following publish helpers each forward to one method of the single publisher.
     */
    private void publishAutoOffTimer(AutoOffInfo info) {
        mGemoMW08ProtocolPublisher.publishAutoOffInfo(info);
    }

    private void publishInEarDetection(boolean onOff) {
        mGemoMW08ProtocolPublisher.publishGotInEarDetection(onOff);
    }

    private void publishAutoSwitch(boolean onOff) {
        mGemoMW08ProtocolPublisher.publishGotAutoSwitch(onOff);
    }

    private void publishWorldVolumeInfo(WorldVolumeInfo info, int value) {
        mGemoMW08ProtocolPublisher.publishWorldVolumeState(info, value);
    }

    private void publishWorldVolumeInfoNotify(WorldVolumeInfo info, int value) {
        mGemoMW08ProtocolPublisher.publishWorldVolumeStateNotify(info, value);
    }

    private void publishFindDeviceToneEnable(boolean enable) {
        mGemoMW08ProtocolPublisher.publishFindDeviceToneState(enable);
    }

    /**
     * The field lists themselves are passed; getConnectedDevices later clears these same instances
     * for the next walk.
     */
    private void publishConnectedDeviceList(List<ConnectedDeviceInfo> pairedList,
                                            List<ConnectedDeviceInfo> savedList) {
        mGemoMW08ProtocolPublisher.publishConnectedDeviceList(pairedList, savedList);
    }

    public void publishConnectionStatus(ConnectionStatus status) {
        mGemoMW08ProtocolPublisher.publishConnectionStatus(status);
    }

    private void publishProductId(byte[] productIdBytes) {
        mGemoMW08ProtocolPublisher.publishGotProductId(productIdBytes);
    }

    private void publishInterfaceSound(boolean onOff) {
        mGemoMW08ProtocolPublisher.publishGotInterfaceSound(onOff);
    }

    private void publishPairingDuration(int duration) {
        mGemoMW08ProtocolPublisher.publishGotPairingDuration(duration);
    }

    private void publishBattery(int left, int right) {
        mGemoMW08ProtocolPublisher.publishGotBatteryLevel(left, right);
    }

    /**
     * Returns the publisher that carries every result of this plugin, not only world-volume
     * results.
     */
    @Override
    public GemoProtocolPublisher getWorldVolumePublisher() {
        return mGemoMW08ProtocolPublisher;
    }

    @Override
    public void onError(Reason reason) {
        // The error is published with the last requested world-volume mode, whatever the reason.
        mGemoMW08ProtocolPublisher.publishError(presentWorldVolumeInfo, reason);
    }

    @Override
    public void setLedEnable(boolean enable) {
    }

}

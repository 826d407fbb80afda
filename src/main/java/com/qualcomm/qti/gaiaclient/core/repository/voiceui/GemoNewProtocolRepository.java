/*
 * Repository that turns earphone setting calls from the app into request objects and runs them
 * through GaiaClientService's request manager. It then routes the answers back to app listeners.
 * Setters build a SetEarphoneSettingRequest tagged with a setting type, paired with a callback
 * from buildSetListener whose failures go through onErrorForInfo; getters build a
 * GetEarphoneSettingRequest with the same type constants. Results never come back as return
 * values: after init, the publication manager calls mSubscriber and deviceInformationSubscriber.
 * These forward each event to the matching single listener, or to the battery and connection
 * listener lists under their own locks. Every listener field may be null, and an event with no
 * listener set is dropped.
 */
package com.qualcomm.qti.gaiaclient.core.repository.voiceui;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.data.AutoOffInfo;
import com.qualcomm.qti.gaiaclient.core.data.ConnectionStatus;
import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.data.WorldVolumeInfo;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.gemo.ConnectedDeviceInfo;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.DeviceInformationSubscriber;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.GemoProtocolSubscriber;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;
import com.qualcomm.qti.gaiaclient.core.requests.gemo.GetAllSettingsRequest;
import com.qualcomm.qti.gaiaclient.core.requests.gemo.GetEarphoneSettingRequest;
import com.qualcomm.qti.gaiaclient.core.requests.gemo.GetProductIdRequest;
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RegisterBatteryLevelRequest;
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel;
import com.qualcomm.qti.gaiaclient.core.requests.gemo.SetEarphoneSettingRequest;
import com.qualcomm.qti.gaiaclient.core.requests.gemo.SetLEDRequest;

import java.util.ArrayList;
import java.util.List;

public final class GemoNewProtocolRepository {
    private static final String TAG = "GemoNewProtocolRepository";
    /**
     * Single shared instance, created on the first getInstance call; init and release reach both
     * subscribers through it.
     */
    private static GemoNewProtocolRepository sInstance;

    /**
     * Reacts only to DeviceInfo.GAIA_VERSION; every other kind of device information is ignored.
     */
    private final DeviceInformationSubscriber deviceInformationSubscriber = new DeviceInformationSubscriber() {
        @Override
        public void onInfo(DeviceInfo deviceInfo, Object value) {
            if (deviceInfo == DeviceInfo.GAIA_VERSION) {
                if(onGotGaiaVersionListener!=null){
                    // The cast unboxes value, so the publisher must deliver the version as an
                    // Integer; with no version listener set, the value is dropped.
                    onGotGaiaVersionListener.onGotGaiaVersion((int) value);
                }
            }
        }

        // Device information errors are swallowed, so the version listener gets no call at all
        // when the version cannot be read.
        @Override
        public void onError(DeviceInfo deviceInfo, Reason reason) {

        }
    };

    /**
     * Created on first add and guarded by connectLock; listeners are called in insertion order and
     * can drop themselves by returning true.
     */
    private List<ConnectStatusListener> connectionStatusListeners;
    /**
     * Created on first add and guarded by batteryLock; duplicates are refused, and listeners drop
     * themselves by returning true.
     */
    private List<BatteryLevelListener> batteryLevelListeners;
    /**
     * Only one settings listener at a time: a new one replaces the old, and reset clears it. Most
     * subscriber events and all handled setter failures go here.
     */
    private SettingListener settingListener;
    /**
     * Receives product id bytes, or null when the product id read fails.
     */
    private ProductIdListener productIdListener;
    /**
     * Receives SKU bytes from onGotSkuNumberBytes.
     */
    private SkuNumberListener skuNumberListener;
    /**
     * Called from deviceInformationSubscriber with the device's version number.
     */
    private OnGotGaiaVersionListener onGotGaiaVersionListener;
    /**
     * Receives LED set results from mSubscriber; setLEDEnable registers no error callback of its
     * own.
     */
    private OnSetLedListener onSetLedListener;

    // initiator is the setting id that was passed to the failed SetEarphoneSettingRequest
    private void onErrorForInfo(int initiator, Object target, Reason reason){
        // With no settings listener every failure is dropped. The target is the same object the
        // setter gave buildSetListener, so each cast below matches the value that setter passed.
        if(settingListener != null){
            // Only five setting types report failures here. Failures of pairing duration, serial
            // number, auto switch, interface sound, factory reset, start pairing or connected
            // device actions fall through with no callback.
            switch (initiator){
                case SetEarphoneSettingRequest.TYPE_WORLD_VOLUME:
                    // The reason is passed on as its enum name string rather than as the Reason
                    // itself.
                    settingListener.onWorldVolumeError((WorldVolumeInfo) target,reason.name());
                    break;
                case SetEarphoneSettingRequest.TYPE_AUTO_OFF:
                    settingListener.onAutoOffError((AutoOffInfo) target,reason);
                    break;
                case SetEarphoneSettingRequest.TYPE_IN_EAR_DETECTION:
                    settingListener.onInEarDetectionError(reason);
                    break;
                case SetEarphoneSettingRequest.TYPE_DEVICE_NAME:
                    // A failed name change is reported as a done call with success false, and
                    // carries no reason.
                    settingListener.onSetDeviceNameDone((String) target,false);
                    break;
                case SetEarphoneSettingRequest.TYPE_FIND_DEVICE:
                    settingListener.onSetFindDeviceToneError(reason);
                    break;
            }
        }
    }

    /**
     * Private, so getInstance is the only way to obtain the repository.
     */
    private GemoNewProtocolRepository() {
    }

    public static GemoNewProtocolRepository getInstance() {
        // Created lazily; every later call returns the same object.
        if (sInstance == null) {
            sInstance = new GemoNewProtocolRepository();
        }

        return sInstance;
    }


    /**
     * Until this runs, no result, battery level or connection status reaches any listener, though
     * requests can still be sent. It reads the subscribers from sInstance, so getInstance must
     * have been called first.
     */
    public void init() {
        final PublicationManager pubManager = GaiaClientService.getPublicationManager();
        pubManager.subscribe(sInstance.mSubscriber);
        pubManager.subscribe(sInstance.deviceInformationSubscriber);
    }

    /**
     * Reverses init but keeps all listeners and lists, so a later init resumes delivery to them.
     */
    public void release() {
        if (null != sInstance) {
            final PublicationManager pubManager = GaiaClientService.getPublicationManager();
            pubManager.unsubscribe(sInstance.mSubscriber);
            pubManager.unsubscribe(sInstance.deviceInformationSubscriber);
        }
    }

    /**
     * Clears only the settings listener; battery, connection, product id, SKU, version and LED
     * listeners stay registered.
     */
    public void reset() {
        settingListener = null;

    }

    /**
     * Asks for all settings in one request; the values arrive later through the subscriber
     * callbacks, not from this method.
     */
    public void fetchData(final Context context) {
        GetAllSettingsRequest settingsRequest = new GetAllSettingsRequest(RequestModel.LV01);
        executeRequest(context, settingsRequest);
    }


    /**
     * Callback for setter requests. Progress and completion are ignored, and only a failure is
     * acted on, by handing the setting type and target to onErrorForInfo. Set results such as
     * onSetAutoSwitchDone reach the settings listener through mSubscriber instead.
     */
    private RequestListener<Void, Void, Reason> buildSetListener(final int initiator, final Object target) {
        return new RequestListener<Void, Void, Reason>() {
            @Override
            public void onProgress(Void progress) {
            }

            @Override
            public void onError(Reason reason) {
                onErrorForInfo(initiator,target,reason);
            }

            @Override
            public void onComplete(Void result) {
            }
        };
    }

    /**
     * No error listener is attached, so the outcome is seen only if the subscriber reports
     * onSetLedEnableDone.
     */
    public void setLEDEnable(Context context,boolean enable){
        executeRequest(context,new SetLEDRequest(enable));
    }

    /**
     * The WorldVolumeInfo is both the request target and the object onErrorForInfo hands back on
     * failure, so the listener learns which volume setting failed; volume is the value sent.
     */
    public void setWorldVolume(Context context, final WorldVolumeInfo volumeInfo, int volume) {
        executeRequest(context, new SetEarphoneSettingRequest(RequestModel.LV01
                ,buildSetListener(SetEarphoneSettingRequest.TYPE_WORLD_VOLUME,volumeInfo)
                ,SetEarphoneSettingRequest.TYPE_WORLD_VOLUME
                , volumeInfo
                ,volume));
    }

    /**
     * The answer arrives through onWorldVolumeInfo and reaches the listener as
     * onGotWorldVolumeState.
     */
    public void getWorldVolume(Context context){
        executeRequest(context,new GetEarphoneSettingRequest(RequestModel.LV01,SetEarphoneSettingRequest.TYPE_WORLD_VOLUME));
    }

    /**
     * Same as getWorldVolume but built with RequestModel.LV02.
     */
    public void p16_getWorldVolume(Context context){
        executeRequest(context,new GetEarphoneSettingRequest(RequestModel.LV02,SetEarphoneSettingRequest.TYPE_WORLD_VOLUME));
    }

    /**
     * Same as setWorldVolume but built with RequestModel.LV02; failures take the same error path.
     */
    public void p16_setWorldVolume(Context context, final WorldVolumeInfo volumeInfo, int volume) {
        executeRequest(context, new SetEarphoneSettingRequest(RequestModel.LV02
                ,buildSetListener(SetEarphoneSettingRequest.TYPE_WORLD_VOLUME,volumeInfo)
                ,SetEarphoneSettingRequest.TYPE_WORLD_VOLUME
                ,volumeInfo, volume));
    }

    /**
     * The AutoOffInfo carries the whole value, so the extra argument is null; on failure the same
     * object returns through onAutoOffError.
     */
    public void setAutoOffTimer(Context context, final AutoOffInfo autoOffInfo) {
        executeRequest(context, new SetEarphoneSettingRequest(RequestModel.LV01
                ,buildSetListener(SetEarphoneSettingRequest.TYPE_AUTO_OFF,autoOffInfo)
                ,SetEarphoneSettingRequest.TYPE_AUTO_OFF
                , autoOffInfo
                ,null));
    }

    public void getAutoOff(Context context){
        executeRequest(context,new GetEarphoneSettingRequest(RequestModel.LV01,SetEarphoneSettingRequest.TYPE_AUTO_OFF));
    }

    /**
     * The boolean is boxed as the error target, but the in-ear failure callback passes only the
     * reason.
     */
    public void setInEarDetection(Context context, final boolean enable) {
        executeRequest(context, new SetEarphoneSettingRequest(RequestModel.LV01
                ,buildSetListener(SetEarphoneSettingRequest.TYPE_IN_EAR_DETECTION,enable)
                ,SetEarphoneSettingRequest.TYPE_IN_EAR_DETECTION
                ,enable
                ,null));
    }

    public void getInEarDetection(Context context){
        executeRequest(context,new GetEarphoneSettingRequest(RequestModel.LV01,SetEarphoneSettingRequest.TYPE_IN_EAR_DETECTION));
    }

    /**
     * The outcome arrives as onFindDeviceSetToneDone, or as onSetFindDeviceToneError either from
     * the subscriber or from onErrorForInfo.
     */
    public void setFindDeviceToneEnable(Context context, final boolean enable) {
        executeRequest(context, new SetEarphoneSettingRequest(RequestModel.LV01
                ,buildSetListener(SetEarphoneSettingRequest.TYPE_FIND_DEVICE,enable)
                ,SetEarphoneSettingRequest.TYPE_FIND_DEVICE
                , enable
                ,null));
    }

    public void getFindDeviceToneState(Context context){
        executeRequest(context,new GetEarphoneSettingRequest(RequestModel.LV01,SetEarphoneSettingRequest.TYPE_FIND_DEVICE));
    }

    /**
     * The reply fans out to every connection status listener, not to the settings listener.
     */
    public void getConnectionStatus(Context context) {
        executeRequest(context, new GetEarphoneSettingRequest(RequestModel.LV01,SetEarphoneSettingRequest.TYPE_GET_CONNECTION_STATUS));
    }

    /**
     * Registers for battery reports instead of reading once; each report reaches all battery
     * listeners through onGotBatteryLevel.
     */
    public void getBatteryLevel(Context context) {
        executeRequest(context, new RegisterBatteryLevelRequest());
    }

    /**
     * The duration is sent as the value. This type has no case in onErrorForInfo, so a failed
     * request produces no error callback from that path.
     */
    public void setPairingModeDuration(Context context, int duration) {
        executeRequest(context, new SetEarphoneSettingRequest(RequestModel.LV01
                ,buildSetListener(SetEarphoneSettingRequest.TYPE_PAIRING_DURATION,duration)
                ,SetEarphoneSettingRequest.TYPE_PAIRING_DURATION
                , duration,null));
    }

    public void getPairingDuration(Context context) {
        executeRequest(context, new GetEarphoneSettingRequest(RequestModel.LV01,SetEarphoneSettingRequest.TYPE_PAIRING_DURATION));
    }

    /**
     * Paired and saved device lists come back together through onGotConnectedDeviceList.
     */
    public void getConnectedDevices(Context context) {
        executeRequest(context, new GetEarphoneSettingRequest(RequestModel.LV01,SetEarphoneSettingRequest.TYPE_GET_CONNECTED_DEVICE));
    }

    public void setConnectedDeviceInfo(Context context, final boolean isConnectOrDisconnect, final boolean isLeftOrRight,
                                       final boolean isCurrentOrAlternative, final byte[] address) {
        // action code: 0-2 when connecting, 3-5 when disconnecting
        int action;
        // isLeftOrRight is tested first and wins over isCurrentOrAlternative. For example, connect
        // true, left true, current true gives 2, while connect false, left false, current true
        // gives 4.
        if (isConnectOrDisconnect) {
            if (isLeftOrRight) {
                action = 2;
            } else if (isCurrentOrAlternative) {
                action = 1;
            } else {
                action = 0;
            }
        } else if (isLeftOrRight) {
            action = 5;
        } else if (isCurrentOrAlternative) {
            action = 4;
        } else {
            action = 3;
        }
        // A set request reuses the TYPE_GET_CONNECTED_DEVICE id, with the action code as value and
        // the address as the extra argument. The action code is also the error target, but this
        // type has no case in onErrorForInfo.
        executeRequest(context, new SetEarphoneSettingRequest(
                RequestModel.LV01
                ,buildSetListener(SetEarphoneSettingRequest.TYPE_GET_CONNECTED_DEVICE,action)
                ,SetEarphoneSettingRequest.TYPE_GET_CONNECTED_DEVICE
                , action
                , address));
    }

    /**
     * The result goes to productIdListener, with null on failure.
     */
    public void getProductId(Context context) {
        executeRequest(context, new GetProductIdRequest(RequestModel.LV01));
    }

    /**
     * SKU bytes are delivered to skuNumberListener, not to the settings listener.
     */
    public void getSkuNumber(Context context) {
        executeRequest(context, new GetEarphoneSettingRequest(RequestModel.LV01,SetEarphoneSettingRequest.TYPE_SKU_NUMBER));
    }

    /**
     * There is nothing to send, so value and extra are null; the string target only labels the
     * error path, which has no case for this type.
     */
    public void factoryReset(Context context) {
        executeRequest(context, new SetEarphoneSettingRequest(RequestModel.LV01
                ,buildSetListener(SetEarphoneSettingRequest.TYPE_FACTORY_RESET,"factory reset")
                ,SetEarphoneSettingRequest.TYPE_FACTORY_RESET
                , null,null));
    }

    /**
     * The name is the error target, so a failed change returns it to onSetDeviceNameDone with
     * success false.
     */
    public void setDeviceName(Context context, final String name) {
        executeRequest(context, new SetEarphoneSettingRequest(RequestModel.LV01
                ,buildSetListener(SetEarphoneSettingRequest.TYPE_DEVICE_NAME,name)
                ,SetEarphoneSettingRequest.TYPE_DEVICE_NAME
                , name,null));
    }

    /**
     * The outcome arrives through onSetSerialNumberDone or onSetSerialNumberError from the
     * subscriber, not through onErrorForInfo.
     */
    public void setSerialNumber(Context context, final String serialNumberBytes) {
        executeRequest(context, new SetEarphoneSettingRequest(RequestModel.LV01
                ,buildSetListener(SetEarphoneSettingRequest.TYPE_SET_SERIAL_NUMBER,serialNumberBytes)
                ,SetEarphoneSettingRequest.TYPE_SET_SERIAL_NUMBER
                , serialNumberBytes,null));
    }

    /**
     * Same as setSerialNumber but built with RequestModel.LV02.
     */
    public void p16_setSerialNumber(Context context, final String serialNumberBytes){
        executeRequest(context, new SetEarphoneSettingRequest(RequestModel.LV02
                ,buildSetListener(SetEarphoneSettingRequest.TYPE_SET_SERIAL_NUMBER,serialNumberBytes)
                ,SetEarphoneSettingRequest.TYPE_SET_SERIAL_NUMBER
                , serialNumberBytes,null));
    }

    /**
     * Like factoryReset it sends no value; the outcome arrives through onStartPairDone.
     */
    public void startPairing(Context context) {
        executeRequest(context, new SetEarphoneSettingRequest(RequestModel.LV01
                ,buildSetListener(SetEarphoneSettingRequest.TYPE_START_PAIRING,"start pairing")
                ,SetEarphoneSettingRequest.TYPE_START_PAIRING
                ,null,null));
    }

    /**
     * The outcome arrives as onSetAutoSwitchDone or onAutoSwitchError from the subscriber.
     */
    public void setAutoSwitch(Context context, final boolean enable) {
        executeRequest(context, new SetEarphoneSettingRequest(RequestModel.LV01
                ,buildSetListener(SetEarphoneSettingRequest.TYPE_AUTO_SWITCH,enable)
                ,SetEarphoneSettingRequest.TYPE_AUTO_SWITCH
                , enable,null));
    }

    public void getAutoSwitch(Context context){
        executeRequest(context, new GetEarphoneSettingRequest(RequestModel.LV01,SetEarphoneSettingRequest.TYPE_AUTO_SWITCH));
    }

    /**
     * The outcome arrives as onSetInterfaceSoundDone or onInterfaceSoundError from the subscriber.
     */
    public void setInterfaceSound(Context context, final boolean enable) {
        executeRequest(context, new SetEarphoneSettingRequest(RequestModel.LV01
                ,buildSetListener(SetEarphoneSettingRequest.TYPE_INTERFACE_SOUND,enable)
                ,SetEarphoneSettingRequest.TYPE_INTERFACE_SOUND
                ,enable,null));
    }

    public void getInterfaceSound(Context context){
        executeRequest(context, new GetEarphoneSettingRequest(RequestModel.LV01,SetEarphoneSettingRequest.TYPE_INTERFACE_SOUND));
    }

    /**
     * The earphone's own address comes back as bytes through onGotThisDeviceAddress.
     */
    public void getThisDevice(Context context){
        executeRequest(context, new GetEarphoneSettingRequest(RequestModel.LV01,SetEarphoneSettingRequest.TYPE_GET_THIS_DEVICE));
    }

    /**
     * The contains check ignores a listener already present, so each listener is called at most
     * once per report.
     */
    public void addBatteryLevelListener(final BatteryLevelListener listener) {
        synchronized (batteryLock) {
            if (batteryLevelListeners == null) {
                batteryLevelListeners = new ArrayList<>();
            }
            if (!batteryLevelListeners.contains(listener)) {
                batteryLevelListeners.add(listener);
            }
        }
    }

    /**
     * Does nothing before the first add; otherwise the listener is removed if present.
     */
    public void removeBatteryListener(final BatteryLevelListener listener) {
        synchronized (batteryLock) {
            if (batteryLevelListeners != null) {
                batteryLevelListeners.remove(listener);
            }
        }
    }

    /**
     * Empties the list but keeps it, so later adds reuse it.
     */
    public void clearBatteryListener() {
        synchronized (batteryLock) {
            if (batteryLevelListeners != null) {
                batteryLevelListeners.clear();
            }
        }
    }

    /**
     * There is no contains check here, so adding the same listener twice calls it twice per status
     * and needs two removals.
     */
    public void addConnectionStatusListener(final ConnectStatusListener listener) {
        synchronized (connectLock) {
            if (connectionStatusListeners == null) {
                connectionStatusListeners = new ArrayList<>();

            }
            connectionStatusListeners.add(listener);
        }
    }

    /**
     * ArrayList.remove drops only the first occurrence of a listener added more than once.
     */
    public void removeConnectionStatusListener(final ConnectStatusListener listener) {
        synchronized (connectLock) {
            if (connectionStatusListeners != null) {
                connectionStatusListeners.remove(listener);
            }
        }
    }

    public void clearConnectionStatusListener() {
        synchronized (connectLock) {
            if (connectionStatusListeners != null) {
                connectionStatusListeners.clear();
            }
        }
    }
    /**
     * Receives the protocol events published after init and forwards each to the matching app
     * listener; every forward is skipped when that listener is null.
     */
    private final GemoProtocolSubscriber mSubscriber = new GemoProtocolSubscriber() {
        @Override
        public void onGotBatteryLevel(int leftBatteryLevel, int rightBatteryLevel) {
            synchronized (batteryLock) {
                if (null != batteryLevelListeners) {
                    // listeners returning true are removed after the notification
                    final List<GemoNewProtocolRepository.BatteryLevelListener> failedList = new ArrayList<>();
                    // Listeners run while batteryLock is held. A callback must not add or remove
                    // battery listeners itself, because ArrayList.forEach would throw
                    // ConcurrentModificationException; returning true is the way to unsubscribe.
                    batteryLevelListeners.forEach((listener) -> {
                        if (listener.onGotBatteryLevel(leftBatteryLevel, rightBatteryLevel)) {
                            failedList.add(listener);
                        }
                    });

                    // Removal waits until iteration ends, which keeps the loop valid.
                    batteryLevelListeners.removeAll(failedList);
                }
            }

        }


        @Override
        public void onGotConnectionStatus(ConnectionStatus connectionStatusData) {
            synchronized (connectLock) {
                if (null != connectionStatusListeners) {
                    // listeners returning true are removed after the notification
                    final List<GemoNewProtocolRepository.ConnectStatusListener> failedList = new ArrayList<>();
                    // Same rule as the battery loop: callbacks run under connectLock and must not
                    // change this list themselves.
                    connectionStatusListeners.forEach((listener) -> {
                        if (listener.onGotConnectionStatus(connectionStatusData)) {
                            failedList.add(listener);
                        }
                    });

                    // With duplicates, removeAll drops every copy of a listener that returned
                    // true, even a copy that returned false.
                    connectionStatusListeners.removeAll(failedList);
                }

            }
        }

        @Override
        public void OnProductIdError(Reason reason) {
            // A failed read gives productIdListener null instead of bytes, so its implementer must
            // treat null as failure. It also raises OnProductIdError on the settings listener.
            if(productIdListener != null){
                productIdListener.onGotProductId(null);
            }
            if(settingListener != null){
                settingListener.OnProductIdError(reason);
            }
        }

        @Override
        public void onGotProductId(byte[] bytes) {
            if(productIdListener != null){
                productIdListener.onGotProductId(bytes);
            }
        }

        @Override
        public void onGotSkuNumberBytes(byte[] data) {
            // SKU bytes go only to skuNumberListener; the settings listener's onGotSkuNumberBytes
            // is not called here.
            if(skuNumberListener != null){
                skuNumberListener.onGotSkuNumberData(data);
            }
        }

        @Override
        public void onSetLedEnableDone(boolean success,boolean isEnable) {
            if(onSetLedListener!=null){
                onSetLedListener.onSetLedEnableDone(success,isEnable);
            }
        }

        @Override
        public void onGotAutoSwitch(boolean enable) {
            if(settingListener != null){
                settingListener.onGotAutoSwitch(enable);
            }
        }

        @Override
        public void onGotInterfaceSound(boolean open) {
            if(settingListener != null){
                settingListener.onGotInterfaceSound(open);
            }
        }

        @Override
        public void onGotThisDeviceAddress(byte[] address) {
            if(settingListener != null){
                settingListener.onGotThisDeviceAddress(address);
            }
        }

        @Override
        public void onGotFindDeviceToneState(boolean isEnable) {
            if(settingListener != null){
                settingListener.onGotFindDeviceToneState(isEnable);
            }
        }

        @Override
        public void onGotConnectedDeviceList(List<ConnectedDeviceInfo> pairedList, List<ConnectedDeviceInfo> savedList) {
            if(settingListener != null){
                settingListener.onGotConnectedDeviceList(pairedList,savedList);
            }
        }

        @Override
        public void onGotInEarDetection(boolean enable) {
            if(settingListener != null){
                settingListener.onGotInEarDetection(enable);
            }
        }

        @Override
        public void onWorldVolumeInfo(WorldVolumeInfo volumeInfo, int volumeValue) {
            if(settingListener != null){
                settingListener.onGotWorldVolumeState(volumeInfo,volumeValue);
            }
        }

        // Forwarded to a callback separate from onWorldVolumeInfo, so the listener can handle the
        // two events differently.
        @Override
        public void onWorldVolumeInfoNotify(WorldVolumeInfo volumeInfo, int volumeValue) {
            if(settingListener != null){
                settingListener.onGotWorldVolumeStateNotify(volumeInfo,volumeValue);
            }
        }

        @Override
        public void onGotPairingDuration(int duration) {
            if(settingListener != null){
                settingListener.onGotPairingDuration(duration);
            }
        }

        @Override
        public void onAutoOffInfo(AutoOffInfo autoOffInfo) {
            if(settingListener != null){
                settingListener.onAutoOffInfo(autoOffInfo);
            }
        }
        // The set result reaches the listener as onSetWorldVolumeCallback, with the volume value
        // as its expected volume.
        @Override
        public void onWorldVolumeInfoSetDone(WorldVolumeInfo volumeInfo, int volumeValue, boolean success) {
            if(settingListener != null){
                settingListener.onSetWorldVolumeCallback(volumeInfo,volumeValue,success);
            }

        }

        @Override
        public void onConnectedDeviceChanged(boolean isConnectOrDisconnect, byte[] leftOrRightEarphoneAddress) {
            if(settingListener != null){
                settingListener.onConnectedDeviceChanged(isConnectOrDisconnect,leftOrRightEarphoneAddress);
            }
        }

        @Override
        public void onConnectedDeviceInfoChanged(boolean isConnectOrDisconnect, boolean isCurrentOrAlternative, byte[] leftOrRightEarphoneAddress
                , boolean isLeftDeviceOpen, boolean isRightDeviceOpen) {
            if(settingListener != null){
                settingListener.onConnectedDeviceInfoChanged(isConnectOrDisconnect,isCurrentOrAlternative,leftOrRightEarphoneAddress,isLeftDeviceOpen,isRightDeviceOpen);
            }
        }

        @Override
        public void onInEarDetectionError(Reason reason) {
            if(settingListener != null){
                settingListener.onInEarDetectionError(reason);
            }
        }

        @Override
        public void onInterfaceSoundError(Reason reason) {
            if(settingListener != null){
                settingListener.onInterfaceSoundError(reason);
            }
        }

        @Override
        public void onPairingDurationError(Reason reason) {
            if(settingListener != null){
                settingListener.onPairingDurationError(reason);
            }
        }

        @Override
        public void onAutoOffError(AutoOffInfo innerAutoOffInfo,Reason reason) {
            if(settingListener != null){
                settingListener.onAutoOffError(innerAutoOffInfo,reason);
            }
        }

        // Like onErrorForInfo, it turns the Reason into its name before passing it on.
        @Override
        public void onWorldVolumeError(WorldVolumeInfo volumeInfo, Reason reason) {
            if(settingListener != null){
                settingListener.onWorldVolumeError(volumeInfo,reason.name());
            }
        }

        @Override
        public void onAutoSwitchError(Reason reason) {
            if(settingListener != null){
                settingListener.onAutoSwitchError(reason);
            }
        }

        @Override
        public void onSetAutoSwitchDone(boolean success, boolean enable) {
            if(settingListener != null){
                settingListener.onSetAutoSwitchDone(success,enable);
            }
        }

        @Override
        public void onSetInterfaceSoundDone(boolean success, boolean enable) {
            if(settingListener != null){
                settingListener.onSetInterfaceSoundDone(success,enable);
            }
        }

        @Override
        public void onSetInEarDetectionDone(boolean success, boolean enable) {
            if(settingListener != null){
                settingListener.onSetInEarDetectionDone(success,enable);
            }
        }

        @Override
        public void onFactoryResetDone(boolean success) {
            if(settingListener != null){
                settingListener.onFactoryResetDone(success);
            }
        }

        @Override
        public void onStartPairDone(boolean success) {
            if(settingListener != null){
                settingListener.onStartPairDone(success);
            }
        }

        @Override
        public void onFindDeviceSetToneDone(boolean success,boolean enable) {
            if(settingListener != null){
                settingListener.onFindDeviceSetToneDone(success,enable);
            }
        }

        @Override
        public void onSetFindDeviceToneError(Reason reason) {
            if(settingListener != null){
                settingListener.onSetFindDeviceToneError(reason);
            }
        }

        @Override
        public void onSetPairingDurationDone(int duration,boolean success) {
            if(settingListener != null){
                settingListener.onSetPairingDurationDone(duration,success);
            }
        }

        @Override
        public void onSetSerialNumberDone(String serialNumberBytes,boolean success) {
            if(settingListener != null){
                settingListener.onSetSerialNumberDone(serialNumberBytes,success);
            }
        }

        @Override
        public void onSetSerialNumberError(Reason reason) {
            if(settingListener != null){
                settingListener.onSetSerialNumberError(reason);
            }
        }

        @Override
        public void onAutoOffInfoSetDone(AutoOffInfo autoOffInfo,boolean success) {
            if(settingListener != null){
                settingListener.onAutoOffInfoSetDone(autoOffInfo,success);
            }
        }

        @Override
        public void onSetDeviceNameDone(String name,boolean success) {
            if(settingListener != null){
                settingListener.onSetDeviceNameDone(name,success);
            }
        }

    };

    /**
     * Guards connectionStatusListeners and is held during add, remove, clear and notification.
     */
    private final Object connectLock = new Object();
    /**
     * Guards batteryLevelListeners and is held during add, remove, clear and notification.
     */
    private final Object batteryLock = new Object();

    /**
     * Replaces any previous settings listener; passing null stops settings callbacks, as reset
     * does.
     */
    public void setSettingListener(SettingListener settingListener) {
        this.settingListener = settingListener;
    }

    public void setProductIdListener(ProductIdListener productIdListener) {
        this.productIdListener = productIdListener;
    }

    /**
     * Returning true removes the listener after the current notification; false keeps it.
     */
    public interface ConnectStatusListener {
        boolean onGotConnectionStatus(ConnectionStatus connectionStatusData);
    }

    /**
     * Returning true removes the listener after the current notification; false keeps it.
     */
    public interface BatteryLevelListener {
        boolean onGotBatteryLevel(int leftBatteryLevel,int rightBatteryLevel);
    }

    /**
     * Fed both from mSubscriber and from onErrorForInfo; most settings have a read result, an
     * error and a set result.
     */
    public interface SettingListener{
        void onAutoOffInfo(AutoOffInfo autoOffInfo);
        void onAutoOffError(AutoOffInfo autoOffInfo,Reason reason);
        void onAutoOffInfoSetDone(AutoOffInfo autoOffInfo,boolean success);

        void onGotAutoSwitch(boolean autoSwitchIsEnable);
        void onAutoSwitchError(Reason reason);
        void onSetAutoSwitchDone(boolean success,boolean setEnable);

        void onGotInterfaceSound(boolean interfaceSoundIsEnable);
        void onInterfaceSoundError(Reason reason);
        void onSetInterfaceSoundDone(boolean success,boolean setEnable);

        void onGotFindDeviceToneState(boolean findDeviceToneIsEnable);
        void onSetFindDeviceToneError(Reason reason);
        void onFindDeviceSetToneDone(boolean success,boolean setIsEnable);

        void onGotInEarDetection(boolean inEarDetectionIsEnable);
        void onInEarDetectionError(Reason reason);
        void onSetInEarDetectionDone(boolean success,boolean setIsEnable);

        void onGotConnectedDeviceList(List<ConnectedDeviceInfo> pairedList,List<ConnectedDeviceInfo> savedList);
        void onConnectedDeviceChanged(boolean isConnect,byte[] address);
        void onConnectedDeviceInfoChanged(boolean isConnectOrDisconnect, boolean isCurrentOrAlternative, byte[] leftOrRightEarphoneAddress
                , boolean isLeftDeviceOpen, boolean isRightDeviceOpen);

        void onFactoryResetDone(boolean success);

        void OnProductIdError(Reason reason);

        void onStartPairDone(boolean success);

        void onGotPairingDuration(int pairingDuration);
        void onPairingDurationError(Reason reason);
        void onSetPairingDurationDone(int pairingDuration, boolean success);

        void onSetSerialNumberDone(String serialNumberBytes,boolean success);
        void onSetSerialNumberError(Reason reason);

        /**
         * mSubscriber routes SKU bytes to SkuNumberListener instead of this method.
         */
        void onGotSkuNumberBytes(byte[] skuNumberBytesArray);
        void onGotWorldVolumeState(WorldVolumeInfo volumeInfo, int curValue);
        void onGotWorldVolumeStateNotify(WorldVolumeInfo volumeInfo, int curValue);
        void onSetWorldVolumeCallback(WorldVolumeInfo volumeInfo,int expectedVolume,boolean success);
        void onWorldVolumeError(WorldVolumeInfo volumeInfo, String reason);

        void onSetDeviceNameDone(String name,boolean success);
        void onGotThisDeviceAddress(byte[] address);
        /**
         * mSubscriber routes product id bytes to ProductIdListener instead of this method.
         */
        void onGotProductId(byte[] productIdArray);
    }

    /**
     * Called with null when the product id read fails.
     */
    public interface ProductIdListener{
        void onGotProductId(byte[] productId);
    }

    public interface SkuNumberListener{
        void onGotSkuNumberData(byte[] sku);
    }

    public void setSkuNumberListener(SkuNumberListener skuNumberListener) {
        this.skuNumberListener = skuNumberListener;
    }

    /**
     * The version arrives only after init, when deviceInformationSubscriber sees GAIA_VERSION.
     */
    public void setOnGotGaiaVersionListener(OnGotGaiaVersionListener onGotGaiaVersionListener) {
        this.onGotGaiaVersionListener = onGotGaiaVersionListener;
    }

    public void setOnSetLedListener(OnSetLedListener onSetLedListener) {
        this.onSetLedListener = onSetLedListener;
    }

    public interface OnGotGaiaVersionListener{
        void onGotGaiaVersion(int version);
    }

    public interface OnSetLedListener{
        void onSetLedEnableDone(boolean success,boolean isEnable);
    }
    /**
     * Every request passes through here to the shared request manager; results come back
     * asynchronously, never as return values.
     */
    private void executeRequest(final Context aContext, final Request aRequest) {
        GaiaClientService.getRequestManager().execute(aContext, aRequest);
    }
}

// Stands in for the GAIA client library's Gemo settings subscriber (com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.GemoProtocolSubscriber).
package com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers;

import com.qualcomm.qti.gaiaclient.core.data.AutoOffInfo;
import com.qualcomm.qti.gaiaclient.core.data.ConnectionStatus;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.data.WorldVolumeInfo;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.gemo.ConnectedDeviceInfo;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;

import java.util.List;

/** Receives what GemoProtocolPublisher publishes. */
public interface GemoProtocolSubscriber extends Subscriber {
    @Override
    default Subscription getSubscription() {
        return CoreSubscription.GEMO_SETTING;
    }

    void onGotBatteryLevel(int leftBatteryLevel, int rightBatteryLevel);

    void onGotConnectionStatus(ConnectionStatus connectionStatus);

    void OnProductIdError(Reason reason);

    void onGotProductId(byte[] bytes);

    void onGotSkuNumberBytes(byte[] data);

    void onSetLedEnableDone(boolean success, boolean isEnable);

    void onGotAutoSwitch(boolean enable);

    void onGotInterfaceSound(boolean open);

    void onGotThisDeviceAddress(byte[] address);

    void onGotFindDeviceToneState(boolean isEnable);

    void onGotConnectedDeviceList(List<ConnectedDeviceInfo> pairedList, List<ConnectedDeviceInfo> savedList);

    void onGotInEarDetection(boolean enable);

    void onWorldVolumeInfo(WorldVolumeInfo volumeInfo, int volumeValue);

    void onWorldVolumeInfoNotify(WorldVolumeInfo volumeInfo, int volumeValue);

    void onGotPairingDuration(int duration);

    void onAutoOffInfo(AutoOffInfo autoOffInfo);

    void onWorldVolumeInfoSetDone(WorldVolumeInfo volumeInfo, int volumeValue, boolean success);

    void onConnectedDeviceChanged(boolean isConnectOrDisconnect, byte[] address);

    void onConnectedDeviceInfoChanged(boolean isConnectOrDisconnect, boolean isCurrentOrAlternative,
                                      byte[] address, boolean isLeftDeviceOpen, boolean isRightDeviceOpen);

    void onInEarDetectionError(Reason reason);

    void onInterfaceSoundError(Reason reason);

    void onPairingDurationError(Reason reason);

    void onAutoOffError(AutoOffInfo autoOffInfo, Reason reason);

    void onWorldVolumeError(WorldVolumeInfo volumeInfo, Reason reason);

    void onAutoSwitchError(Reason reason);

    void onSetAutoSwitchDone(boolean success, boolean enable);

    void onSetInterfaceSoundDone(boolean success, boolean enable);

    void onSetInEarDetectionDone(boolean success, boolean enable);

    void onFactoryResetDone(boolean success);

    void onStartPairDone(boolean success);

    void onFindDeviceSetToneDone(boolean success, boolean enable);

    void onSetFindDeviceToneError(Reason reason);

    void onSetPairingDurationDone(int duration, boolean success);

    void onSetSerialNumberDone(String serialNumber, boolean success);

    void onSetSerialNumberError(Reason reason);

    void onAutoOffInfoSetDone(AutoOffInfo autoOffInfo, boolean success);

    void onSetDeviceNameDone(String name, boolean success);
}

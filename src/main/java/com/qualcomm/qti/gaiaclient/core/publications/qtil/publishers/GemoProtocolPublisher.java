/*
 * Fans out results for the GEMO_SETTING subscription to GemoProtocolSubscriber listeners. Every
 * public method wraps one subscriber callback in a lambda and hands it to the inherited
 * forEachSubscriber. The methods fall into three groups: reported values, completions of set
 * requests carrying a successful flag, and errors carrying a Reason. No state is kept here, so
 * each call is independent. Arguments, including arrays and lists, are passed on by reference
 * without copying.
 */
package com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers;

import com.qualcomm.qti.gaiaclient.core.data.AutoOffInfo;
import com.qualcomm.qti.gaiaclient.core.data.ConnectionStatus;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.data.WorldVolumeInfo;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.gemo.ConnectedDeviceInfo;
import com.qualcomm.qti.gaiaclient.core.publications.core.Publisher;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.GemoProtocolSubscriber;

import java.util.List;

public class GemoProtocolPublisher extends Publisher<GemoProtocolSubscriber> {
    @Override
    public Subscription getSubscription() {
        return CoreSubscription.GEMO_SETTING;
    }

    public void publishAutoOffError(AutoOffInfo info, Reason reason) {
        forEachSubscriber(subscriber -> subscriber.onAutoOffError(info, reason));
    }

    public void publishAutoOffInfo(AutoOffInfo info) {
        forEachSubscriber(subscriber -> subscriber.onAutoOffInfo(info));
    }

    public void publishAutoOffInfoSetDone(AutoOffInfo info, boolean successful) {
        forEachSubscriber(subscriber -> subscriber.onAutoOffInfoSetDone(info, successful));
    }

    public void publishAutoSwitchError(Reason reason) {
        forEachSubscriber(subscriber -> subscriber.onAutoSwitchError(reason));
    }

    /**
     * address is handed on as the same byte array, so a subscriber that edits it changes what the
     * next subscriber sees.
     */
    public void publishConnectedDeviceChanged(boolean a2dp, byte[] address) {
        forEachSubscriber(subscriber -> subscriber.onConnectedDeviceChanged(a2dp, address));
    }

    /**
     * All five arguments go to onConnectedDeviceInfoChanged in the same order they arrive.
     */
    public void publishConnectedDeviceInfoChanged(boolean first, boolean a2dp, byte[] address,
                                                  boolean changedStage, boolean itEnd) {
        forEachSubscriber(subscriber ->
                subscriber.onConnectedDeviceInfoChanged(first, a2dp, address, changedStage, itEnd));
    }

    /**
     * Both lists are shared with each subscriber as given, with pairedList first and savedList
     * second in the callback.
     */
    public void publishConnectedDeviceList(List<ConnectedDeviceInfo> pairedList,
                                           List<ConnectedDeviceInfo> savedList) {
        forEachSubscriber(subscriber -> subscriber.onGotConnectedDeviceList(pairedList, savedList));
    }

    public void publishConnectionStatus(ConnectionStatus status) {
        forEachSubscriber(subscriber -> subscriber.onGotConnectionStatus(status));
    }

    /**
     * Despite its generic name, this reports world volume failures by routing them to
     * onWorldVolumeError.
     */
    public void publishError(WorldVolumeInfo info, Reason reason) {
        forEachSubscriber(subscriber -> subscriber.onWorldVolumeError(info, reason));
    }

    public void publishFactoryResetResult(boolean successful) {
        forEachSubscriber(subscriber -> subscriber.onFactoryResetDone(successful));
    }

    /**
     * Parameter order flips here: the subscriber gets successful first and enabled second, so
     * publishFindDeviceSetToneDone(true, false) arrives as onFindDeviceSetToneDone(false, true).
     */
    public void publishFindDeviceSetToneDone(boolean enabled, boolean successful) {
        forEachSubscriber(subscriber -> subscriber.onFindDeviceSetToneDone(successful, enabled));
    }

    public void publishFindDeviceToneState(boolean enable) {
        forEachSubscriber(subscriber -> subscriber.onGotFindDeviceToneState(enable));
    }

    public void publishGotAutoSwitch(boolean enabled) {
        forEachSubscriber(subscriber -> subscriber.onGotAutoSwitch(enabled));
    }

    /**
     * left and right go through as plain ints, with no range or unknown-value handling here.
     */
    public void publishGotBatteryLevel(int left, int right) {
        forEachSubscriber(subscriber -> subscriber.onGotBatteryLevel(left, right));
    }

    public void publishGotInEarDetection(boolean enabled) {
        forEachSubscriber(subscriber -> subscriber.onGotInEarDetection(enabled));
    }

    public void publishGotInterfaceSound(boolean enabled) {
        forEachSubscriber(subscriber -> subscriber.onGotInterfaceSound(enabled));
    }

    public void publishGotPairingDuration(int duration) {
        forEachSubscriber(subscriber -> subscriber.onGotPairingDuration(duration));
    }

    /**
     * bytes is passed on unparsed, and decoding the product id is left to subscribers.
     */
    public void publishGotProductId(byte[] bytes) {
        forEachSubscriber(subscriber -> subscriber.onGotProductId(bytes));
    }

    public void publishInEarDetectionError(Reason reason) {
        forEachSubscriber(subscriber -> subscriber.onInEarDetectionError(reason));
    }

    public void publishInterfaceSoundError(Reason reason) {
        forEachSubscriber(subscriber -> subscriber.onInterfaceSoundError(reason));
    }

    public void publishPairingDurationError(Reason reason) {
        forEachSubscriber(subscriber -> subscriber.onPairingDurationError(reason));
    }

    /**
     * Calls OnProductIdError, spelled with a capital O as the subscriber interface declares it.
     */
    public void publishProductIdError(Reason reason) {
        forEachSubscriber(subscriber -> subscriber.OnProductIdError(reason));
    }

    /**
     * As with the other boolean set-done methods (in-ear detection, interface sound, LED),
     * successful is moved ahead of enabled in the callback. For example,
     * publishSetAutoSwitchDone(false, true) becomes onSetAutoSwitchDone(true, false).
     */
    public void publishSetAutoSwitchDone(boolean enabled, boolean successful) {
        forEachSubscriber(subscriber -> subscriber.onSetAutoSwitchDone(successful, enabled));
    }

    /**
     * Unlike the boolean set-done methods, name keeps its first place and successful stays second.
     */
    public void publishSetDeviceNameDone(String name, boolean successful) {
        forEachSubscriber(subscriber -> subscriber.onSetDeviceNameDone(name, successful));
    }

    public void publishSetInEarDetectionDone(boolean enabled, boolean successful) {
        forEachSubscriber(subscriber -> subscriber.onSetInEarDetectionDone(successful, enabled));
    }

    public void publishSetInterfaceSoundDone(boolean enabled, boolean successful) {
        forEachSubscriber(subscriber -> subscriber.onSetInterfaceSoundDone(successful, enabled));
    }

    public void publishSetLedEnableDone(boolean enabled, boolean successful) {
        forEachSubscriber(subscriber -> subscriber.onSetLedEnableDone(successful, enabled));
    }

    /**
     * duration and successful keep their order, matching publishSetDeviceNameDone and
     * publishSetSerialNumberDone.
     */
    public void publishSetPairingDurationDone(int duration, boolean successful) {
        forEachSubscriber(subscriber -> subscriber.onSetPairingDurationDone(duration, successful));
    }

    public void publishSetSerialNumberDone(String serialNumber, boolean successful) {
        forEachSubscriber(subscriber -> subscriber.onSetSerialNumberDone(serialNumber, successful));
    }

    public void publishSetSerialNumberError(Reason reason) {
        forEachSubscriber(subscriber -> subscriber.onSetSerialNumberError(reason));
    }

    public void publishSkuNumberBytes(byte[] bytes) {
        forEachSubscriber(subscriber -> subscriber.onGotSkuNumberBytes(bytes));
    }

    public void publishStartPairingResult(boolean successful) {
        forEachSubscriber(subscriber -> subscriber.onStartPairDone(successful));
    }

    /**
     * Raw device bytes are forwarded to onGotThisDeviceAddress, so subscribers receive them as
     * this device's address.
     */
    public void publishThisDeviceBytes(byte[] bytes) {
        forEachSubscriber(subscriber -> subscriber.onGotThisDeviceAddress(bytes));
    }

    /**
     * volume travels with info and successful unchanged, and no range check is made here.
     */
    public void publishWorldVolumeSetResult(WorldVolumeInfo info, int volume, boolean successful) {
        forEachSubscriber(subscriber ->
                subscriber.onWorldVolumeInfoSetDone(info, volume, successful));
    }

    public void publishWorldVolumeState(WorldVolumeInfo info, int volume) {
        forEachSubscriber(subscriber -> subscriber.onWorldVolumeInfo(info, volume));
    }

    /**
     * Takes the same arguments as publishWorldVolumeState but calls onWorldVolumeInfoNotify, so
     * subscribers can handle the two paths separately.
     */
    public void publishWorldVolumeStateNotify(WorldVolumeInfo info, int volume) {
        forEachSubscriber(subscriber -> subscriber.onWorldVolumeInfoNotify(info, volume));
    }
}

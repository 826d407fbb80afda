package com.lv.bt.core

import android.annotation.SuppressLint
import android.content.Context
import com.lv.bt.callback.ConnectionStatusCallback
import com.lv.bt.callback.SettingCallback
import com.lv.bt.enums.SettingKey
import com.lv.bt.enums.value.AutoSwitchValue
import com.lv.bt.enums.value.ConnectedDeviceChangedValue
import com.lv.bt.enums.value.ConnectedDeviceHolder
import com.lv.bt.enums.value.ConnectedDeviceSetValue
import com.lv.bt.enums.value.DeviceName
import com.lv.bt.enums.value.FactoryResetResultValue
import com.lv.bt.enums.value.FindDeviceToneEnableValue
import com.lv.bt.enums.value.InEarDetectionValue
import com.lv.bt.enums.value.InterfaceSoundValue
import com.lv.bt.enums.value.PairingModeDuration
import com.lv.bt.enums.value.SerialNumberValue
import com.lv.bt.enums.value.SkuNumberValue
import com.lv.bt.enums.value.StartPairingValue
import com.lv.bt.enums.value.ThisDeviceValue
import com.lv.bt.util.ConnectedManager
import com.lv.bt.util.ValueConverter
import com.qualcomm.qti.gaiaclient.core.data.AutoOffInfo
import com.qualcomm.qti.gaiaclient.core.data.Reason
import com.qualcomm.qti.gaiaclient.core.data.WorldVolumeInfo
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.gemo.ConnectedDeviceInfo
import com.qualcomm.qti.gaiaclient.core.repository.connection.ConnectionRepository
import com.qualcomm.qti.gaiaclient.core.repository.voiceui.GemoNewProtocolRepository

/**
 * 蓝牙引擎，底层基于 Qualcomm GaiaClient SDK 实现
 */
@SuppressLint("StaticFieldLeak")
object BluetoothEngine : BluetoothEngineInterface, SettingEngineInterface {

    /**
     * Must be assigned before any device-name change completes, because onSetDeviceNameDone reads
     * it and an unassigned lateinit throws UninitializedPropertyAccessException.
     */
    private lateinit var connectionRepository: ConnectionRepository

    /** 接收世界音量（降噪/通透）变化通知的已注册回调 */
    private var worldVolumeReceivers = mutableListOf<SettingCallback.GotCurrentValueCallback>()

    /**
     * GemoNewProtocolRepository.SettingListener 实现，将 GAIA 层的回调转换为
     * 统一的 [SettingCallback.GotCurrentValueCallback] / [SettingCallback.ChangeSettingValueCallback]
     */
    private class SettingListenerImpl(
        val context: Context,
        val getCallback: SettingCallback.GotCurrentValueCallback?,
        var setCallback: SettingCallback.ChangeSettingValueCallback?,
        var connectionStatusCallback: ConnectionStatusCallback?
    ) : GemoNewProtocolRepository.SettingListener {
        override fun onGotSkuNumberBytes(skuNumber: ByteArray?) {
            // A null SKU is reported as an empty array, so the value passed on is never null.
            getCallback?.onGotCurrentValue(SettingKey.SKU_NUMBER, SkuNumberValue(skuNumber ?: byteArrayOf()))
        }

        override fun OnProductIdError(reason: Reason?) {
        }

        override fun onGotProductId(productId: ByteArray?) {
        }

        override fun onAutoSwitchError(reason: Reason?) {
        }

        override fun onGotAutoSwitch(enabled: Boolean) {
            getCallback?.onGotCurrentValue(SettingKey.AUTO_SWITCH, if (enabled) AutoSwitchValue.ON else AutoSwitchValue.OFF)
        }

        override fun onSetAutoSwitchDone(
            enabled: Boolean,
            success: Boolean
        ) {
            // Reports the enabled state given by the GAIA callback together with the success flag.
            // The value is not read back from the device.
            setCallback?.onSetCallback(SettingKey.AUTO_SWITCH, if (enabled) AutoSwitchValue.ON else AutoSwitchValue.OFF, success)
        }

        override fun onGotWorldVolumeState(
            info: WorldVolumeInfo?,
            mode: Int
        ) {
            // The same conversion is used for get, notify and set results, so all three report ANC
            // values in one form.
            getCallback?.onGotCurrentValue(SettingKey.ANC, ValueConverter.ancInfoToSettingValue(info, mode))
        }

        override fun onGotWorldVolumeStateNotify(
            info: WorldVolumeInfo?,
            mode: Int
        ) {
            // 复制一份再遍历，避免回调中增删接收者
            val receivers = worldVolumeReceivers.toList()
            receivers.forEach {
                it.onGotCurrentValue(SettingKey.ANC, ValueConverter.ancInfoToSettingValue(info, mode))
            }
        }

        override fun onWorldVolumeError(
            info: WorldVolumeInfo?,
            message: String?
        ) {
        }

        override fun onSetWorldVolumeCallback(
            info: WorldVolumeInfo?,
            mode: Int,
            success: Boolean
        ) {
            setCallback?.onSetCallback(SettingKey.ANC, ValueConverter.ancInfoToSettingValue(info, mode), success)
        }

        override fun onStartPairDone(success: Boolean) {
            // The outcome is carried twice, as the value and as the success flag.
            setCallback?.onSetCallback(SettingKey.START_PAIRING, if (success) StartPairingValue.SUCCESS else StartPairingValue.FAILED, success)
        }

        override fun onGotFindDeviceToneState(enabled: Boolean) {
            getCallback?.onGotCurrentValue(SettingKey.FIND_DEVICE_TONE, if (enabled) FindDeviceToneEnableValue.ENABLE else FindDeviceToneEnableValue.DISABLE)
        }

        override fun onSetFindDeviceToneError(reason: Reason?) {
        }

        override fun onFindDeviceSetToneDone(
            enabled: Boolean,
            success: Boolean
        ) {
            setCallback?.onSetCallback(SettingKey.FIND_DEVICE_TONE, if (enabled) FindDeviceToneEnableValue.ENABLE else FindDeviceToneEnableValue.DISABLE, success)
        }

        override fun onSetDeviceNameDone(name: String?, success: Boolean) {
            // The result is reported whether or not the rename succeeded, with a null name sent as
            // an empty string.
            setCallback?.onSetCallback(SettingKey.DEVICE_NAME, DeviceName(name ?: ""), success)
            if (success) {
                // The stored connected-device name is updated only when the rename succeeded and a
                // name was returned. With no current device, an empty address is passed.
                if (name != null) {
                    ConnectedManager.updateConnectedName(context, connectionRepository.getDevice()?.bluetoothAddress ?: "", name)
                }
            }
        }

        override fun onGotInEarDetection(enabled: Boolean) {
            getCallback?.onGotCurrentValue(SettingKey.IN_EAR_DETECTION, if (enabled) InEarDetectionValue.ENABLE else InEarDetectionValue.DISABLE)
        }

        override fun onInEarDetectionError(reason: Reason?) {
        }

        override fun onSetInEarDetectionDone(
            enabled: Boolean,
            success: Boolean
        ) {
            setCallback?.onSetCallback(SettingKey.IN_EAR_DETECTION, if (enabled) InEarDetectionValue.ENABLE else InEarDetectionValue.DISABLE, success)
        }

        override fun onGotConnectedDeviceList(
            deviceList: List<ConnectedDeviceInfo?>?,
            pairedNotConnectedDeviceList: List<ConnectedDeviceInfo?>?
        ) {
            // Both lists are force-unwrapped, so a null list from the GAIA layer throws
            // NullPointerException here instead of reaching the callback.
            getCallback?.onGotCurrentValue(SettingKey.CONNECTED_DEVICES, ConnectedDeviceHolder(deviceList!!, pairedNotConnectedDeviceList!!))
        }

        override fun onConnectedDeviceChanged(connected: Boolean, macAddr: ByteArray) {
            // Uses the same key as the full device list, so receivers tell the two apart by value
            // type: ConnectedDeviceChangedValue versus ConnectedDeviceHolder.
            getCallback?.onGotCurrentValue(SettingKey.CONNECTED_DEVICES, ConnectedDeviceChangedValue(connected, macAddr))
        }

        override fun onConnectedDeviceInfoChanged(
            success: Boolean,
            isPrimary: Boolean,
            macAddress: ByteArray,
            connected: Boolean,
            isEarphone: Boolean
        ) {
            // Set results for connected devices share the CONNECTED_DEVICES key with the get
            // results above.
            setCallback?.onSetCallback(SettingKey.CONNECTED_DEVICES, ConnectedDeviceSetValue(isPrimary, macAddress, connected, isEarphone), success)
        }

        override fun onSetSerialNumberDone(
            serialNumber: String?,
            success: Boolean
        ) {
            setCallback?.onSetCallback(SettingKey.SET_SERIAL_NUMBER, SerialNumberValue(serialNumber ?: ""), success)
        }

        override fun onSetSerialNumberError(reason: Reason?) {
        }

        override fun onGotThisDeviceAddress(address: ByteArray?) {
            // A null address is reported as an empty array.
            getCallback?.onGotCurrentValue(SettingKey.THIS_DEVICE, ThisDeviceValue(address ?: byteArrayOf()))
        }

        override fun onFactoryResetDone(success: Boolean) {
            if (success) {
                // Auto-reconnect is cancelled only after a successful reset, and before the result
                // is reported, so the listener sees the result with reconnect already stopped.
                cancelAutoReconnect()
            }
            setCallback?.onSetCallback(SettingKey.FACTORY_RESET, if (success) FactoryResetResultValue.SUCCESS else FactoryResetResultValue.FAILED, success)
        }

        override fun onGotInterfaceSound(enabled: Boolean) {
            getCallback?.onGotCurrentValue(SettingKey.INTERFACE_SOUND, if (enabled) InterfaceSoundValue.ON else InterfaceSoundValue.OFF)
        }

        override fun onInterfaceSoundError(reason: Reason?) {
        }

        override fun onSetInterfaceSoundDone(
            enabled: Boolean,
            success: Boolean
        ) {
            setCallback?.onSetCallback(SettingKey.INTERFACE_SOUND, if (enabled) InterfaceSoundValue.ON else InterfaceSoundValue.OFF, success)
        }

        override fun onGotPairingDuration(duration: Int) {
            getCallback?.onGotCurrentValue(SettingKey.PAIRING_MODE_DURATION, PairingModeDuration(duration))
        }

        override fun onPairingDurationError(reason: Reason?) {
        }

        override fun onSetPairingDurationDone(
            duration: Int,
            success: Boolean
        ) {
            setCallback?.onSetCallback(SettingKey.PAIRING_MODE_DURATION, PairingModeDuration(duration), success)
        }

        override fun onAutoOffInfo(info: AutoOffInfo?) {
            getCallback?.onGotCurrentValue(SettingKey.AUTO_OFF_TIMER, ValueConverter.autoOffInfoToSettingValue(info))
        }

        override fun onAutoOffError(info: AutoOffInfo?, reason: Reason?) {
        }

        override fun onAutoOffInfoSetDone(info: AutoOffInfo?, success: Boolean) {
            setCallback?.onSetCallback(SettingKey.AUTO_OFF_TIMER, ValueConverter.autoOffInfoToSettingValue(info), success)
        }
    }
}

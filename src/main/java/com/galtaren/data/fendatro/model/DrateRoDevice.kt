/*
 * Holds one speaker's state as a mutable data class, typed as a SPEAKER_HORIZON Device: names,
 * addresses, firmware, status and stored settings. Status helpers compare enum fields, and setting
 * getters turn stored ordinals back into enum names.
 */
package com.galtaren.data.fendatro.model

import androidx.annotation.Keep
import app.product.AudioCodec
import app.product.AutoLockDelay
import app.product.ProductColor
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.android.arch.domain.values.DrateRoConnectionStatusValues

@Keep
data class DrateRoDevice(
    override var serialNumber: String? = "N/A",
    override var name: String? = "N/A",
    override var bleAddress: String? = "N/A",
    override var lastUse: Long = 0,
    var bluetoothName: String = "N/A",
    var bluetoothAddress: String = "N/A",
    var wifiSSID: String = "N/A",
    var currentBleStatus: DrateRoConnectionStatusValues = DrateRoConnectionStatusValues.DISCONNECTED,
    var currentConnectionType: DrateRoConnectionStatusValues = DrateRoConnectionStatusValues.DISCONNECTED,
    var sourceType: Int = -1,
    var firmwareVersion: String = "N/A",
    var leftBatteryPercentage: String = "N/A",
    var ledColor: Int = 0,
    var ledAnimation: Int = 2,
    var quickTutoDisplayed: Boolean = false,
    var btAudioSetting: Int = AudioCodec.DEFAULT.ordinal,
    var autoShutdown: Int = AutoLockDelay.THIRTYMIN.ordinal,
    var lastCheckBleFirmware: Long = 0,
    var drateRoSku: ProductColor
) : Device(DeviceType.SPEAKER_HORIZON) {

    /**
     * Computed once at construction from currentBleStatus, so later changes to currentBleStatus do
     * not update it unless it is reassigned.
     */
    override var isConnected: Boolean? = isBleConnected()

    /**
     * The three BLE helpers read currentBleStatus, while isBluetoothConnected, isDisconnected and
     * isWifiConnected read currentConnectionType, which is set separately.
     */
    fun isBleConnected(): Boolean {
        return this.currentBleStatus == DrateRoConnectionStatusValues.CONNECTED_BLUETOOTH
    }

    fun isBleDisconnected(): Boolean {
        return this.currentBleStatus == DrateRoConnectionStatusValues.DISCONNECTED
    }

    fun isBleWaitingForStatus(): Boolean {
        return this.currentBleStatus == DrateRoConnectionStatusValues.WAITING_FOR_STATUS
    }

    fun isBluetoothConnected(): Boolean {
        return this.currentConnectionType == DrateRoConnectionStatusValues.CONNECTED_BLUETOOTH
    }

    fun isDisconnected(): Boolean {
        return this.currentConnectionType == DrateRoConnectionStatusValues.DISCONNECTED
    }

    fun isWifiConnected(): Boolean {
        return this.currentConnectionType == DrateRoConnectionStatusValues.CONNECTED_WIFI
    }

    /**
     * Throws IllegalArgumentException only when name is null; the default "N/A" is returned as is.
     */
    fun requireName(): String {
        return this.name
            ?: throw IllegalArgumentException()
    }

    /**
     * autoShutdown is an AutoLockDelay ordinal, so the default returns "THIRTYMIN"; an index
     * outside the enum throws ArrayIndexOutOfBoundsException.
     */
    fun getAutoShutdownSetting(): String {
        return AutoLockDelay.values()[this.autoShutdown].name
    }

    /**
     * Same ordinal lookup, against AudioCodec.
     */
    fun getBluetoothAudioSetting(): String {
        return AudioCodec.values()[this.btAudioSetting].name
    }
}

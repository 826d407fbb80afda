package com.galtaren.data.fendatro.db.entity

import androidx.annotation.Keep
import app.product.AudioCodec
import app.product.AutoLockDelay
import com.galtaren.android.arch.domain.values.DrateRoConnectionStatusValues

/**
 * Audio setting and auto-shutdown are stored as enum ordinals, so reordering AudioCodec or
 * AutoLockDelay changes what saved values mean. drateRoSku has no default and must always
 * be passed, even as null.
 */
@Keep
class DrateRoDeviceDBEntity(
    var serialNumber: String = "N/A",
    var name: String = "N/A",
    var bleAddress: String = "N/A",
    var lastUse: Long = 0,
    var bluetoothName: String = "N/A",
    var bluetoothAddress: String = "N/A",
    var wifiSSID: String = "N/A",
    var currentBleStatus: DrateRoConnectionStatusValues =
        DrateRoConnectionStatusValues.DISCONNECTED,
    var currentConnectionType: DrateRoConnectionStatusValues =
        DrateRoConnectionStatusValues.DISCONNECTED,
    var sourceType: Int = -1,
    var firmwareVersion: String = "N/A",
    var leftBatteryPercentage: String = "N/A",
    var ledColor: Int = 0,
    var ledAnimation: Int = 2,
    var quickTutoDisplayed: Boolean = false,
    var btAudioSetting: Int = AudioCodec.DEFAULT.ordinal,
    var autoShutdown: Int = AutoLockDelay.THIRTYMIN.ordinal,
    var lastCheckBleFirmware: Long = 0,
    var drateRoSku: String?)

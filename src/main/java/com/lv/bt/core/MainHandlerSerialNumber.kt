package com.lv.bt.core

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudPosition

/**
 * Notify the user interface of the serial number information
 *
 * @param snObject instance
 */
internal suspend fun notifySerialNumber(snObject: BluetoothEngine.SNObject) {
    // The single serial number fills both slots, with position fixed to LEFT.
    snObject.cb.invoke(
        snObject.info.serialNumber,
        snObject.info.serialNumber,
        EarbudPosition.LEFT
    )
}

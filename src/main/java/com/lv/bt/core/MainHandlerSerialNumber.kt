package com.lv.bt.core

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudPosition

/**
 * Notify the user interface of the serial number information
 *
 * @param obj instance
 */
internal suspend fun notifySerialNumber(obj: BluetoothEngine.SNObject) {
    // The single serial number fills both slots, with position fixed to LEFT.
    obj.cb.invoke(
        obj.info.serialNumber,
        obj.info.serialNumber,
        EarbudPosition.LEFT
    )
}

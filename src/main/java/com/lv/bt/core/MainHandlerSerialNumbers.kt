package com.lv.bt.core

/**
 * Notify the user interface of the serial numbers information
 *
 * @param obj instance
 */
internal suspend fun notifySerialNumbers(obj: BluetoothEngine.SNObject) {
    // Arguments go in order: left serial, right serial, then position.
    obj.cb.invoke(
        obj.info.serialNumberLeft,
        obj.info.serialNumberRight,
        obj.info.position
    )
}

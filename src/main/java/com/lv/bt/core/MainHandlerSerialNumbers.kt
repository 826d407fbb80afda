package com.lv.bt.core

/**
 * Notify the user interface of the serial numbers information
 *
 * @param snObject instance
 */
internal suspend fun notifySerialNumbers(snObject: BluetoothEngine.SNObject) {
    // Arguments go in order: left serial, right serial, then position.
    snObject.cb.invoke(
        snObject.info.serialNumberLeft,
        snObject.info.serialNumberRight,
        snObject.info.position
    )
}

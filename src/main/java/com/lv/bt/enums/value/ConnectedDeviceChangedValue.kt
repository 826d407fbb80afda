package com.lv.bt.enums.value

/**
 * Carries a connection flag with MAC bytes; as a plain class, equality is by reference.
 */
class ConnectedDeviceChangedValue (
    val connected: Boolean,
    val macAddress : ByteArray
): SettingValue

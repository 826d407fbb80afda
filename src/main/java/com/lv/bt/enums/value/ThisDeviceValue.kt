package com.lv.bt.enums.value

/**
 * Carries this device's MAC bytes; as a plain class, equality is by reference.
 */
class ThisDeviceValue (
    val macAddress : ByteArray
): SettingValue

package com.lv.bt.enums.value

/**
 * Wraps a device name string as a setting value.
 */
data class DeviceName(val name: String) : SettingValue

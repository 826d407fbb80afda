package com.lv.bt.enums.value

/**
 * Whether the find-device tone is enabled, as a Boolean setting value.
 */
enum class FindDeviceToneEnableValue(val value: Boolean) : SettingValue {
    ENABLE(true),
    DISABLE(false)
}

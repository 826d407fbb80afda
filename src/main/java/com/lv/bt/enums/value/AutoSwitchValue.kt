package com.lv.bt.enums.value

/**
 * Automatic switching on or off as a Boolean setting value.
 */
enum class AutoSwitchValue(val value: Boolean) : SettingValue {
    ON(true),
    OFF(false)
}

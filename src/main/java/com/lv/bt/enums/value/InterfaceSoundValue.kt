package com.lv.bt.enums.value

/**
 * Interface sound on or off, as a Boolean setting value.
 */
enum class InterfaceSoundValue(val value: Boolean) : SettingValue {
    ON(true),
    OFF(false)
}

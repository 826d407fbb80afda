package com.lv.bt.enums.value

/**
 * Outcome of a factory reset, success or failure, as a setting value.
 */
enum class FactoryResetResultValue : SettingValue {
    SUCCESS,
    FAILED
}

package com.lv.bt.enums.value

/**
 * Outcome of starting pairing, success or failure, as a setting value.
 */
enum class StartPairingValue : SettingValue {
    SUCCESS,
    FAILED
}

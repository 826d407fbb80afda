package com.lv.bt.enums.value

/**
 * Wraps a pairing-mode duration as an integer setting value.
 */
data class PairingModeDuration(val duration: Int) : SettingValue

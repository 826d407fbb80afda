package com.lv.bt.enums.value

/**
 * Marker for every value that a setting key carries, read from the device or written to it.
 */
interface SettingValue

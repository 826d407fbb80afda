package com.lv.bt.enums.value

/**
 * value is the Boolean flag for IN_EAR_DETECTION, and ENABLE is true.
 */
enum class InEarDetectionValue(val value: Boolean) : SettingValue {
    ENABLE(true),
    DISABLE(false)
}

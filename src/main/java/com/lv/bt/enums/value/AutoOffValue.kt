package com.lv.bt.enums.value

/**
 * Auto-off delays from five minutes to never, coded 0x00 to 0x05.
 */
enum class AutoOffValue(val value: Int) : SettingValue {
    FIVE_MIN(0x00),
    TEN_MIN(0x01),
    TWENTY_MIN(0x02),
    THIRTY_MIN(0x03),
    ONE_HOUR(0x04),
    NEVER(0x05)
}

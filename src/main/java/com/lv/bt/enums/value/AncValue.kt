package com.lv.bt.enums.value

/**
 * Noise-control modes as setting values, each with an integer code from 0x00 to 0x05.
 */
enum class AncValue(val value: Int) : SettingValue {
    OFF(0x00),
    ANC_MEDIUM(0x01),
    ANC_HIGH(0x02),
    AMBIENT_VOICE_LISTENING(0x03),
    AMBIENT_AMBIENT_LISTENING(0x04),
    ANC_ADAPTIVE(0x05)
}

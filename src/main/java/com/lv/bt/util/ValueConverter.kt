/*
 * Converts between the Gaia client's noise-control and auto-off types and the app's AncValue and
 * AutoOffValue settings, in both directions. For noise control, the device side is a mode plus an
 * integer level, which AncObj carries on the way out. Unknown or null input falls back to OFF or
 * NEVER.
 */
package com.lv.bt.util

import com.lv.bt.enums.value.AncValue
import com.lv.bt.enums.value.AutoOffValue
import com.qualcomm.qti.gaiaclient.core.data.AutoOffInfo
import com.qualcomm.qti.gaiaclient.core.data.WorldVolumeInfo

object ValueConverter {

    /**
     * The ANC level picks the variant: 0 gives ANC_HIGH, 2 gives ANC_ADAPTIVE, and any other
     * level, such as 1 or 5, gives ANC_MEDIUM. For AMBIENT, only level 0 gives ambient listening,
     * and every other level gives voice listening.
     */
    fun ancInfoToSettingValue(mode: WorldVolumeInfo?, level: Int): AncValue {
        return when (mode) {
            WorldVolumeInfo.OFF -> AncValue.OFF
            WorldVolumeInfo.ANC -> {
                when (level) {
                    0 -> AncValue.ANC_HIGH
                    2 -> AncValue.ANC_ADAPTIVE
                    else -> AncValue.ANC_MEDIUM
                }
            }
            WorldVolumeInfo.AMBIENT -> {
                if (level == 0) {
                    AncValue.AMBIENT_AMBIENT_LISTENING
                } else {
                    AncValue.AMBIENT_VOICE_LISTENING
                }
            }
            else -> AncValue.OFF
        }
    }

    data class AncObj(val mode: WorldVolumeInfo?, val level: Int)

    /**
     * This when has no else branch, so it must cover every AncValue, and a new value needs a
     * mapping here. The outputs round-trip through ancInfoToSettingValue: ANC_MEDIUM gives ANC
     * with level 1, which maps back to ANC_MEDIUM. OFF's level of -1 is ignored on the way back.
     */
    fun ancValueToAncInfo(value: AncValue): AncObj {
        return when (value) {
            AncValue.OFF -> AncObj(WorldVolumeInfo.OFF, -1)
            AncValue.ANC_HIGH -> AncObj(WorldVolumeInfo.ANC, 0)
            AncValue.ANC_MEDIUM -> AncObj(WorldVolumeInfo.ANC, 1)
            AncValue.ANC_ADAPTIVE -> AncObj(WorldVolumeInfo.ANC, 2)
            AncValue.AMBIENT_AMBIENT_LISTENING -> AncObj(WorldVolumeInfo.AMBIENT, 0)
            AncValue.AMBIENT_VOICE_LISTENING -> AncObj(WorldVolumeInfo.AMBIENT, 1)
        }
    }

    /**
     * A null info, or any entry not listed here, becomes NEVER.
     */
    fun autoOffInfoToSettingValue(info: AutoOffInfo?): AutoOffValue {
        return when (info) {
            AutoOffInfo.NEVER -> AutoOffValue.NEVER
            AutoOffInfo.OFF_5_MINS -> AutoOffValue.FIVE_MIN
            AutoOffInfo.OFF_10_MINS -> AutoOffValue.TEN_MIN
            AutoOffInfo.OFF_20_MINS -> AutoOffValue.TWENTY_MIN
            AutoOffInfo.OFF_30_MINS -> AutoOffValue.THIRTY_MIN
            AutoOffInfo.OFF_1_HOUR -> AutoOffValue.ONE_HOUR
            else -> AutoOffValue.NEVER
        }
    }

    /**
     * AutoOffValue entries without a case, if any, map to NEVER.
     */
    fun autoOffValueToAutoOffInfo(value: AutoOffValue): AutoOffInfo {
        return when (value) {
            AutoOffValue.NEVER -> AutoOffInfo.NEVER
            AutoOffValue.FIVE_MIN -> AutoOffInfo.OFF_5_MINS
            AutoOffValue.TEN_MIN -> AutoOffInfo.OFF_10_MINS
            AutoOffValue.TWENTY_MIN -> AutoOffInfo.OFF_20_MINS
            AutoOffValue.THIRTY_MIN -> AutoOffInfo.OFF_30_MINS
            AutoOffValue.ONE_HOUR -> AutoOffInfo.OFF_1_HOUR
            else -> AutoOffInfo.NEVER
        }
    }

}

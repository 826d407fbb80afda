/*
 * Names five device kinds as plain constants, one of them UNKNOWN.
 */
package com.galtaren.android.arch.domain.model

enum class DeviceType {
    UNKNOWN,
    SPEAKER_HORIZON,
    WATCH_TAMBOUR_3,
    EARPHONES,
    MINI_SPEAKER
}

/*
 * The system sound switch is either idle or showing its value, together with whether it is still
 * refreshing.
 */
package com.galtaren.android.dradefen.details.settings.othersettings

sealed class SystemSoundState {
    data object Idle : SystemSoundState()
    data class Showing(
        val value: Boolean,
        val isRefreshing: Boolean
    ) : SystemSoundState()
}

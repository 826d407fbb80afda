/*
 * Settings reset state, carrying whether the disconnect-and-reset work is loading.
 */
package com.galtaren.android.settings

sealed class SettingsResetInformation {
    data class DisconnectAndReset(
        val isLoading: Boolean
    ): SettingsResetInformation()
}

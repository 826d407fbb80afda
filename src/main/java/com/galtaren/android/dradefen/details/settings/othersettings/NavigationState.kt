/*
 * Stays idle until a deeplink string is ready, which Success carries.
 */
package com.galtaren.android.dradefen.details.settings.othersettings

sealed class NavigationState {
    data object Idle : NavigationState()
    data class Success(val deeplink: String) : NavigationState()
}

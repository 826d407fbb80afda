/*
 * Sealed event type with one singleton case, quick-access information.
 */
package com.galtaren.android.settings

sealed class SettingsEvent {
    data object QuickAccessInformation : SettingsEvent()
}

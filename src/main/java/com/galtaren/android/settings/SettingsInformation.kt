/*
 * Closed set of settings information topics, currently holding only initials.
 */
package com.galtaren.android.settings

sealed class SettingsInformation {
    data object InitialsInformation: SettingsInformation()
}

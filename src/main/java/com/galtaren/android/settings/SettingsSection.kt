/*
 * Names each settings section as a fixed enum constant.
 */
package com.galtaren.android.settings

enum class SettingsSection {
    INITIALS,
    TIMEZONE,
    LOCALE,
    UNITS,
    PERMISSIONS,
    ABOUT,
    UNPAIR,
    HOME
}

/*
 * Two constants, PAIRING and SETTINGS, identify the tabs by value.
 */
package app.timezone.ui

enum class PairingSettingsTab {
    PAIRING,
    SETTINGS
}

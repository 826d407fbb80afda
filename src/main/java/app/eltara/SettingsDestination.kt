/*
 * Maps each settings screen to its navigation route, where braced names are arguments filled in
 * when navigating.
 */
package app.eltara

enum class SettingsDestination(val navDestination: String) {
    SETTINGS("p15Settings"),
    SETTINGS_NAME("p15SettingsName"),
    SETTINGS_AUTO_SHUTDOWN("{serialNumber}/p15SettingsAutoShutdown"),
    SETTINGS_UPDATE("{serialNumber}/p15Speaker/settings/update?lastRetrievedOta={lastRetrievedOta}")
}

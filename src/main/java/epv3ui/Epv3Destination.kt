package epv3ui

/**
 * The earphones' screens in Epv3Graph. Each route carries the device's BLE address in its
 * "{deviceAddress}" placeholder, which the screens' view models read back.
 */
enum class Epv3Destination(val navDestination: String) {
    EPV3_DETAILS("epv3/details/{deviceAddress}"),
    EPV3_SETTINGS("epv3/settings/{deviceAddress}"),
    EPV3_SETTINGS_AUDIO_SOURCES("epv3/settings/audio_sources/{deviceAddress}"),
    EPV3_SETTINGS_OTHER_SETTINGS_ABOUT("epv3/settings/other/about/{deviceAddress}"),
    EPV3_SETTINGS_OTHER_SETTINGS_AUTO_OFF_TIMER("epv3/settings/other/auto_off_timer/{deviceAddress}"),
    EPV3_SETTINGS_OTHER_SETTINGS_UPDATE("epv3/settings/other/update/{deviceAddress}"),
}

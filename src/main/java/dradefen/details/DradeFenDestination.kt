/*
 * Maps each destination to a navigation route string: a {macAddress} argument placeholder, a
 * slash, then a fixed segment such as details or settingAbout.
 */
package dradefen.details

enum class DradeFenDestination(val navDestination: String) {
    DETAILS("{macAddress}/details"),
    HELP("{macAddress}/help"),
    AUDIO_SOURCES("{macAddress}/audioSources"),
    SETTINGS("{macAddress}/settings"), SETTING_ABOUT("{macAddress}/settingAbout"),
    SETTING_STANDBY_TIMER("{macAddress}/settingStandbyTimer"),
    SETTING_UPDATE_VERSION("{macAddress}/settingUpdateVersion")
}

/*
 * Lists the time-zone screen steps, each with a string key. It is private, so only this file can
 * use it.
 */
package app.pairing.hilt2

private enum class TimeZoneScreenStep(val stringValue: String) {
    TIMEZONE_PAIRING("timezonePairing"),
    TIMEZONE_LIST_CONTINENTS("timezoneListContinents"),
    TIMEZONE_LIST_CITIES("timezoneListCities");
}

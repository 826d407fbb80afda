/*
 * Two timezone list kinds, each carrying a fixed string key in stringValue.
 */
package com.galtaren.android.settings

enum class TimezoneListType(val stringValue: String) {
    TIMEZONE_LIST_CONTINENTS("timezoneListContinents"),
    TIMEZONE_LIST_CITIES("timezoneListCities")
}

package app.pairing.hilt2

/** The routes of the time zone step's own navigation: its summary, the continents and the cities. */
enum class TimeZoneRoute(val stringValue: String) {
    TIMEZONE_PAIRING("timezone_pairing"),
    TIMEZONE_LIST_CONTINENTS("timezone_list_continents"),
    TIMEZONE_LIST_CITIES("timezone_list_cities"),
}

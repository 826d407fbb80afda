package timezonecity

/**
 * One city of the time-zone table (res/raw/tp_timezones.json): its IANA zone, the key of its name
 * (city_name_<key>) and the id of its continent (TimeZoneContinent.id).
 */
data class TimeZoneCityDto(
    val timeZoneId: String,
    val cityNameKey: String,
    val continentId: String,
)

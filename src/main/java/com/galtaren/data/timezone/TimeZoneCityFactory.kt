package com.galtaren.data.timezone

import com.galtaren.data.timezone.model.TimeZoneCity
import java.util.Date
import java.util.TimeZone
import kotlin.math.abs

/**
 * Builds a [TimeZoneCity] from an IANA zone id and a city id, with the offset the zone has at a
 * given date, so daylight saving time counts.
 */
class TimeZoneCityFactory {

    /**
     * The label is the city id with underscores shown as spaces ("New_York" gives "New York"). The
     * offset reads "GMT+2", "GMT+5.5" or "GMT−5" (Unicode minus), the form [TimeZoneCity.gmtOffset]
     * reads back. An id the platform does not know throws IllegalArgumentException rather than
     * silently falling back to GMT.
     */
    fun create(timeZoneId: String, cityId: String, date: Date): TimeZoneCity {
        val timeZone = TimeZone.getTimeZone(timeZoneId)
        require(timeZone.id == timeZoneId) { "unknown time zone $timeZoneId" }
        return TimeZoneCity(
            timeZoneId = timeZoneId,
            cityId = cityId,
            label = cityId.replace("_", " "),
            gmt = gmtText(timeZone.getOffset(date.time))
        )
    }

    /** A city of the time-zone table: its zone and the key of its name. */
    fun createCity(timeZoneId: String, cityNameKey: String, date: Date): TimeZoneCity = create(timeZoneId, cityNameKey, date)

    /** The same city with the offset its zone has at [date]. */
    fun refreshCity(city: TimeZoneCity, date: Date): TimeZoneCity = create(city.timeZoneId, city.cityId, date)

    private fun gmtText(offsetMillis: Int): String {
        val hours = abs(offsetMillis) / 3_600_000f
        val value = if (hours % 1f == 0f) hours.toInt().toString() else hours.toString()
        return "GMT" + (if (offsetMillis < 0) "\u2212" else "+") + value
    }
}

/*
 * Converts between coordinate pairs, ISO 8601 strings, Dates, ZonedDateTimes and JSON objects for
 * the entity layer. A single Gson instance, built once with default settings, is shared by the
 * JSON helpers. Date strings are written without zone offsets, except through ISO8601Utils.
 */
package app.convert

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.internal.bind.util.ISO8601Utils
import com.galtaren.android.arch.domain.extension.toJsonObject
import com.galtaren.data.thv3.travel.zenlenia.entity.common.SfeirCoordinatesEntity
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private val gson = GsonBuilder().create()

/**
 * The pair is read as (latitude, longitude), but the entity takes longitude first, so Pair(48.8,
 * 2.3) becomes SfeirCoordinatesEntity(2.3, 48.8).
 */
fun Pair<Double, Double>.asCoordinatesEntity(): SfeirCoordinatesEntity {
    val (gpsLat, gpsLong) = this
    return SfeirCoordinatesEntity(gpsLong, gpsLat)
}

@Throws(ParseException::class)
fun String.asDate(): Date = ISO8601Utils.parse(this, ParsePosition(0))
@Throws(ParseException::class)
fun String.asDateTime(): Date = ISO8601Utils.parse(this, ParsePosition(0))
fun ZonedDateTime.asDateTimeEntity(): String {
    // The pattern has no offset, so only the local wall time of this zone is kept.
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    return format(formatter)
}

fun Date.asDateTimeEntity(): String {
    // Seconds are zeroed first. The output then omits milliseconds and carries the default zone's
    // offset.
    return ISO8601Utils.format(this.asDateTimeWithZeroAsSeconds(), false, TimeZone.getDefault())
}

fun Date.asDateTimeWithZeroAsSeconds(): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    // Only the seconds are cleared, and milliseconds are kept. Calendar works in the default zone.
    cal.set(Calendar.SECOND, 0)
    return cal.time
}

fun Any.asJsonEntity(): JsonObject = toJsonObject(gson)
fun getGson(): Gson = gson

// Uses the explicit "type" field if present, otherwise infers it from type-specific keys
fun JsonObject.guessedTravelType(): String? {
    get("type")?.asString?.let { return it }
    // Keys are checked in order, so an object holding both flightCode and trainNumber yields
    // "flight".
    return when {
        has("flightCode") -> "flight"
        has("trainNumber") -> "train"
        has("hotelBookingId") -> "hotel"
        else  -> null
    }
}
@Throws(ParseException::class)
fun String.parseDateTime(zone: TimeZone?): Date? {
    // A new formatter is built on each call. Without a zone, the text is read in the formatter's
    // default zone.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    zone?.let {
        dateFormat.timeZone = zone
    }
    return dateFormat.parse(this)
}
/**
 * A null timeZone falls back to the system default zone.
 */
fun Date.toZonedDateTime(timeZone: TimeZone? = null): ZonedDateTime = ZonedDateTime.ofInstant(toInstant(), ZoneId.of(timeZone?.id ?: ZoneId.systemDefault().id))

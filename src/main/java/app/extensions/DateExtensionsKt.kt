/*
 * Date and ZonedDateTime helpers for formatting, copying fields, truncation and AM/PM handling.
 * Most turn the Date into a Calendar with asCalendar, call a Calendar helper that returns a new
 * Calendar, then read its time back, so the receiver Date is not changed. Pattern formatters use
 * the default locale, while formatTime and the long, medium and short date formats use ICU locale
 * styles.
 */
package app.extensions

import android.annotation.TargetApi
import android.icu.text.DateFormat
import android.os.Build
import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Post-processes the ICU short time in three steps. Zero padding pads each colon-separated part to
 * two characters. Hiding AM/PM lowercases the text and drops a trailing am or pm. Spacing puts
 * spaces around each colon. For example, "9:05 AM" with zeroPadding on and showAmPm off becomes
 * "09:05".
 */
@TargetApi(Build.VERSION_CODES.N)
fun Date.formatTime(
    locale: Locale = Locale.getDefault(),
    zeroPadding: Boolean = false,
    showAmPm: Boolean = true,
    spacing: Boolean = false
): String =
    DateFormat.getTimeInstance(DateFormat.SHORT, locale)
        .format(this)
        .run { if (zeroPadding) split(":").joinToString(":") { it.padStart(2, '0') } else this }
        .run { if (showAmPm) this else lowercase().removeSuffix("am").removeSuffix("pm").trim() }
        .run { if (spacing) replace(":", " : ") else this }

/**
 * Keeps the receiver's time of day and takes year and day of year from other.
 */
@TargetApi(Build.VERSION_CODES.N)
fun Date.withDatePartOf(other: Date): Date =
    asCalendar().copyYearAndDayFrom(other.asCalendar()).time

@TargetApi(Build.VERSION_CODES.N)
fun Date.withTimeOf(other: Date): Date =
    asCalendar().copyTimeOfDayFrom(other.asCalendar()).time

fun ZonedDateTime.formatZonedDateTime(pattern: String): String =
    DateTimeFormatter.ofPattern(pattern).format(this)

fun Date.formatDate(pattern: String): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(this)

/**
 * Counts whole 24-hour spans from other to the receiver, truncating toward zero and negative when
 * the receiver is earlier; 36 hours apart gives 1.
 */
@TargetApi(Build.VERSION_CODES.N)
fun Date.daysBetween(other: Date): Int =
    TimeUnit.DAYS.convert(time - other.time, TimeUnit.MILLISECONDS).toInt()

/**
 * Subtracts other's epoch milliseconds as a duration, so the result equals the receiver's epoch
 * millis minus other's.
 */
@TargetApi(Build.VERSION_CODES.O)
fun ZonedDateTime.subtractEpochMillis(otherDate: ZonedDateTime): Long =
    minus(otherDate.toInstant().toEpochMilli(), ChronoUnit.MILLIS).toInstant().toEpochMilli()

/**
 * Each truncation first applies the next finer one, so truncateToDay zeroes milliseconds, seconds,
 * minutes and hour of day in turn.
 */
fun Date.truncateToDay(): Date = truncateToHour().asCalendar().clearFields(Calendar.HOUR_OF_DAY).time
fun Date.truncateToHour(): Date = truncateToMinute().asCalendar().clearFields(Calendar.MINUTE).time
fun Date.truncateToMinute(): Date = truncateToSecond().asCalendar().clearFields(Calendar.SECOND).time
fun Date.truncateToSecond(): Date = asCalendar().clearFields(Calendar.MILLISECOND).time

@TargetApi(Build.VERSION_CODES.N)
fun Date.asCalendar(): Calendar = Calendar.getInstance().apply { time = this@asCalendar }

fun Date.asDayMonthFormat(): String =
    formatDate("dd/MM")

fun ZonedDateTime.asDayMonthYearFormat(): String =
    formatZonedDateTime("dd/MM/yyyy")

fun Date.asDayMonthYearFormat(): String =
    formatDate("dd/MM/yyyy")

fun ZonedDateTime.asHourMinutesFormat(): String =
    formatZonedDateTime("HH:mm")

fun Date.asHourMinutesFormat(): String =
    formatDate("HH:mm")

fun Date.asHumanWeekDayFormat(): String =
    formatDate("EEEE")

@TargetApi(Build.VERSION_CODES.N)
fun Date.formatLongDate(): String =
    DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(this)

@TargetApi(Build.VERSION_CODES.N)
fun Date.formatMediumDate(): String =
    DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(this)

@TargetApi(Build.VERSION_CODES.N)
fun Date.formatShortDate(): String =
    DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(this)

fun Date.atNoon(): Date =
    Calendar.getInstance().apply {
        time = this@atNoon
        set(Calendar.HOUR_OF_DAY, 12)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

/**
 * Counts everything before 12:00 of the same day, so 12:30 is post meridiem.
 */
fun Date.isAnteMeridiem(): Boolean =
    before(atNoon())

/**
 * Exactly 12:00:00.000 counts as post meridiem, because before is strict.
 */
fun Date.isPostMeridiem(): Boolean =
    !isAnteMeridiem()

fun Date?.orDefault(other: Date) = this ?: other
fun Date?.orNow() = orDefault(Date())

fun Date.addDuration(amount: Int, unit: TimeUnit): Date =
    asCalendar().addTime(amount, unit).time

/**
 * HOUR_OF_DAY is 12 to 23 here, so minus 12 gives 0 to 11 and 15:20 becomes 03:20.
 */
fun Date.toAmTime() = if (isAnteMeridiem()) this else {
    Calendar.getInstance().apply {
        time = this@toAmTime
    }.let { it[Calendar.HOUR_OF_DAY] = (it[Calendar.HOUR_OF_DAY] - 12) % 12; it.time }
}

fun Date.toPmTime() = if (isPostMeridiem()) this else {
    Calendar.getInstance().apply {
        time = this@toPmTime
        // The hour is below 12 here, so adding 12 and wrapping at 24 gives 12 to 23 and 09:10
        // becomes 21:10.
        if (!isPostMeridiem()) this[Calendar.HOUR_OF_DAY] = (this[Calendar.HOUR_OF_DAY] + 12) % 24
    }.time
}

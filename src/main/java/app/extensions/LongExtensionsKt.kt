/*
 * Turns millisecond Longs into Dates or two-digit hour and minute text. Hours wrap at 24 and
 * minutes at 60, so 90000000 formats as "01:00".
 */
package app.extensions

import java.util.Date

fun Long.asDate() = positiveOrNull()?.let(::Date)
fun Long.hours() = (this / 3600000 % 24).toString().padStart(2, '0')
fun Long.formatHoursMinutes() = hours() + ":" + minutes()
fun Long.minutes() = (this / 60000 % 60).toString().padStart(2, '0')
/**
 * Zero and negative values give null, so asDate returns null for them.
 */
fun Long.positiveOrNull(): Long? = takeIf { 0L < it }

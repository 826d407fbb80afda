/*
 * Calendar helpers that return a new Calendar from Calendar.getInstance, set to the receiver's
 * time, and leave the receiver unchanged. addTime maps a TimeUnit to a Calendar field and amount.
 * copyFieldsFrom copies chosen fields from another Calendar, and copyYearAndDayFrom and
 * copyTimeOfDayFrom call it with fixed field sets.
 */
package app.extensions

import java.util.Calendar
import java.util.concurrent.TimeUnit

fun Calendar.addTime(amount: Int, unit: TimeUnit): Calendar =
    Calendar.getInstance().apply {
        time = this@addTime.time
        val field: Int
        val quantity: Int
        when (unit) {
            // Sub-millisecond units use integer division, so 1500000 nanoseconds adds 1 ms and
            // anything under one millisecond adds nothing.
            TimeUnit.NANOSECONDS -> {
                field = Calendar.MILLISECOND
                quantity = amount / 1000000
            }
            TimeUnit.MICROSECONDS -> {
                field = Calendar.MILLISECOND
                quantity = amount / 1000
            }
            TimeUnit.MILLISECONDS -> {
                field = Calendar.MILLISECOND
                quantity = amount
            }
            TimeUnit.SECONDS -> {
                field = Calendar.SECOND
                quantity = amount
            }
            TimeUnit.MINUTES -> {
                field = Calendar.MINUTE
                quantity = amount
            }
            TimeUnit.HOURS -> {
                // HOUR is the 12-hour field, but add still moves the time by whole hours, so
                // adding 3 to 11:00 gives 14:00.
                field = Calendar.HOUR
                quantity = amount
            }
            TimeUnit.DAYS -> {
                field = Calendar.DAY_OF_YEAR
                quantity = amount
            }
        }
        add(field, quantity)
    }

fun Calendar.copyYearAndDayFrom(other: Calendar): Calendar =
    copyFieldsFrom(other, Calendar.YEAR, Calendar.DAY_OF_YEAR)

fun Calendar.copyFieldsFrom(other: Calendar, vararg fields: Int) =
    Calendar.getInstance().apply {
        time = this@copyFieldsFrom.time
        // With no fields given, the whole instant of other is taken instead of single fields.
        if (fields.isNotEmpty()) fields.forEach { this[it] = other[it] }
        else time = other.time
    }

fun Calendar.copyTimeOfDayFrom(other: Calendar): Calendar =
    copyFieldsFrom(
        other,
        Calendar.HOUR_OF_DAY,
        Calendar.MINUTE,
        Calendar.SECOND,
        Calendar.MILLISECOND
    )

fun Calendar.clearFields(vararg fields: Int): Calendar =
    Calendar.getInstance().apply {
        time = this@clearFields.time
        // Each listed field is set to 0; the time is recomputed when it is next read.
        fields.forEach { this[it] = 0 }
    }

package app.datepicker

import java.util.Calendar
import kotlin.math.abs
import x70.f_2
import x70.k_2

/**
 * Converts the year, month and day fields of a Calendar to a local date
 */
fun Calendar.toLocalDate() = f_2.k0(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH))

/**
 * Gets months of difference
 */
fun Calendar.monthsBetween(other: Calendar): Int {
    val period = k_2.a(this.toLocalDate(), other.toLocalDate())
    // abs makes the result the same whichever calendar is earlier.
    return abs((period.d() * 12) + period.c())
}

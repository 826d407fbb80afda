package app.datepicker

import java.util.Calendar
import kotlin.math.abs
import org.threeten.bp.LocalDate as f_2
import org.threeten.bp.Period as k_2

/**
 * Converts the year, month and day fields of a Calendar to a local date
 */
fun Calendar.toLocalDate() = f_2.of(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH))

/**
 * Gets months of difference
 */
fun Calendar.monthsBetween(other: Calendar): Int {
    val period = k_2.between(this.toLocalDate(), other.toLocalDate())
    // abs makes the result the same whichever calendar is earlier.
    return abs((period.years * 12) + period.months)
}

package com.galtaren.android.arch.domain.utils

import java.util.Calendar
import java.util.GregorianCalendar

object DateUtils {
    /**
     * Returns true if the current date time + nbTime units of the timeUnit Calendar field
     * is after lastDateSaved.
     */
    fun isCurrentDateSuperiorToAnother(lastDateSaved: Long, timeUnit: Int, nbTime: Int): Boolean {
        val cal = GregorianCalendar()
        cal.timeInMillis = System.currentTimeMillis()
        cal.add(timeUnit, nbTime)
        val calendarToCheckWith: Calendar = GregorianCalendar()
        calendarToCheckWith.timeInMillis = lastDateSaved
        // Strictly after, so equal instants return false.
        return cal.after(calendarToCheckWith)
    }
}

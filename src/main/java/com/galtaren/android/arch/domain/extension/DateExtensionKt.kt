/*
 * Returns a new default-zone Calendar set to this Date's instant.
 */
package com.galtaren.android.arch.domain.extension

import java.util.Calendar
import java.util.Date

val Date.asCalendar: Calendar
    get() = Calendar.getInstance().apply { time = this@asCalendar }

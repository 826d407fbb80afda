/*
 * Converts between nullable epoch-millisecond timestamps and Date values, passing null through
 * unchanged in both directions.
 */
package com.galtaren.android.arch.domain.db.converter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateConverter {
    fun fromTimestamp(value: Long?): Date? {
        // For example, 0L becomes the epoch instant itself.
        return value?.let { Date(it) }
    }

    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    companion object {
        private const val isoPattern = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        private val isoDateFormat = SimpleDateFormat(isoPattern, Locale.UK)
    }
}

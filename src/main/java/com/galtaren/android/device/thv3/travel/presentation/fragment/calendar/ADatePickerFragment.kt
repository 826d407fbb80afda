/*
 * Single-date picker: a tapped day is logged, focused alone and passed to pickDate, which is the
 * only hook subclasses implement.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment.calendar

import app.extensions.formatShortDate
import logging.AppLogger
import java.util.Date

abstract class ADatePickerFragment : ACalendarFragment() {

    protected abstract fun pickDate(date: Date)

    final override fun onSelectedAsDay(date: Date) {
        AppLogger.log("onSelectedAsDay ${date.formatShortDate()}")

        applyFocus(listOf(date))
        pickDate(date)
    }
}

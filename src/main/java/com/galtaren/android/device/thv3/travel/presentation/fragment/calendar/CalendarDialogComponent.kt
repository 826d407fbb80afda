/*
 * Contract for showing one date or time dialog. onPositive gets the chosen Date, onNegative does
 * nothing by default, and range can bound the date picker.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment.calendar

import java.util.Date

interface CalendarDialogComponent {

    fun displayDatePicker(
        title: String? = null,
        at: Date?,
        range: Pair<Date?, Date?>? = null,
        onNegative: () -> Unit = {},
        onPositive: (Date) -> Unit
    )

    fun displayTimePicker(
        title: String? = null,
        at: Date?,
        onNegative: () -> Unit = {},
        onPositive: (Date) -> Unit,
    )
}

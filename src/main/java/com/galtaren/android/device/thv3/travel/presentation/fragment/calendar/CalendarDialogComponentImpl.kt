/*
 * Shows date and time dialogs on the activity's fragment manager. It keeps the last dialog it
 * showed, so each new request dismisses the previous one first.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment.calendar

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.ui.DatePickerFragment
import app.ui.TimePickerFragment
import java.util.Date

class CalendarDialogComponentImpl(private val activity: FragmentActivity) : CalendarDialogComponent {

    private var dialogFragment: DialogFragment? = null

    override fun displayDatePicker(
        title: String?,
        at: Date?,
        range: Pair<Date?, Date?>?,
        onNegative: () -> Unit,
        onPositive: (Date) -> Unit
    ) {
        this.dialogFragment?.dismiss()

        // range.first becomes the minimum date and range.second the maximum; a null range or a
        // null end passes null to the setter.
        this.dialogFragment = app.ui.DatePickerFragment().also {
            it.setMinDate(range?.first)
            it.setMaxDate(range?.second)
            it.setDate(at)
            it.setDateSetListener(onPositive)
            // onNegative is attached as the dismiss listener.
            it.setDismissListener(onNegative)
            it.setTitle(title)
            it.show(activity.supportFragmentManager, "datePicker")
        }
    }

    override fun displayTimePicker(
        title: String?,
        at: Date?,
        onNegative: () -> Unit,
        onPositive: (Date) -> Unit
    ) {
        this.dialogFragment?.dismiss()

        this.dialogFragment = TimePickerFragment.newInstance(at).also {
            it.setTimeSetListener(onPositive)
            it.setDismissListener(onNegative)
            it.setTitle(title)
            it.show(activity.supportFragmentManager, "TimePickerFragment")
        }
    }
}

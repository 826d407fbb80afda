/*
 * Shows a themed time picker whose starting date comes from a millisecond argument stored by
 * newInstance. The picked hour and minute replace those of that date, keeping its day and seconds.
 * The result goes to the time-set listener. The picker uses 24-hour mode when the device setting
 * calls for it.
 */
package app.ui

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import app.extensions.asCalendar
import app.extensions.orNow
import app.extensions.asDate
import com.galtaren.android.R
import java.util.Calendar
import java.util.Date

class TimePickerFragment : DialogFragment(), TimePickerDialog.OnTimeSetListener {

    private lateinit var date: Date
    private var title: String? = null
    private var timeSetListener: ((Date) -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?) : Dialog {
        // A missing arguments Bundle gives null, which orNow receives. Because date is lateinit,
        // it must be assigned here before onTimeSet reads it.
        date = arguments?.getLong(DATE_ARG_KEY, 0)?.asDate().orNow()

        val calendar = date.asCalendar()

        return TimePickerDialog(activity, R.style.Theme_Galtaren_TimePickerDialog, this,
            calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], DateFormat.is24HourFormat(activity)).apply {
            setTitle(title)
            setOnDismissListener { dismissListener?.invoke() }
        }
    }

    override fun onTimeSet(picker: TimePicker?, hourOfDay: Int, minute: Int) {
        // When no listener is set, nothing is computed.
        if (timeSetListener != null) {
            val cal = date.asCalendar()
            cal[Calendar.HOUR_OF_DAY] = hourOfDay
            cal[Calendar.MINUTE] = minute
            timeSetListener!!(cal.time)
        }
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setTimeSetListener(timeSetListener: ((Date) -> Unit)?) {
        this.timeSetListener = timeSetListener
    }

    fun setDismissListener(dismissListener: (() -> Unit)?) {
        this.dismissListener = dismissListener
    }

    companion object {

        private const val DATE_ARG_KEY = "TimePickerFragment.DATE_ARG_KEY"

        fun newInstance(date: Date?) = TimePickerFragment().apply {
                arguments = Bundle().apply {
                    // Only epoch milliseconds are stored, so the Date is rebuilt from the Bundle
                    // when the dialog is created.
                    putLong(DATE_ARG_KEY, date.orNow().time)
                }
            }
    }
}

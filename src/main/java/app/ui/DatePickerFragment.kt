/*
 * Shows a themed date picker dialog whose initial date, bounds, title and listeners are set
 * through the setters before it is shown. The chosen year, month and day are written into a copy
 * of the initial date, which keeps its time of day. The result is then passed to the date-set
 * listener.
 */
package app.ui

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import com.galtaren.android.R
import java.util.Calendar
import java.util.Date

class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    private var minDate: Date? = null
    private var maxDate: Date? = null
    private var date: Date? = null
    private var title: String? = null
    private var dismissListener: (() -> Unit)? = null
    private var dateSetListener: ((Date) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?) : Dialog {
        // Keeps a date given to setDate. Otherwise it takes a Date stored under "date" in the
        // saved state, and falls back to the current time.
        date = date ?: run {
            savedInstanceState?.getSerializable("date") as Date? ?: Date()
        }

        val calendar = Calendar.getInstance().apply {
            time = Date(date!!.time)
        }
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val dialog = DatePickerDialog(requireContext(), R.style.Theme_Galtaren_DatePickerDialog, this, year, month, day).apply {
            setTitle(title)
            // With no bounds set, the minimum is 0L, the epoch, and the maximum is Long.MAX_VALUE,
            // so there is effectively no upper limit.
            datePicker.minDate = minDate?.time ?: 0L
            datePicker.maxDate = maxDate?.time ?: Long.MAX_VALUE
            setOnDismissListener { dismissListener?.invoke() }
        }

        return dialog
    }

    override fun onDateSet(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance().apply {
            // date is non-null here because onCreateDialog assigned it before the dialog could
            // report a choice. Its hours and minutes carry over into the result.
            time = Date(date!!.time)
        }
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        dateSetListener?.invoke(calendar.time)
    }

    fun setMinDate(minDate: Date?) {
        this.minDate = minDate
    }

    fun setMaxDate(maxDate: Date?) {
        this.maxDate = maxDate
    }

    fun setDate(date: Date?) {
        this.date = date
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setDismissListener(dismissListener: (() -> Unit)?) {
        this.dismissListener = dismissListener
    }

    fun setDateSetListener(dateSetListener: ((Date) -> Unit)?) {
        this.dateSetListener = dateSetListener
    }

    companion object

}

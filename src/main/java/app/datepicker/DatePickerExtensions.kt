/*
 * Connects a text view to date and time picker dialogs. Each picker function first reports any
 * current value with the flag false, then registers a handler through attachInteraction. When the
 * handler fires, it opens the dialog and merges the selected date or time part into the value read
 * at that moment, or into Date(0L) when that value is null. It reports the result with true and
 * calls resetFocus.
 */
package app.datepicker

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.extensions.resetFocusability as resetFocus
import app.extensions.withDatePartOf
import app.extensions.withTimeOf
import com.galtaren.android.device.thv3.travel.presentation.fragment.calendar.CalendarDialogComponent
import java.util.Date

/**
 * Attaches click actions to text view to open a picker
 */
fun TextView.showDatePicker(
    dialogComponent: CalendarDialogComponent,
    title: String? = this.hint?.toString()?.replace(' ', '*'),
    getCurrentDate: () -> Date? = { null },
    getMinimumDate: () -> Date? = { null },
    getMaximumDate: () -> Date? = { null },
    onDateSet: (Date, Boolean) -> Unit
) {
    getCurrentDate()?.let { onDateSet(it, false) }
    attachInteraction {
        // The value is read when the dialog opens, not when the handler is attached, so later
        // changes are picked up.
        val date = getCurrentDate()
        dialogComponent.displayDatePicker(
            title,
            date,
            Pair(getMinimumDate(), getMaximumDate()),
            { resetFocus() },
            { selectedDate ->
                onDateSet(
                    (date ?: Date(0L)).withDatePartOf(selectedDate),
                    true
                )
                resetFocus()
            }
        )
    }
}

/**
 * Attaches click actions to text view to open a picker
 */
fun TextView.showTimePicker(
    dialogComponent: CalendarDialogComponent,
    title: String? = this.hint?.toString()?.replace(' ', '*'),
    getCurrentTime: () -> Date?,
    onTimeSet: (Date, Boolean) -> Unit
) {
    getCurrentTime()?.let { onTimeSet(it, false) }
    attachInteraction {
        val time = getCurrentTime()
        dialogComponent.displayTimePicker(
            title,
            time,
            { resetFocus() },
            { selectedTime ->
                onTimeSet(
                    (time ?: Date(0L)).withTimeOf(selectedTime),
                    true
                )
                resetFocus()
            }
        )
    }
}

/**
 * Attaches click action either to the focus change listener or, if not focusable, the touch listener
 */
fun TextView.attachInteraction(run: () -> Unit) = if (this.isFocusable) {
    val inputListener = this.keyListener
    this.setOnFocusChangeListener { _: View, hasFocus: Boolean ->
        var listener = inputListener
        // Gaining focus opens the picker and clears the key listener so typing is blocked; losing
        // focus restores the saved listener.
        if (hasFocus) {
            run()
            resetFocus()
            listener = null
        }
        this.keyListener = listener
    }
} else {
    this.setOnTouchListener { _: View, _: MotionEvent ->
        run()
        // Returning true consumes the event, and run is called for every touch event the view
        // receives.
        true
    }
}

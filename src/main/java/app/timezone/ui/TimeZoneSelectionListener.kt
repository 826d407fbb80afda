package app.timezone.ui

import com.galtaren.data.timezone.model.TimeZoneCity

/**
 * Listener interface for time zone selection events.
 */
interface TimeZoneSelectionListener {
    fun onTimeZoneSelected(timeZoneCity: TimeZoneCity)

    fun onDismiss()
}

package app.pairing.hilt2

/**
 * One callback for each action: back, next and editing the time zone.
 */
interface TimeZoneCallbacks {
    fun onBackClick()
    fun onNextClick()
    fun onEditTimeZoneClick()
}

package app.pairing.hilt2

/**
 * One callback for each step: pairing, continent list and city list.
 */
interface TimeZoneCallbacks {
    fun onPairingClick()
    fun onContinentsClick()
    fun onCitiesClick()
}

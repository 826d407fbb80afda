package com.galtaren.torrorix.settings

/**
 * Definition of the deeplink states
 * */
sealed interface DeeplinkState {
    /**
     * Idle state. No deeplink yet
     * */
    data object DeeplinkIdle : DeeplinkState

    /**
     * Success state. [DeeplinkState] when the deeplink has been retrieved
     * @param deeplink the deeplink
     * */
    data class DeeplinkSuccess(val deepLink: String) : DeeplinkState
}

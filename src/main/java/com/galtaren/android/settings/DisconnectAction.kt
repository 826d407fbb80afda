package com.galtaren.android.settings

/**
 * Callback the settings UI calls when the user chooses disconnect.
 */
interface DisconnectAction {
    fun onDisconnect()
}

/*
 * Callbacks from the password dialog: cancel, or submit the entered password.
 */
package com.galtaren.android.wifisharing

interface WifiPasswordDialogActions {
    fun onCancel()
    fun onPasswordEntered(wifiPassword: String)
}

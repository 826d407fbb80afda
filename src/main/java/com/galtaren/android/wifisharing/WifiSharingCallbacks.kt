/*
 * Callbacks through which a Wifi sharing screen reports the user's actions.
 */
package com.galtaren.android.wifisharing

interface WifiSharingCallbacks {
    fun onRetry()
    fun onConnect(ssid: String, password: String)
    fun onFinish()
    fun onPasswordChanged(wifiPassword: String)
}

/*
 * Actions the wifi sharing list screen hands its user events to.
 */
package com.galtaren.android.thv3.wifisharing

interface WifiSharingActions {
    fun onAddWifi()
    fun onShareWifi(ssid: String, password: String)
    fun onRemoveWifi(ssid: String)
    fun onRefresh()
}

/*
 * Callbacks for the Wifi network list screen: password entry, back and network selection.
 */
package com.galtaren.android.wifisharing

import com.galtaren.android.arch.domain.common.model.Wifi

interface CommonWifiSharingActions {
    fun onPasswordEntered(wifiSsid: String, wifiPassword: String)
    fun onBack()
    fun onWifiSelected(wifi: Wifi)
}

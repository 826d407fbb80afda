/*
 * Callbacks for connecting with credentials and for selecting a Wifi network.
 */
package com.galtaren.android.wifisharing

import com.galtaren.android.arch.domain.common.model.Wifi

interface WifiSharingActions {
    fun onConnect(ssid: String, password: String)
    fun onWifiSelect(wifi: Wifi)
}

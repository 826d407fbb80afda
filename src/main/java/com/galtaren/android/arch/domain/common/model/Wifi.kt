/*
 * Describes one Wi-Fi network; all fields but connectedNetwork (mutable, false) and isSecure
 * (true) are nullable.
 */
package com.galtaren.android.arch.domain.common.model

data class Wifi(
        val ssid: String? = null,
        val signal: String? = null,
        val wep: Boolean? = null,
        val wpa: String? = null,
        val capabilities: String? = null,
        var connectedNetwork: Boolean = false,
        val isSecure: Boolean = true
)

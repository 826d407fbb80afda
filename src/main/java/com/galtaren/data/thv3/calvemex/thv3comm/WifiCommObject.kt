/*
 * Matches the alternative Wi-Fi holder but adds an encrypt string; all four properties are
 * private.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class WifiCommObject(
    private val topic: String, private val wifiname: String, private val wifipw: String, private val encrypt: String
)

/*
 * Holds a topic, Wi-Fi name and password as private strings.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class WifiAlternativeCommObject(
    private val topic: String, private val wifiname: String, private val wifipw: String
)

/*
 * Holds the BLE address, the network SSID and the encrypt string for a Wi-Fi request.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
data class Thv3WifiReq(
  val bleAddress: String,
  val ssid: String,
  val encrypt: String
)

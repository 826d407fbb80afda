/*
 * Gson reads the JSON key wifilist into wifiList, which stays null when absent.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

import com.google.gson.annotations.SerializedName

data class GetWifiResponseCommObject(@SerializedName("wifilist") val wifiList: List<String>? = null)

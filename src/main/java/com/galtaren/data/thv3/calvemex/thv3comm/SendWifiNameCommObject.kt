/*
 * Groups a topic, action, requested fields and data; fields default to the single phone Wi-Fi name
 * key.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class SendWifiNameCommObject(
    val topic: String,
    val action: String,
    val fields: List<String> = listOf(PHONE_WIFI_NAME_FIELD),
    val data: Map<String, Any> = mapOf()
) {

    companion object {
        const val PHONE_WIFI_NAME_FIELD = "field_phone_wifi_name"
        const val PHONE_WIFI_NAME_DATA = "phone_wifi_name"
    }
}

/*
 * Route strings for the list and password destinations in the navigation graph.
 */
package com.galtaren.android.wifisharing

enum class WifiScreenRoute(val stringValue: String) {
    WIFI_LIST("list"),
    WIFI_PASSWORD("wifiPassword")
}

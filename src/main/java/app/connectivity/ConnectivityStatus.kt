/*
 * Wraps ConnectivityManager2 so callers read the connection state, the Wi-Fi enabled flag, the
 * connected SSID and Wi-Fi scan results through one class that holds no state of its own.
 */
package app.connectivity

import connectivity.manager.ConnectivityManager2
import wifi.WifiEntity

class ConnectivityStatus(private val connectivityManager: ConnectivityManager2) {

    fun getConnectionStatus(): Pair<Boolean, String?> = connectivityManager.getConnectionState()

    fun isConnected() = connectivityManager.isWifiEnabled2()

    fun getNetworkName(): String? = connectivityManager.getConnectedSsid()

    fun getAvailableNetworks(): List<WifiEntity> = connectivityManager.scanWifiNetworks()
}

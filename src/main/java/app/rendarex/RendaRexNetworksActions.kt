/*
 * Callbacks that the Wi-Fi networks screen sends its user events to.
 */
package app.rendarex

interface RendaRexNetworksActions {
    fun onBack()

    fun onNetworkSelected(ssid: String)

    fun onWifiSubmit(ssid: String, password: String)

    fun onRefresh()
}

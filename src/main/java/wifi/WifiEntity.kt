/*
 * Data holder for one Wi-Fi network's scan fields; all are optional except isSecure, which
 * defaults to true.
 */
package wifi

data class WifiEntity(
    val ssid: String? = null,
    val signal: String? = null,
    val wep: Boolean? = null,
    val wpa: String? = null,
    val capabilities: String? = null,
    val isSecure: Boolean = true
) {
    override fun toString(): String {
        return "WifiEntity(ssid=${ssid}, signal=$signal, wep=$wep, wpa=$wpa, capabilities=${capabilities}, isSecure=$isSecure)"
    }
}

/*
 * Callbacks a host implements to react to paired-screen user events.
 */
package app.pairing.wifi

interface PairedScreenActions {
    fun onBackPressed()
    fun onWifiSsidSelected(ssid: String)
    fun onContinueButtonClicked()
    fun onDismiss()
    fun onRetry()
}

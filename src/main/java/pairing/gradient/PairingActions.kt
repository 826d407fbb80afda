/*
 * Callbacks to dismiss, confirm an optional gradient, or retry with a required one.
 */
package pairing.gradient

import app.thv3.details.Thv3DetailsWatchGradient

interface PairingActions {

    fun onDismiss()

    fun onConfirm(selected: Thv3DetailsWatchGradient?)

    fun onRetry(selected: Thv3DetailsWatchGradient)
}

package com.galtaren.android.dradefen.details

internal class RefreshAction(
    private val callbacks: DradeFenDetailsCallbacks
) : () -> Unit {

    override fun invoke() {
        // Refresh reuses the stereo mode handler, so changing onStereoModeClick changes refresh too.
        callbacks.onStereoModeClick()
    }
}

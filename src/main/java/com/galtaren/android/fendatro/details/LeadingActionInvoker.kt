package com.galtaren.android.fendatro.details

import fendatro.details.SpeakerDetailsCallbacks

/**
 * Forwards to onMyHomeClicked on every call, with no debounce.
 */
internal class LeadingActionInvoker(private val callbacks: SpeakerDetailsCallbacks) : () -> Unit {
    override fun invoke() {
        callbacks.onMyHomeClicked()
    }
}

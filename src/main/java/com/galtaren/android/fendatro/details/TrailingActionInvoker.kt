package com.galtaren.android.fendatro.details

import fendatro.details.SpeakerDetailsCallbacks

/**
 * Forwards to onProfileClicked on every call, with no debounce.
 */
internal class TrailingActionInvoker(private val callbacks: SpeakerDetailsCallbacks) : () -> Unit {
    override fun invoke() {
        callbacks.onProfileClicked()
    }
}

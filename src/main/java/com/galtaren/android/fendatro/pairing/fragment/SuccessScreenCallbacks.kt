/*
 * Declares two callbacks, onDismiss and onContinue, for a host to implement.
 */
package com.galtaren.android.fendatro.pairing.fragment

interface SuccessScreenCallbacks {
    fun onDismiss()

    fun onContinue()
}

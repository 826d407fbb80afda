/*
 * Wraps a listener as a no-argument function that calls its onSourceWifiClicked; the superclass
 * keeps arity 0, the owner, the name and the signature.
 */
package com.galtaren.android.fendatro.details

import kotlin.jvm.internal.FunctionReferenceImpl
import fendatro.details.LedAnimationListener

internal class WifiSourceClickedReference(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    LedAnimationListener::class.java,
    "onSourceWifiClicked",
    "onSourceWifiClicked()V",
    0
), () -> Unit {
    override operator fun invoke() {
        (receiver as LedAnimationListener).onSourceWifiClicked()
    }
}

/*
 * Wraps a callbacks object as a one-Int function that forwards the chosen value to
 * onLedAnimationSelected; the superclass keeps arity 1, the owner, the name and the signature.
 */
package com.galtaren.android.fendatro.details

import kotlin.jvm.internal.FunctionReferenceImpl
import fendatro.details.SpeakerDetailsCallbacks

internal class LedAnimationSelectedReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    SpeakerDetailsCallbacks::class.java,
    "onLedAnimationSelected",
    "onLedAnimationSelected(I)V",
    0
), (Int) -> Unit {
    override operator fun invoke(p1: Int) {
        (receiver as SpeakerDetailsCallbacks).onLedAnimationSelected(p1)
    }
}

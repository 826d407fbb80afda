/*
 * Wraps a callbacks object as a one-Int function that passes its argument to onGradientSelected;
 * the superclass records arity 1 plus owner, name and signature.
 */
package com.galtaren.android.fendatro.details

import kotlin.jvm.internal.FunctionReferenceImpl
import fendatro.details.SpeakerDetailsCallbacks

internal class GradientSelectedReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    SpeakerDetailsCallbacks::class.java,
    "onGradientSelected",
    "onGradientSelected(I)V",
    0
), (Int) -> Unit {
    override operator fun invoke(p1: Int) {
        (receiver as SpeakerDetailsCallbacks).onGradientSelected(p1)
    }
}

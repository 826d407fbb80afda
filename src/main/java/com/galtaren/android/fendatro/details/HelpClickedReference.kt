/*
 * Wraps a callbacks object as a no-argument function that calls its onHelpClicked, with arity 0,
 * owner, name and signature kept by the superclass.
 */
package com.galtaren.android.fendatro.details

import kotlin.jvm.internal.FunctionReferenceImpl
import fendatro.details.SpeakerDetailsCallbacks

internal class HelpClickedReference(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    SpeakerDetailsCallbacks::class.java,
    "onHelpClicked",
    "onHelpClicked()V",
    0
), () -> Unit {
    override operator fun invoke() {
        (receiver as SpeakerDetailsCallbacks).onHelpClicked()
    }
}

/*
 * Wraps a callbacks object as a no-argument function that calls its onSettingsClicked, with arity
 * 0, owner, name and signature held by the superclass.
 */
package com.galtaren.android.fendatro.details

import kotlin.jvm.internal.FunctionReferenceImpl
import fendatro.details.SpeakerDetailsCallbacks

internal class SettingsClickedReference(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    SpeakerDetailsCallbacks::class.java,
    "onSettingsClicked",
    "onSettingsClicked()V",
    0
), () -> Unit {
    override operator fun invoke() {
        (receiver as SpeakerDetailsCallbacks).onSettingsClicked()
    }
}

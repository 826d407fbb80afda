/*
 * Wraps a listener as a no-argument function that calls its onSourceBluetoothClicked; the
 * superclass stores arity 0, the bound receiver, owner type, name and signature.
 */
package com.galtaren.android.fendatro.details

import kotlin.jvm.internal.FunctionReferenceImpl
import fendatro.details.LedAnimationListener

internal class BluetoothSourceClickedReference(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    LedAnimationListener::class.java,
    "onSourceBluetoothClicked",
    "onSourceBluetoothClicked()V",
    0
), () -> Unit {
    override operator fun invoke() {
        (receiver as LedAnimationListener).onSourceBluetoothClicked()
    }
}

package com.galtaren.android.dradefen.details

/**
 * Callable placeholder that returns immediately when invoked.
 */
internal object SilentAction : () -> Unit {

    override fun invoke() {
        //NO OP
    }
}

/*
 * Singleton function object whose invocation has no effect.
 */
package com.galtaren.android.dradefen.details

internal object NoOpAction : () -> Unit {

    override fun invoke() {
        //NO OP
    }
}

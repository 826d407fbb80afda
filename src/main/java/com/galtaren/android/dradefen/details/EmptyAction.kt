/*
 * Shared () -> Unit whose invocation does nothing.
 */
package com.galtaren.android.dradefen.details

internal object EmptyAction : () -> Unit {

    override fun invoke() {
        //NO OP
    }
}

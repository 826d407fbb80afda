/*
 * A function object with an empty invoke, so calling it does nothing.
 */
package com.galtaren.android.settings

internal object NoOpAction :
    () -> Unit {
    override fun invoke() {
    }
}

/*
 * Calls the wrapped callback if it is non-null; a null callback makes invoke do nothing.
 */
package com.galtaren.android.settings

internal class OptionalAction(
    private val action: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        action?.invoke()
    }
}

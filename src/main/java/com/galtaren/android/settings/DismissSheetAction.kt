/*
 * Wraps a plain dismiss callback as a function object that calls it.
 */
package com.galtaren.android.settings

internal class DismissSheetAction(
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}

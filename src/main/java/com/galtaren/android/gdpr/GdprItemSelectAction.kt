/*
 * Function object that reports a toggle of the item at the stored index.
 */
package com.galtaren.android.gdpr

import gdpr.GdprCallback

internal class GdprItemSelectAction(
    private val callback: GdprCallback,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        callback.onItemToggled(index)
    }
}

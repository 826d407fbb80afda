/*
 * Function object that reports a click on the item at the stored index.
 */
package com.galtaren.android.gdpr

import gdpr.GdprCallback

internal class GdprItemClickAction(
    private val callback: GdprCallback,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        callback.onItemClicked(index)
    }
}

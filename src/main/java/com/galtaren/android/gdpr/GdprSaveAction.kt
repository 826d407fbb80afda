/*
 * Function object whose each call invokes the callback's onDismiss.
 */
package com.galtaren.android.gdpr

import gdpr.GdprCallback

internal class GdprSaveAction(private val callback: GdprCallback) : () -> Unit {
    override fun invoke() {
        callback.onDismiss()
    }
}

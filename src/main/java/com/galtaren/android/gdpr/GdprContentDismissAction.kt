/*
 * Function object whose each call invokes the callback's onAccept.
 */
package com.galtaren.android.gdpr

import gdpr.GdprCallback

internal class GdprContentDismissAction(private val callback: GdprCallback) : () -> Unit {
    override fun invoke() {
        callback.onAccept()
    }
}

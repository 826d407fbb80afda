/*
 * Wraps a no-argument lambda as a function object that forwards each call.
 */
package com.galtaren.android.gdpr

internal class GdprContentCallbackAction(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}

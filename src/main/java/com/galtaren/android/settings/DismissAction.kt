/*
 * Single-method interface, so a Kotlin lambda can serve as the dismiss callback.
 */
package com.galtaren.android.settings

fun interface DismissAction {
    fun onDismiss()
}

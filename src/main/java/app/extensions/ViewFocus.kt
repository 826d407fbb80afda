/*
 * Drops focus by turning off both focusable flags, then restores their previous values.
 */
package app.extensions

import android.view.View

/**
 * Forces the view defocused
 */
fun View.resetFocusability() {
    val inFocusMode = isFocusableInTouchMode
    val isFocusable = this.isFocusable
    isFocusableInTouchMode = false
    setFocusable(false)
    isFocusableInTouchMode = inFocusMode
    setFocusable(isFocusable)
}

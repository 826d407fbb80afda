/*
 * Registers a callback that runs on every dismissal, whatever the event. It returns the
 * Snackbar.Callback object, which can later be passed to removeCallback.
 */
package app.extensions

import com.google.android.material.snackbar.Snackbar

fun Snackbar.addDismissCallback(callback: () -> Unit) =
    object : Snackbar.Callback() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            callback()
        }
    }.also(::addCallback)

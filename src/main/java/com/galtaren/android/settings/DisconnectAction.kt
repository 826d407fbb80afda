/*
 * Single-method callback that runs when a disconnect is requested.
 */
package com.galtaren.android.settings

fun interface DisconnectAction {
    fun onDisconnect()
}

/*
 * Resets the engine's repositories whenever a link reports DISCONNECTED, using the stored context;
 * connection errors are ignored.
 */
package com.lv.bt.core

import android.content.Context
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Link
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.ConnectionSubscriber

class ConnectionStateListener(
    private val context: Context
) : ConnectionSubscriber {
    override fun onConnectionStateChanged(link: Link, state: ConnectionState) {
        // Only the disconnected state triggers a reset, so other state changes leave repository
        // data untouched.
        if (state == ConnectionState.DISCONNECTED) {
            BluetoothEngine.resetRepositories(context, false)
        }
    }

    override fun onConnectionError(link: Link, status: BluetoothStatus) {
        /* NOTHING */
    }
}

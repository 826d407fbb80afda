/*
 * Adapts a plain callback to ConnectedDevicesActions, running it whenever onClose fires.
 */
package com.galtaren.torrorix.details

import devicesui.ConnectedDevicesActions

internal class CloseCallback(
    private val callback: () -> Unit
) :
    ConnectedDevicesActions {
    override fun onClose() {
        callback()
    }
}

/*
 * Wraps whether a device list event holds any devices in a new Boolean event.
 */
package com.galtaren.android.thv3.pairing.viewmodel

import com.galtaren.android.arch.domain.common.model.Device
import event.Event

internal object DevicesNonEmpty : (Event<List<Device>>) -> Event<Boolean> {
    override operator fun invoke(devices: Event<List<Device>>): Event<Boolean> =
        Event(devices.peekContent().isNotEmpty())
}

/*
 * Binds callbacks and one device so that a no-argument call reports that device through
 * onWifiClicked, ready to use as a click action.
 */
package com.galtaren.android.fendatro.details

import com.galtaren.data.fendatro.model.DrateRoDevice
import fendatro.details.SpeakerDetailsCallbacks

internal class DeviceSelectedAction(private val callbacks: SpeakerDetailsCallbacks,
        private val device: DrateRoDevice) : () -> Unit {
    override fun invoke() {
        callbacks.onWifiClicked(device)
    }
}

/*
 * Handles a disconnect by forwarding a single call that stops the repository's connectivity watch.
 */
package app.speaker

import speaker.horizon.DrateRoRepository

class SpeakerDisconnectUseCase(private val drateRoRepository2: DrateRoRepository) {

    fun releaseBluetoothResources() {
        drateRoRepository2.stopConnectivityWatch()
    }
}

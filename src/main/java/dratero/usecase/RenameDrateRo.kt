/*
 * Forwards a new name for the speaker with the given serial number to the repository.
 */
package dratero.usecase

import speaker.horizon.DrateRoRepository

class RenameDrateRo(private val drateRoRepository2: DrateRoRepository) {
    suspend fun renameSpeaker(p15SpeakerSerialNumber: String, newName: String) {
        drateRoRepository2.setSpeakerName(p15SpeakerSerialNumber, newName)
    }
}

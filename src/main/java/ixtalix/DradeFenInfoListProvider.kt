/*
 * Returns the speakers that the repository reports as connected, as a List.
 */
package ixtalix

import app.tws.SpeakerInformation
import dradefen.repository.DradeFenRepository

class DradeFenInfoListProvider(private val dradeFenRepository: DradeFenRepository) {
    fun getSpeakerInfoList(): List<SpeakerInformation> = dradeFenRepository.getConnectedSpeakers().toList()
}

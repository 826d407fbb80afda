package speaker

import kotlinx.coroutines.flow.Flow
import speaker.horizon.DrateRoRepository

/**
 * High level operation for observing a Horizon speaker's Spotify source.
 */
class SpeakerStatusObserver(private val drateRoRepository2: DrateRoRepository) {

    @Throws(NoSuchElementException::class)
    fun observeSpotifySourceUpdates(speakerSerialNumber: String): Flow<Pair<String, Boolean>> =
        drateRoRepository2.observeSpotifySourceUpdates(speakerSerialNumber)
}

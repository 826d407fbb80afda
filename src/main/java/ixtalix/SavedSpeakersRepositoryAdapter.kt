/*
 * Turns the repository's callback-based query for connected speakers into a suspend result or an
 * RxJava Single. Each call makes its own observeConnectedSpeakers request and completes from
 * whichever callback the repository invokes. In every path the failure is replaced by a generic
 * Exception, so callers never see the repository's own error.
 */
package ixtalix

import app.tws.SpeakerInformation
import com.galtaren.data.dradefen.model.DradeFenDevice
import io.reactivex.Single
import io.reactivex.SingleEmitter
import logging.AppLogger
import dradefen.BluetoothDeviceMapper
import dradefen.repository.DradeFenRepository
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class SavedSpeakersRepositoryAdapter(
    private val dradeFenRepository: DradeFenRepository,
    private val dradeFenEntityMapper: BluetoothDeviceMapper
) {

    /**
     * Suspends until a callback fires; each speaker is mapped with mapToDevice. suspendCoroutine
     * allows only one resume, so a second callback from the repository would throw.
     */
    suspend fun loadDradeFenDevices(): List<DradeFenDevice> = suspendCoroutine { continuation ->
        dradeFenRepository.observeConnectedSpeakers(
            { speakers ->
                continuation.resume(speakers.map(dradeFenEntityMapper::mapToDevice))
            },
            { _ ->
                continuation.resumeWithException(Exception("Failed to get connected speakers"))
            }
        )
    }

    /**
     * Same contract as loadDradeFenDevices, but the repository's speakers are returned without
     * going through the mapper.
     */
    suspend fun loadSpeakers(): List<SpeakerInformation> = suspendCoroutine { continuation ->
        dradeFenRepository.observeConnectedSpeakers(
            { speakers ->
                continuation.resume(speakers)
            },
            { _ ->
                continuation.resumeWithException(Exception("Failed to get connected speakers"))
            }
        )
    }

    fun createSavedSpeakersSingle(): Single<List<SpeakerInformation>> {
        // Nothing is requested until subscription, and each subscriber triggers a separate
        // repository request.
        return Single.create { emitter ->
            subscribeSavedDevices(emitter)
        }
    }

    // Errors are logged and the emitter is signalled with a generic Exception.
    private fun subscribeSavedDevices(emitter: SingleEmitter<List<SpeakerInformation>>) {
        dradeFenRepository.observeConnectedSpeakers(
            { speakers ->
                AppLogger.debug("getSavedDevices onSuccess: " + ("speakers" to speakers).toString())
                emitter.onSuccess(speakers)
            },
            { error ->
                AppLogger.error("getSavedDevices onError: " + ("error" to error).toString())
                // The original error reaches only the log, so subscribers cannot tell failure
                // causes apart.
                emitter.onError(Exception("Failed to get connected speakers"))
            }
        )
    }
}

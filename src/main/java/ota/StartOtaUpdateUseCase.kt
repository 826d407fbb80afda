package ota

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.channels.awaitClose
import speaker.horizon.DrateRoRepository

class StartOtaUpdateUseCase(
    private val drateRoRepository: DrateRoRepository,
    private val dispatchersProvider: IDispatchersProvider
) {
    /**
     * Idle and Rebooting are never sent by this use case.
     */
    sealed class FirmwareUpdateState {
        data object Idle : FirmwareUpdateState()
        /**
         * currentProgress is the toString of each value startOtaUpdate emits.
         */
        data class InProgress(val currentProgress: String) : FirmwareUpdateState()
        data object Rebooting: FirmwareUpdateState()
        data object SuccessfulCompletion : FirmwareUpdateState()
        data object Error : FirmwareUpdateState()
    }

    /**
     * Starts the OTA update of the speaker.
     * @param speakerSerialNumber serial number of the speaker;
     * @param otaPackage OTA package;
     * @param crc32Check CRC32 check string of the firmware
     * @return status changes of the OTA update
     */
    fun startOtaUpdate(speakerSerialNumber: String, otaPackage: String, crc32Check: String):
            Flow<FirmwareUpdateState> = channelFlow {
        // Placing flowOn last moves startOtaUpdate, catch and onCompletion onto the io dispatcher.
        // trySend drops a state instead of suspending when the buffer is full.
        drateRoRepository.startOtaUpdate(speakerSerialNumber, otaPackage, crc32Check)
            .onCompletion { cause -> if (cause == null) trySend(FirmwareUpdateState.SuccessfulCompletion) }
            .catch { trySend(FirmwareUpdateState.Error) }
            .flowOn(dispatchersProvider.io)
            .collect { trySend(FirmwareUpdateState.InProgress(it.toString())) }

        // Suspends until the collector cancels, so this flow does not complete by itself.
        awaitClose { timber.log.Timber.d("startOtaUpdate: close") }
    }
}

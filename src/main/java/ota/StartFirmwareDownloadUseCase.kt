package ota

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.channels.awaitClose
import speaker.horizon.DrateRoRepository

class StartFirmwareDownloadUseCase(
    private val drateRoRepository: DrateRoRepository,
    private val dispatchersProvider: IDispatchersProvider
) {
    /**
     * This use case never sends Idle; collectors can use it as their initial state.
     */
    sealed class FirmwareDownloadState {
        data object Idle : FirmwareDownloadState()
        /**
         * currentProgress is the toString of each value the repository flow emits.
         */
        data class InProgress(val currentProgress: String) : FirmwareDownloadState()
        data object SuccessfulCompletion : FirmwareDownloadState()
        data object Error : FirmwareDownloadState()
    }

    /**
     * Starts the firmware download on the speaker.
     * @param speakerSerialNumber serial number of the speaker;
     * @param firmware firmware to download;
     * @param crc32Check CRC32 check string of the firmware;
     * @param username user name for the download;
     * @param password password for the download;
     * @param firmwareVersion firmware version;
     * @param otaPackage OTA package
     * @return status changes of the firmware download
     */
    fun startFirmwareDownload(
        speakerSerialNumber: String, firmware: String, crc32Check: String, username: String,
        password: String, firmwareVersion: String, otaPackage: String
    ): Flow<FirmwareDownloadState> = channelFlow {
        // flowOn sits after catch and onCompletion, so the repository flow and both handlers run
        // on the io dispatcher. trySend never suspends, so a state is dropped rather than waited
        // on when the channel buffer is full.
        drateRoRepository.startFirmwareDownload(
            speakerSerialNumber, firmware, crc32Check, username, password, firmwareVersion, otaPackage
        )
            .onCompletion { cause -> if (cause == null) trySend(FirmwareDownloadState.SuccessfulCompletion) }
            .catch { trySend(FirmwareDownloadState.Error) }
            .flowOn(dispatchersProvider.io)
            .collect { trySend(FirmwareDownloadState.InProgress(it.toString())) }

        // awaitClose keeps the channel open after the repository flow ends, so this flow finishes
        // only when its collector cancels.
        awaitClose { timber.log.Timber.d("startFirmwareDownload: close") }
    }
}

/*
 * Asks the repository to forget a device by its MAC address and waits for the first reply, within
 * a time limit. It then pauses and returns a freshly fetched paired-device list from
 * GetPairedDevicesUseCase, whatever the forget outcome was.
 */
package epv3.usecase

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.epv3Data.repository.Epv3Repository
import com.galtaren.epv3Domain.model.Epv3ConnectedDeviceInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLogger

class DeletePairedDeviceUseCase(
    private val epv3Repository: Epv3Repository,
    private val epv3GetPairedDevicesUseCase: GetPairedDevicesUseCase,
) {

    companion object {
        private const val TIMEOUT_MS = 10000L
    }

    @Throws(LvTimeoutException::class)
    suspend fun deletePairedDevice(macAddress: ByteArray): List<Epv3ConnectedDeviceInfo> {
        // Any failure or timeout while deleting is reported as false
        val forgetResult = try {
            val forgetDevice = epv3Repository.setMacAddressEnabled(macAddress)
            // After 10 000 ms, withTimeoutOrNull gives null and LvTimeoutException is thrown, but
            // the surrounding catch absorbs it, so this method does not propagate the timeout.
            withTimeoutOrNull(TIMEOUT_MS) { forgetDevice.first() } ?: throw LvTimeoutException
        } catch (t: Throwable) {
            false
        }

        AppLogger.debug("delete done wait 2000s with value $forgetResult")

        // This fixed 2000 ms pause runs after success and failure alike, before the paired list is
        // read again.
        delay(2000)
        AppLogger.debug("delete call getPairedDevices")
        return epv3GetPairedDevicesUseCase.getPairedDevices()
    }

}

/*
 * Switches a paired device, chosen by its MAC address, on or off. It then pauses and returns a
 * fresh paired-device list, whether or not the switch succeeded.
 */
package epv3.usecase

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.epv3Data.repository.Epv3Repository
import com.galtaren.epv3Domain.model.Epv3ConnectedDeviceInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLogger

class Epv3SetPairedDeviceEnabledUseCase(

    private val epv3Repository: Epv3Repository,
    private val epv3GetPairedDevicesUseCase: GetPairedDevicesUseCase

) {
    suspend fun setPairedDeviceEnabled(macAddress : ByteArray, isEnabled : Boolean) : List<Epv3ConnectedDeviceInfo>{

        // Failures and timeouts are swallowed; the paired devices are read again below in any case
        runCatching {
            val enabledFlow = epv3Repository.setEnabledForMac(
                macAddress, isEnabled
            )
            // Waits up to 10,000 ms for the first emission. A timeout becomes LvTimeoutException,
            // which the surrounding runCatching then discards.
            withTimeoutOrNull(10_000L) { enabledFlow.first() } ?: throw LvTimeoutException
        }

        AppLogger.log("setPairedDeviceEnabled done wait 2000s with value $isEnabled")

        // delay counts milliseconds, so this suspends for two seconds without blocking the thread
        // before the list is read again.
        delay(2000)

        AppLogger.log("setPairedDeviceEnabled call getPairedDevices")
        return epv3GetPairedDevicesUseCase.getPairedDevices()

    }

    companion object
}

/*
 * Disconnects all connections and then removes one device by BLE address, all within a single
 * 10-second limit. It returns whether the removal call finished without an exception.
 */
package epv3.usecase

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLogger

class DisconnectAndForgetDeviceUseCase(
    private val epv3Repository: Epv3Repository,
) {

    @Throws(LvTimeoutException::class)
    suspend fun disconnectAndForgetDevice(
        bleAddress: String,
    ): Boolean {
        // A one-value flow wraps the steps and first() collects it. If 10 000 ms pass first, the
        // null from withTimeoutOrNull becomes an LvTimeoutException thrown to the caller.
        return withTimeoutOrNull(10000L) {
            flow {
                AppLogger.debug("disconnectAndForgetDevice $bleAddress")
                try {
                    epv3Repository.disconnectAll()
                } catch (t: Throwable) {
                    AppLogger.error("disconnectAndForgetDevice $t")
                } finally {
                    // This runs from finally, so removal is still tried when disconnectAll throws,
                    // and that error is only logged. An exception from removeDevice gives false.
                    val retVal = try {
                        epv3Repository.removeDevice(
                            bleAddress
                        )
                        true
                    } catch (t: Exception) {
                        false
                    }

                    AppLogger.debug("disconnectAndForgetDevice done removeDeviceByBleAddress $retVal")
                    // The removal result is reported
                    emit(retVal)
                }
            }.first()
        } ?: throw LvTimeoutException
    }

}

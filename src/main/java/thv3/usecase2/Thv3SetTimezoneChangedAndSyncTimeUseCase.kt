/*
 * Sets the device's timezone and then syncs its time, folding both outcomes into one result. The
 * timezone step always runs first. If it returns an error, the sync is skipped and that error is
 * returned.
 */
package thv3.usecase2

import java.util.TimeZone
import thv3.usecase2.SetTimezoneChangedUseCase.SetTimezoneResult
import thv3.usecase2.SyncTimeUseCase.SyncTimeResult

class Thv3SetTimezoneChangedAndSyncTimeUseCase(
    private val thv3SetTimezoneChangedUseCase: SetTimezoneChangedUseCase,
    private val thv3SyncTimeUseCase: SyncTimeUseCase
) {

    /**
     * The timezone and time defaults are read at each call. Because is24 follows the defaulted
     * parameters, a caller that omits them must pass is24 by name.
     */
    suspend fun setTimezoneChangedAndSyncTime(
        deviceAddress: String,
        timezoneId: String = TimeZone.getDefault().id,
        timeAsMillis: Long = System.currentTimeMillis(),
        is24: Boolean
    ): SetTimezoneAndSyncTimeResult {
        // Any timezone result other than Error counts as success and leads to the sync. The
        // combined result is Success only when neither step returned Error.
        return when (val setTimezoneResult =
            thv3SetTimezoneChangedUseCase.setTimezoneChanged(deviceAddress, timezoneId, timeAsMillis)) {
            is SetTimezoneResult.Error -> SetTimezoneAndSyncTimeResult.Error(
                setTimezoneResult.throwable
            )

            else -> when (val syncTimeResult =
                thv3SyncTimeUseCase.syncTime(deviceAddress, is24)) {
                is SyncTimeResult.Error -> SetTimezoneAndSyncTimeResult.Error(
                    syncTimeResult.throwable
                )

                else -> SetTimezoneAndSyncTimeResult.Success
            }
        }
    }

    /**
     * Error keeps the throwable from whichever step failed first.
     */
    sealed interface SetTimezoneAndSyncTimeResult {
        data object Success : SetTimezoneAndSyncTimeResult
        data class Error(val throwable: Throwable) : SetTimezoneAndSyncTimeResult
    }
}

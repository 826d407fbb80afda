/*
 * Reports each merged result to the FOTA callback on the main thread, and cancels the observing
 * scope once the result is final.
 */
package com.lv.bt.core

import android.util.Log
import app.firmware.data.FirmwareRepository.FirmwareState
import app.firmware.data.UpdateRepository.UpdateState
import com.lv.bt.callback.FOTAConfigCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class FetchAvailableUpdateFotaResultHandler(private val scope: CoroutineScope,
                                                    private val callback: FOTAConfigCallback,
) {
    suspend fun handle(result: MacAddressResult) {
        Log.v("ffffaaa",result.toString())

        // Runs in GlobalScope, not the passed scope, so this report still runs after that scope is
        // cancelled below.
        GlobalScope.launch(Dispatchers.Main) {
            fetchAvailableUpdateFotaResult(result, callback)
        }

        // Stop observing once the result is final.
        if (result.availableUpdate?.updateState == UpdateState.UP_TO_DATE ||
            result.availableUpdate?.updateState == UpdateState.UNKNOWN ||
            result.availableUpdate?.updateState == UpdateState.ERROR ||
            result.firmwareResult?.firmwareState == FirmwareState.UNKNOWN ||
            result.firmwareResult?.firmwareState == FirmwareState.ERROR) {
            scope.cancel()
        } else if (result.firmwareResult?.firmwareState == FirmwareState.AVAILABLE &&
            result.firmwareResult?.filePath != null) {
            scope.cancel()
        }
    }
}

/*
 * Turns a combined update-check and firmware-download result into at most one onGotFotaConfig
 * call. The update state is checked first: UP_TO_DATE, ERROR and UNKNOWN report with every detail
 * null. AVAILABLE defers to the firmware state, which picks between a local file path, a progress
 * value and an error code. A null firmware state, or any other update state including null,
 * produces no callback at all, so callers cannot count on being called back.
 */
package com.lv.bt.core

import app.firmware.data.FirmwareRepository
import app.firmware.data.UpdateRepository
import com.lv.bt.callback.FOTAConfigCallback
import com.lv.bt.enums.FOTAAvailableResult
import java.io.File

internal fun fetchAvailableUpdateFotaResult(
    result: MacAddressResult,
    callback: FOTAConfigCallback
) {
    // Id, version and description are read once and shared by all three firmware-state branches.
    val availableUpdate = result.availableUpdate
    val fotaId = availableUpdate?.data?.firmwareId
    val version = availableUpdate?.data?.versionName
    val fotaDesc = availableUpdate?.data?.description
    val firmwareResult = result.firmwareResult
    when (availableUpdate?.updateState) {
        UpdateRepository.UpdateState.AVAILABLE -> {
            when (firmwareResult?.firmwareState) {
                FirmwareRepository.FirmwareState.AVAILABLE -> {
                    // The path joins the context cache directory and the firmware's relative
                    // filePath, e.g. cache dir /data/x/cache and filePath fw.bin give
                    // /data/x/cache/fw.bin.
                    callback.onGotFotaConfig(
                        code = FOTAAvailableResult.NEW_VERSION_AVAILABLE,
                        fotaId = fotaId,
                        version = version,
                        fotaDesc = fotaDesc,
                        onlineOtaFilePath = "${BluetoothEngine.mContext?.cacheDir}${File.separator}${firmwareResult?.filePath}",
                        progressValue = null
                    )
                }
                // While still downloading there is no file yet, so only the progress value is
                // forwarded.
                FirmwareRepository.FirmwareState.DOWNLOADING -> {
                    callback.onGotFotaConfig(
                        code = FOTAAvailableResult.NEW_VERSION_AVAILABLE,
                        fotaId = fotaId,
                        version = version,
                        fotaDesc = fotaDesc,
                        onlineOtaFilePath = null,
                        progressValue = firmwareResult?.progressValue
                    )
                }

                // Unlike the update-level error below, this error still carries the offered
                // version details.
                FirmwareRepository.FirmwareState.ERROR,
                FirmwareRepository.FirmwareState.UNKNOWN
                -> {
                    callback.onGotFotaConfig(
                        code = FOTAAvailableResult.ERROR,
                        fotaId = fotaId,
                        version = version,
                        fotaDesc = fotaDesc,
                        onlineOtaFilePath = null,
                        progressValue =null
                    )
                }
                // A missing firmware state sends no callback even though an update is available.
                null -> {}
            }
        }
        UpdateRepository.UpdateState.UP_TO_DATE -> {
            callback.onGotFotaConfig(
                code = FOTAAvailableResult.UP_TO_DATE,
                fotaId = null,
                version = null,
                fotaDesc = null,
                onlineOtaFilePath = null,
                progressValue = null
            )
        }
        UpdateRepository.UpdateState.UNKNOWN,
        UpdateRepository.UpdateState.ERROR
        -> {
            callback.onGotFotaConfig(
                code = FOTAAvailableResult.ERROR,
                fotaId = null,
                version = null,
                fotaDesc = null,
                onlineOtaFilePath = null,
                progressValue =null
            )
        }
        else -> {}
    }
}

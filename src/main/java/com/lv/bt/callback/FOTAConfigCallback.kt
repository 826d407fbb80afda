package com.lv.bt.callback

import com.lv.bt.enums.FOTAAvailableResult

/**
 * downloadProgress is nullable, so receivers must handle a missing progress value.
 */
interface FOTAConfigCallback {
    fun onGotFotaConfig(
        newVersionAvailable: FOTAAvailableResult,
        newFirmwareId: String,
        newVersion: String,
        changeLog: String,
        firmwareFilePath: String,
        downloadProgress: Int?
    )
}

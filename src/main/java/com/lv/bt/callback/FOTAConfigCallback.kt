package com.lv.bt.callback

import com.lv.bt.enums.FOTAAvailableResult

/**
 * Everything but code is nullable: an up-to-date or failed check carries no firmware, and a
 * firmware still downloading has a progress but no file yet.
 */
interface FOTAConfigCallback {
    fun onGotFotaConfig(
        code: FOTAAvailableResult,
        fotaId: String?,
        version: String?,
        fotaDesc: String?,
        onlineOtaFilePath: String?,
        progressValue: Int?
    )
}

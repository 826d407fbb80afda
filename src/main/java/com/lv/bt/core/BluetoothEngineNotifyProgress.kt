package com.lv.bt.core

import com.lv.bt.callback.OTACallback
import com.lv.bt.util.TransferProgress

/**
 * Notify upgrade transfer progress and remember it as the last reported progress.
 */
internal fun notifyUpgradeTransferProgress(
    callback: OTACallback?,
    progress: Double,
    lastTransferProgress: TransferProgress
) {
    // The progress is stored even when the callback is null, so the last value is always kept.
    callback?.onUpgradeTransferProgress(progress)
    lastTransferProgress.progress = progress
}

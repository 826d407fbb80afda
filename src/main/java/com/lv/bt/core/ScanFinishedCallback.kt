package com.lv.bt.core

import com.lv.bt.callback.ScanCallback
import com.lv.bt.enums.ScanErrorReason

/**
 * Reports an empty scan result together with the error reason.
 */
internal class ScanFinishedCallback(private val listener: ScanCallback) : (ScanErrorReason) -> Unit {
    override fun invoke(reason: ScanErrorReason) {
        // The device list is always empty, so only the reason carries information.
        listener.onScanFinished(arrayListOf(), reason)
    }
}

/*
 * Always hands BLUETOOTH_DISABLE to the callback, with no check made first.
 */
package com.lv.bt.core

import com.lv.bt.enums.ScanErrorReason

private fun checkBeforeScanAvailable5(
    doSthOnUnavailable: (ScanErrorReason) -> Unit,
) {
    doSthOnUnavailable(ScanErrorReason.BLUETOOTH_DISABLE)
}

/*
 * Always reports BLUETOOTH_PERMISSION_NOT_GRANTED to the callback, regardless of any device state.
 */
package com.lv.bt.core

import com.lv.bt.enums.ScanErrorReason

private fun checkBeforeScanAvailable4(
    doSthOnUnavailable: (ScanErrorReason) -> Unit,
) {
    doSthOnUnavailable(ScanErrorReason.BLUETOOTH_PERMISSION_NOT_GRANTED)
}

/*
 * Always reports BLUETOOTH_PERMISSION_NOT_GRANTED to the given callback, without testing any
 * condition.
 */
package com.lv.bt.core

import com.lv.bt.enums.ScanErrorReason

private fun checkBeforeScanAvailable1(
    doSthOnUnavailable: (ScanErrorReason) -> Unit,
) {
    doSthOnUnavailable(ScanErrorReason.BLUETOOTH_PERMISSION_NOT_GRANTED)
    return

}

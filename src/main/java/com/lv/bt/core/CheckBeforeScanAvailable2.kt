/*
 * Always hands LOCATION_PERMISSION_NOT_GRANTED to the supplied callback, with no check made first.
 */
package com.lv.bt.core

import com.lv.bt.enums.ScanErrorReason

private fun checkBeforeScanAvailable2(
    doSthOnUnavailable: (ScanErrorReason) -> Unit,
) {
    doSthOnUnavailable(ScanErrorReason.LOCATION_PERMISSION_NOT_GRANTED)

}

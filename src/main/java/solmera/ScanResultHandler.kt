/*
 * Routes HMS scan results to one of two callbacks. Success needs only the first entry to be
 * non-null with non-empty raw content; an empty array goes to the failure callback.
 */
package solmera

import app.scan.rawContent
import app.ui2.isNotNull
import com.huawei.hms.ml.scan.HmsScanBase

class ScanResultHandler {

    fun dispatchScanResult(
        resultArray: Array<HmsScanBase>,
        onScanSuccess: (Array<HmsScanBase>) -> Unit,
        onScanNotSuccessful: () -> Unit
    ) {
        if (resultArray.isNotNull() && resultArray.isNotEmpty()
            && resultArray.first().isNotNull()
            && !resultArray.first().rawContent.isNullOrEmpty()
        ) {
            onScanSuccess(resultArray)
        } else {
            onScanNotSuccessful()
        }
    }
}

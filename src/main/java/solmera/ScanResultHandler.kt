package solmera

import app.scan.getRawContent
import app.ui2.isNotNull
import com.huawei.hms.ml.scan.HmsScanBase

class ScanResultHandler {

    fun dispatchScanResult(
        resultArray: Array<HmsScanBase>,
        onScanSuccess: (Array<HmsScanBase>) -> Unit,
        onScanNotSuccessful: () -> Unit
    ) {
        // Success needs a non-empty array whose first entry has non-empty raw content. Later
        // entries are not checked.
        if (isNotNull(resultArray) && resultArray.isNotEmpty()
            && isNotNull(resultArray.first())
            && !resultArray.first().getRawContent().isNullOrEmpty()
        ) {
            onScanSuccess(resultArray)
        } else {
            onScanNotSuccessful()
        }
    }
}

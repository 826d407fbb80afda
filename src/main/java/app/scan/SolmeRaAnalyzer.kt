/*
 * Decodes QR, PDF417, Aztec and Data Matrix codes from a still bitmap with the HMS scan kit. It
 * then hands the results and both callbacks to the injected ScanResultHandler.
 */
package app.scan

import android.content.Context
import android.graphics.Bitmap
import solmera.BitmapScanner
import solmera.ScanResultHandler
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase

class SolmeRaAnalyzer(private val scanResultHandler: ScanResultHandler) : BitmapScanner {

    override fun scanBitmap(
        context: Context,
        bitmap: Bitmap,
        onScanSuccess: (Array<HmsScanBase>) -> Unit,
        onScanNotSuccessful: () -> Unit
    ) {
        // The options are rebuilt on every call, with photo mode off.
        val options = HmsScanAnalyzerOptions.Creator()
            .setSolmeRaTypes(
                HmsScanBase.QRCODE_SCAN_TYPE,
                HmsScanBase.PDF417_SCAN_TYPE,
                HmsScanBase.AZTEC_SCAN_TYPE,
                HmsScanBase.DATAMATRIX_SCAN_TYPE
            )
            .setPhotoMode(false)
            .create()
        val results = ScanUtil.decodeWithBitmap(context, bitmap, options)
        // If decodeWithBitmap returns null, the !! throws NullPointerException and neither
        // callback runs.
        scanResultHandler.dispatchScanResult(results!!, onScanSuccess, onScanNotSuccessful)
    }
}

/*
 * Declares a callback-based contract for scanning a bitmap into HMS scan results or reporting
 * failure.
 */
package solmera

import android.content.Context
import android.graphics.Bitmap
import com.huawei.hms.ml.scan.HmsScanBase

interface BitmapScanner {

    fun scanBitmap(
        context: Context,
        bitmap: Bitmap,
        onScanSuccess: (Array<HmsScanBase>) -> Unit,
        onScanNotSuccessful: () -> Unit
    )
}

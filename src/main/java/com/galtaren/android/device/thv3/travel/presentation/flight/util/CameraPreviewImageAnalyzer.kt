package com.galtaren.android.device.thv3.travel.presentation.flight.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import java.io.ByteArrayOutputStream

/**
 * Passes a Bitmap to onAnalyseResult
 *
 * @property onAnalyseResult function that is called when the [analyze] function receives a result
 */
class CameraPreviewImageAnalyzer(
    private val onAnalyseResult: (Bitmap) -> Unit,
) : ImageAnalysis.Analyzer {

    private fun proxyToBitmap(image: ImageProxy): Bitmap {
        val yBuffer = image.planes[0].buffer
        val uBuffer = image.planes[1].buffer
        val vBuffer = image.planes[2].buffer
        // Sizes are read before any get, because each get advances its buffer's position and
        // remaining() would then shrink.
        val ySize = yBuffer.remaining()
        val uSize = uBuffer.remaining()
        val vSize = vBuffer.remaining()
        // NV21 layout: Y plane followed by V, then U
        val nv21 = ByteArray(ySize + uSize + vSize)
        yBuffer.get(nv21, 0, ySize)
        vBuffer.get(nv21, ySize, vSize)
        uBuffer.get(nv21, ySize + vSize, uSize)
        val yuvImage = YuvImage(nv21, ImageFormat.NV21, image.width, image.height, null)
        val out = ByteArrayOutputStream()
        // YuvImage converts only by compressing, so the full frame goes through JPEG at quality 75
        // and back.
        yuvImage.compressToJpeg(Rect(0, 0, yuvImage.width, yuvImage.height), 75, out)
        val imageBytes = out.toByteArray()
        val options = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, options)
    }

    override fun analyze(image: ImageProxy) {
        val imgBitmap = proxyToBitmap(image)
        // Closed as soon as the bytes are copied and before the callback, so CameraX can deliver
        // the next frame while the Bitmap is handled.
        image.close()
        onAnalyseResult(imgBitmap)
    }
}

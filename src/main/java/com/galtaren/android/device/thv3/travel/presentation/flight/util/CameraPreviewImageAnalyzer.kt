/*
 * Converts each camera analysis frame into an ARGB_8888 Bitmap and hands it to the callback. The
 * three YUV planes are repacked into an NV21 byte array, compressed to JPEG at quality 75, then
 * decoded back, so every frame pays for a JPEG round trip. The ImageProxy is closed before the
 * callback runs, so the callback only receives the Bitmap.
 */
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

    /**
     * Treats planes 0, 1 and 2 as Y, U and V and reads each sample through rowStride and
     * pixelStride, so row padding and interleaved chroma buffers are handled; absolute get leaves
     * buffer positions unchanged.
     */
    private fun proxyToBitmap(image: ImageProxy): Bitmap {
        val yPlane = image.planes[0]
        val uPlane = image.planes[1]
        val vPlane = image.planes[2]
        val yBuffer = yPlane.buffer
        val uBuffer = uPlane.buffer
        val vBuffer = vPlane.buffer
        val width = image.width
        val height = image.height
        // NV21 layout: Y plane followed by interleaved V, then U
        val nv21 = ByteArray(width * height * 3 / 2)
        var pos = 0
        for (row in 0 until height) {
            for (col in 0 until width) {
                // Offset is row*rowStride + col*pixelStride: row 2, col 3 with rowStride 704 and
                // pixelStride 1 reads byte 1411.
                nv21[pos++] = yBuffer.get(row * yPlane.rowStride + col * yPlane.pixelStride)
            }
        }
        // Chroma is subsampled 2x2: for a 640x480 frame this writes 320*240 V/U pairs, 153600
        // bytes, after 307200 luma bytes, filling all 460800.
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                nv21[pos++] = vBuffer.get(row * vPlane.rowStride + col * vPlane.pixelStride)
                nv21[pos++] = uBuffer.get(row * uPlane.rowStride + col * uPlane.pixelStride)
            }
        }
        val yuvImage = YuvImage(nv21, ImageFormat.NV21, image.width, image.height, null)
        val out = ByteArrayOutputStream()
        yuvImage.compressToJpeg(Rect(0, 0, yuvImage.width, yuvImage.height), 75, out)
        val imageBytes = out.toByteArray()
        val options = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, options)
    }

    override fun analyze(image: ImageProxy) {
        val imgBitmap = proxyToBitmap(image)
        // The Bitmap no longer depends on the proxy's buffers, so the frame can be released to
        // CameraX before the callback runs.
        image.close()
        onAnalyseResult(imgBitmap)
    }
}

package start

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.YuvImage
import java.io.OutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * The phone's YUV-to-JPEG encoder, which Android runs in native code that Robolectric doesn't have:
 * the NV21 frame's colours (Y, then V and U interleaved) become a bitmap, which Android's JPEG
 * encoder writes. Registered in robolectric.properties.
 */
@Implements(YuvImage::class)
class YuvImageJpeg {
    @RealObject
    private lateinit var image: YuvImage

    @Implementation
    fun compressToJpeg(rectangle: Rect, quality: Int, stream: OutputStream): Boolean {
        val data = image.yuvData
        val w = image.width
        val frame = w * image.height
        val pixels = IntArray(rectangle.width() * rectangle.height())
        for (row in 0 until rectangle.height()) for (col in 0 until rectangle.width()) {
            val x = rectangle.left + col
            val y = rectangle.top + row
            val luma = (data[y * w + x].toInt() and 0xff) - 16
            val vu = frame + y / 2 * w + x / 2 * 2
            val v = (data[vu].toInt() and 0xff) - 128
            val u = (data[vu + 1].toInt() and 0xff) - 128
            fun channel(value: Int) = (value shr 8).coerceIn(0, 255)
            pixels[row * rectangle.width() + col] = (0xff shl 24) or
                (channel(298 * luma + 409 * v + 128) shl 16) or
                (channel(298 * luma - 100 * u - 208 * v + 128) shl 8) or
                channel(298 * luma + 516 * u + 128)
        }
        return Bitmap.createBitmap(pixels, rectangle.width(), rectangle.height(), Bitmap.Config.ARGB_8888)
            .compress(Bitmap.CompressFormat.JPEG, quality, stream)
    }
}

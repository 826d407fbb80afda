package app.camera.image;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.impl.s_2;
import androidx.camera.core.impl.utils.f_2;
import androidx.camera.core.o1_2;
import androidx.core.util.h_2;

/** Image data with its Exif, format, size, crop rect, rotation and sensor transform. */
public abstract class ProcessedImage<T> {

    /** Gets the {@link android.util.Size} of the image. */
    public abstract Size getSize();

    /** Returns the image format. */
    public abstract int getFormat();

    /** Returns the underlying image data. */
    public abstract T getData();

    /** Returns the transformation matrix from sensor to buffer coordinates. */
    public abstract Matrix getSensorToBufferTransform();

    /** Returns the tag bundle of the image. */
    public abstract androidx.camera.core.impl.s_2 getTagBundle();

    /** Returns the rotation degrees of the image. */
    public abstract int getRotationDegrees();

    /** Returns the crop rect of the image. */
    public abstract Rect getCropRect();

    /**
     * Returns the exif of the image.
     *
     * <p>{@link #fromImageProxy} requires it only for JPEG images.
     */
    public abstract f_2 getExif();

    /** Returns whether the crop rect matches the full image size. */
    public boolean isCropRectFullSize() {
        return androidx.camera.core.impl.utils.o.e(getCropRect(), getSize());
    }

    /**
     * Creates an instance of {@link ProcessedImage} from a {@link Bitmap}, sized to the bitmap.
     * @param bitmap the bitmap of image data.
     * @param exif exif info of the image.
     * @param cropRect the rectangle defining the area of the image to crop.
     * @param rotationDegrees the rotation of the image (in degrees).
     * @param sensorToBufferTransform the transformation matrix from sensor orientation to buffer orientation
     * @param tagBundle the tag bundle to be set to the image
     * @return ProcessedImage<Bitmap>
     */
    public static ProcessedImage<Bitmap> fromBitmap(Bitmap bitmap, f_2 exif, Rect cropRect,
                                                    int rotationDegrees,
                                                    Matrix sensorToBufferTransform,
                                                    s_2 tagBundle) {
        // The format is always 42, whatever the bitmap's config. The size follows the bitmap, so a
        // 640x480 bitmap gives Size(640, 480).
        return new ProcessedImageValue<>(bitmap, exif, 42,
           /* size= */ new Size(bitmap.getWidth(), bitmap.getHeight()),
                cropRect, rotationDegrees, sensorToBufferTransform, tagBundle);
    }

    /**
     * Creates an instance of {@link ProcessedImage} from an instance of {@link o1_2}.
     * @param imageProxy the {@link o1_2} to process
     * @param exif exif info of the image; required for JPEG images.
     * @param cropRect the rectangle defining the area of the image to crop.
     * @param rotationDegrees the rotation of the image (in degrees).
     * @param sensorToBufferTransform the transformation matrix from sensor orientation to buffer orientation.
     * @param tagBundle the tag bundle to be set to the image.
     * @return ProcessedImage<o1_2>
     */
    public static ProcessedImage<o1_2> fromImageProxy(o1_2 imageProxy,
                                                      f_2 exif,
                                                      Rect cropRect,
                                                      int rotationDegrees,
                                                      Matrix sensorToBufferTransform,
                                                      s_2 tagBundle) {
        // JPEG images must carry an Exif.
        if (imageProxy.y0() == ImageFormat.JPEG) {
            // Only JPEG input reaches this check; other formats keep whatever exif was passed,
            // including null.
            h_2.g(exif, "JPEG image must have Exif.");
        }
        // Format and size are read from the proxy itself, not taken from the caller.
        return new ProcessedImageValue<>(imageProxy, exif, imageProxy.y0(),
                /* size= */ new Size(imageProxy.m(), imageProxy.l()),
                cropRect, rotationDegrees, sensorToBufferTransform, tagBundle);
    }

    /**
     * Creates an instance of {@link ProcessedImage} from a byte array.
     * @param jpegBytes the encoded image data
     * @param exif exif info of the image.
     * @param imageFormat the format of the image
     * @param size the size of the image
     * @param cropRect the rectangle defining the area of the image to crop.
     * @param rotationDegrees the rotation of the image (in degrees).
     * @param sensorToBufferTransform the transformation matrix from sensor orientation to buffer orientation.
     * @param tagBundle the tag bundle to be set to the image.
     * @return ProcessedImage<byte[]>
     */
    public static ProcessedImage<byte[]> fromJpegBytes(byte[] jpegBytes, f_2 exif,
                                                       int imageFormat,
                                                       Size size,
                                                       Rect cropRect,
                                                       int rotationDegrees,
                                                       Matrix sensorToBufferTransform,
                                                       s_2 tagBundle) {
        // Format and size are stored as passed; nothing here checks them against the bytes.
        return new ProcessedImageValue<>(jpegBytes, exif, imageFormat,
                size, cropRect, rotationDegrees, sensorToBufferTransform, tagBundle);
    }
}

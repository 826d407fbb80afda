package app.camera.image;

import androidx.camera.core.u2_2;

/** A {@link u2_2} that can be released. */
public interface ReleasableImage extends u2_2 {
    /** Releases this object. */
    void release();
}

package app.camera.image;

import androidx.camera.core.k1_2;

/** Can be used for function that need to throw an exception due to camera related reasons. */
public interface ThrowingImageFunction<I, O> {
    /** Applies this function to the given argument. */
    O apply(I t) throws k1_2;
}

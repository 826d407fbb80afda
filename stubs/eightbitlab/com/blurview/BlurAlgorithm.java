// Stands in for BlurView's blur algorithm type (eightbitlab.com.blurview, JitPack only).
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {
    /** Blurs [bitmap] by [radius] pixels and gives the blurred bitmap. */
    Bitmap blur(Bitmap bitmap, float radius);
}

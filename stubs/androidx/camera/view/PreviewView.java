// Stand-in for AndroidX Camera's view (not served by the registries here): the surface the camera's
// frames are shown on. The stand-in camera (androidx.camera.lifecycle.ProcessCameraProvider) draws
// each frame it reads into it.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout implements Preview.SurfaceProvider {
  private final ImageView frame;

  public PreviewView(Context context) {
    this(context, null);
  }

  public PreviewView(Context context, AttributeSet attrs) {
    super(context, attrs);
    frame = new ImageView(context);
    frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
    addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  /** Shows the latest camera frame. */
  @Override
  public void showFrame(Bitmap bitmap) {
    frame.setImageBitmap(bitmap);
  }

  /** The surface the preview use case draws on. */
  public Preview.SurfaceProvider getSurfaceProvider() {
    return this;
  }
}

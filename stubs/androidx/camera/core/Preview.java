// Stand-in for AndroidX Camera (not served by the registries here): the preview use case, which
// hands each frame to its surface.
package androidx.camera.core;

import android.graphics.Bitmap;

public final class Preview extends UseCase {
  private SurfaceProvider surfaceProvider;

  private Preview() {
  }

  public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    this.surfaceProvider = surfaceProvider;
  }

  /** Shows [frame] on the surface, if one is set. */
  public void show(Bitmap frame) {
    if (surfaceProvider != null) {
      surfaceProvider.showFrame(frame);
    }
  }

  /** The surface the preview draws on. */
  public interface SurfaceProvider {
    void showFrame(Bitmap frame);
  }

  public static final class Builder {
    public Preview build() {
      return new Preview();
    }
  }
}

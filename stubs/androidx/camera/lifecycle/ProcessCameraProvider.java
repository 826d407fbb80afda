// Stand-in for AndroidX Camera (not served by the registries here). The phone's camera is a device, one
// facing back (a selector that asks for another finds none): here it films the image file that the
// system property camera.image names (none: it sees nothing). While the lifecycle it is bound to is
// started, it takes a frame every 300 ms, shows it on the preview's surface and offers it, as YUV
// 4:2:0 planes, to the analysis use case. It has no flash.
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.ListenableFuture;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
  private static final long FRAME_MS = 300;
  private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

  private ProcessCameraProvider() {
  }

  /** The provider, already available. */
  public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
    return new ListenableFuture<ProcessCameraProvider>() {
      @Override public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
      }
      @Override public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
      }
      @Override public boolean isCancelled() {
        return false;
      }
      @Override public boolean isDone() {
        return true;
      }
      @Override public ProcessCameraProvider get() {
        return INSTANCE;
      }
      @Override public ProcessCameraProvider get(long timeout, TimeUnit unit) {
        return INSTANCE;
      }
    };
  }

  public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
    if (selector.getLensFacing() != CameraSelector.LENS_FACING_BACK) {
      throw new IllegalArgumentException("No available camera can be found");
    }
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable frame = new Runnable() {
      @Override public void run() {
        Bitmap image = filmed();
        if (image != null) {
          for (UseCase useCase : useCases) {
            if (useCase instanceof Preview) {
              ((Preview) useCase).show(image);
            } else if (useCase instanceof ImageAnalysis) {
              ((ImageAnalysis) useCase).offer(yuvFrame(image, (ImageAnalysis) useCase));
            }
          }
        }
        handler.postDelayed(this, FRAME_MS);
      }
    };
    owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
      if (event == Lifecycle.Event.ON_START) {
        handler.post(frame);
      } else if (event == Lifecycle.Event.ON_STOP) {
        handler.removeCallbacks(frame);
      }
    });
    CameraInfo info = () -> false;
    CameraControl control = torch -> { };
    return new Camera() {
      @Override public CameraInfo getCameraInfo() {
        return info;
      }
      @Override public CameraControl getCameraControl() {
        return control;
      }
    };
  }

  private static Bitmap filmed() {
    String path = System.getProperty("camera.image");
    if (path == null) {
      return null;
    }
    try {
      byte[] image = Files.readAllBytes(Paths.get(path));
      return BitmapFactory.decodeByteArray(image, 0, image.length);
    } catch (IOException unreadable) {
      return null;
    }
  }

  /**
   * The frame in YUV 4:2:0 (even width and height): the Y plane, then the V plane with V and U
   * interleaved and the U plane with U and V interleaved, as a phone's camera lays them out.
   */
  private static ImageProxy yuvFrame(Bitmap image, ImageAnalysis analysis) {
    int w = image.getWidth() & ~1;
    int h = image.getHeight() & ~1;
    int[] argb = new int[w * h];
    image.getPixels(argb, 0, w, 0, 0, w, h);
    byte[] y = new byte[w * h];
    byte[] vu = new byte[w * h / 2];
    byte[] uv = new byte[w * h / 2];
    for (int row = 0; row < h; row++) {
      for (int col = 0; col < w; col++) {
        int c = argb[row * w + col];
        int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
        y[row * w + col] = (byte) clamp((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
        if (row % 2 == 0 && col % 2 == 0) {
          int i = row / 2 * w + col;
          int u = clamp((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
          int v = clamp((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
          vu[i] = (byte) v;
          vu[i + 1] = (byte) u;
          uv[i] = (byte) u;
          uv[i + 1] = (byte) v;
        }
      }
    }
    // Each plane's buffer is read once (its position moves), so each is made once.
    ByteBuffer[] buffers = {ByteBuffer.wrap(y), ByteBuffer.wrap(uv), ByteBuffer.wrap(vu)};
    return new ImageProxy() {
      @Override public PlaneProxy[] getPlanes() {
        return new PlaneProxy[] {plane(buffers[0], w, 1), plane(buffers[1], w, 2), plane(buffers[2], w, 2)};
      }
      @Override public int getWidth() {
        return w;
      }
      @Override public int getHeight() {
        return h;
      }
      @Override public void close() {
        analysis.frameClosed();
      }
    };
  }

  /** A plane of the frame: its rows [rowStride] bytes apart, its samples [pixelStride] bytes apart. */
  private static ImageProxy.PlaneProxy plane(ByteBuffer buffer, int rowStride, int pixelStride) {
    return new ImageProxy.PlaneProxy() {
      @Override public int getRowStride() {
        return rowStride;
      }
      @Override public int getPixelStride() {
        return pixelStride;
      }
      @Override public ByteBuffer getBuffer() {
        return buffer;
      }
    };
  }

  private static int clamp(int value) {
    return Math.max(0, Math.min(255, value));
  }
}

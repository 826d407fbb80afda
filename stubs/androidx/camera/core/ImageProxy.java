// Stand-in for AndroidX Camera (not served by the registries here): one camera frame in YUV 4:2:0,
// its planes Y, U and V.
package androidx.camera.core;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
  PlaneProxy[] getPlanes();

  int getWidth();

  int getHeight();

  @Override
  void close();

  interface PlaneProxy {
    int getRowStride();

    int getPixelStride();

    ByteBuffer getBuffer();
  }
}

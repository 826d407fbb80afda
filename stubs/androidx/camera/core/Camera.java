// Stand-in for AndroidX Camera (not served by the registries here): a camera bound to a lifecycle.
package androidx.camera.core;

public interface Camera {
  CameraInfo getCameraInfo();

  CameraControl getCameraControl();
}

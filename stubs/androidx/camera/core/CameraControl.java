// Stand-in for AndroidX Camera (not served by the registries here): the camera's controls.
package androidx.camera.core;

public interface CameraControl {
  void enableTorch(boolean torch);
}

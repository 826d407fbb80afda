// Stand-in for AndroidX Camera (not served by the registries here): what the camera has.
package androidx.camera.core;

public interface CameraInfo {
  boolean hasFlashUnit();
}

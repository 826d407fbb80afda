// Stand-in for AndroidX Camera (not served by the registries here): a use case bound to the camera.
package androidx.camera.core;

public abstract class UseCase {
}

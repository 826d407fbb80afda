package app.configurator;

import com.galtaren.android.thv3.configurator.Thv3WatchfaceGalleryFragment;

/**
 * The generated component must implement this, because BaseGalleryFragment casts to it before
 * injecting.
 */
public interface GalleryFragmentInjector {
    void inject(Thv3WatchfaceGalleryFragment fragment);
}

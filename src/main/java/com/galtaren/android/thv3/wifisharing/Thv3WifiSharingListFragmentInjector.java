package com.galtaren.android.thv3.wifisharing;

/**
 * Hilt_Thv3WifiSharingListFragment casts generatedComponent() to this type, so the component must implement it.
 */
public interface Thv3WifiSharingListFragmentInjector {
    void inject(Thv3WifiSharingListFragment device);
}

package com.galtaren.android.thv3.wifisharing;

/**
 * Hilt_Thv3WifiService casts generatedComponent() to this type, so the component must implement it.
 */
public interface Thv3WifiServiceInjector {
    void inject(Thv3WifiService service);
}

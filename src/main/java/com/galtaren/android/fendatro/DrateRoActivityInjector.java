package com.galtaren.android.fendatro;

/**
 * The object from generatedComponent() is cast to this type in HiltDrateRoActivity.inject.
 */
public interface DrateRoActivityInjector {
    void inject(DrateRoActivity activity);
}

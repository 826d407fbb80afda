package com.galtaren.android.myhome;

/**
 * The object from generatedComponent() is cast to this type in HiltMyHomeActivity.inject.
 */
public interface MyHomeActivityInjector {
    void inject(MyHomeActivity activity);
}

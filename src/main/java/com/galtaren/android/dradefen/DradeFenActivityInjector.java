package com.galtaren.android.dradefen;

/**
 * The object from generatedComponent() is cast to this type in HiltDradeFenActivity.inject.
 */
public interface DradeFenActivityInjector {
    void inject(DradeFenActivity activity);
}

package com.galtaren.torrorix;

/**
 * Epv3BaseActivity casts the object returned by generatedComponent() to this type and passes itself in.
 */
public interface Epv3ActivityInjector {

    void inject(Epv3Activity activity);
}

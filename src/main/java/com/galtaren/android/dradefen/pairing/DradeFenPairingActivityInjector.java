package com.galtaren.android.dradefen.pairing;

/**
 * BasePairingActivity casts the object returned by generatedComponent() to this type and passes itself in.
 */
public interface DradeFenPairingActivityInjector {

    void inject(DradeFenPairingActivity activity);
}

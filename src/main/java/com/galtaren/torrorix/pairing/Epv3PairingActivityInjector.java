package com.galtaren.torrorix.pairing;

/**
 * Epv3PairingBaseActivity casts the object returned by generatedComponent() to this type and passes itself in.
 */
public interface Epv3PairingActivityInjector {

    void inject(Epv3PairingActivity activity);
}

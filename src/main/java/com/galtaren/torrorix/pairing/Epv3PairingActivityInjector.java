package com.galtaren.torrorix.pairing;

/**
 * Epv3PairingBaseActivity casts the object returned by f0() to this type and passes itself in.
 */
public interface Epv3PairingActivityInjector {

    void inject(Epv3PairingActivity activity);
}

package com.galtaren.torrorix.pairing;

/**
 * Epv3PairingFoundBaseFragment casts the object returned by generatedComponent() to this type and passes itself
 * in.
 */
public interface Epv3PairingFoundFragmentInjector {

    void inject(Epv3PairingFoundFragment fragment);
}

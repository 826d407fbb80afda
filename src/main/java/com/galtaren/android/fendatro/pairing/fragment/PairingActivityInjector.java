package com.galtaren.android.fendatro.pairing.fragment;

/**
 * PairingHiltActivity's inject() casts generatedComponent() to this type and passes the activity.
 */
public interface PairingActivityInjector {
    void injectPairingActivity(P15DrateRoPairingActivity pairingActivity);
}

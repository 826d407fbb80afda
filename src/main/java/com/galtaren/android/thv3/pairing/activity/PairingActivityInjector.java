package com.galtaren.android.thv3.pairing.activity;

/**
 * PairingActivityBase casts the generatedComponent() result to this type.
 */
public interface PairingActivityInjector {
  void injectActivity(Thv3PairingActivity activity);
}

package com.galtaren.android.thv3.pairing.activity;

/**
 * PairingActivityBase casts the f0() result to this type.
 */
public interface PairingActivityInjector {
  void injectActivity(Thv3PairingActivity activity);
}

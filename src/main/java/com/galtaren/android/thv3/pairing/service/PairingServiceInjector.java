package com.galtaren.android.thv3.pairing.service;

/**
 * PairingServiceBase casts the f0() result to this type to inject its service.
 */
public interface PairingServiceInjector {
  void injectService(PairingCompanionDeviceService service);
}

package com.galtaren.android.thv3.pairing.service;

/**
 * PairingServiceBase casts the generatedComponent() result to this type to inject its service.
 */
public interface PairingServiceInjector {
  void injectService(PairingCompanionDeviceService service);
}

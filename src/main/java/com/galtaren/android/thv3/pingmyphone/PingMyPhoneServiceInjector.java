package com.galtaren.android.thv3.pingmyphone;

/**
 * PingMyPhoneServiceBase casts the generatedComponent() result to this type.
 */
public interface PingMyPhoneServiceInjector {
  void injectService(Thv3PingMyPhoneService service);
}

package com.galtaren.android.thv3.pingmyphone;

/**
 * PingMyPhoneServiceBase casts the f0() result to this type.
 */
public interface PingMyPhoneServiceInjector {
  void injectService(Thv3PingMyPhoneService service);
}

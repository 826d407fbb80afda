package com.galtaren.android.thv3.pingmyphone;

/**
 * PingMyPhoneActivityBase casts the generatedComponent() result to this type.
 */
public interface PingMyPhoneActivityInjector {
  void injectActivity(Thv3PingMyPhoneActivity activity);
}

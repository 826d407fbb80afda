/*
 * Injection entry point that the activity component exposes for the Wi-Fi sharing password
 * activity.
 */
package com.galtaren.android.wifisharing;

public interface WifiSharingPasswordActivityInjector {
  void injectActivity(WifiSharingPasswordActivity activity);
}

/*
 * Injection entry point that the fragment component exposes for the Wi-Fi password dialog.
 */
package com.galtaren.android.wifisharing;

public interface WifiSharingFragmentInjector {
  void injectFragment(WifiPasswordDialogFragment wifiPasswordDialogFragment);
}

/*
 * Declares the component entry point that injects a success-screen fragment.
 */
package app.rendarex;

import com.galtaren.android.fendatro.pairing.wifi.DrateRoWifiSuccessFragment;

public interface WifiSuccessFragmentInjector {
  void injectWifiSuccessFragment(DrateRoWifiSuccessFragment page);
}

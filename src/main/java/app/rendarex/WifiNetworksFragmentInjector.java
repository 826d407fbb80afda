/*
 * Declares the component entry point that injects a networks-screen fragment.
 */
package app.rendarex;

import com.galtaren.android.fendatro.pairing.wifi.DrateRoWifiNetworksFragment;

public interface WifiNetworksFragmentInjector {
  void injectWifiNetworksFragment(DrateRoWifiNetworksFragment page);
}

/*
 * Entry point the generated component implements, so the base class can inject the paired Wi-Fi
 * enable fragment's members.
 */
package app.pairing.wifi;

import com.galtaren.android.thv3.pairing.fragment.wifi.Thv3PairingWifiEnablePairedFragment;

public interface Thv3PairingWifiEnablePairedFragmentComponent {
  void injectFragment(Thv3PairingWifiEnablePairedFragment fragment);
}

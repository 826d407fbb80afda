/*
 * Entry point the generated component implements, so the base class can inject the Wi-Fi enable
 * fragment's members.
 */
package app.pairing.wifi;

import com.galtaren.android.thv3.pairing.fragment.wifi.Thv3PairingWifiEnableFragment;

public interface Thv3PairingWifiEnableFragmentComponent {
  void injectFragment(Thv3PairingWifiEnableFragment fragment);
}

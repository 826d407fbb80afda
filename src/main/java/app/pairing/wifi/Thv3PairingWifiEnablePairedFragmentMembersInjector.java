package app.pairing.wifi;

import com.galtaren.android.thv3.pairing.fragment.wifi.Thv3PairingWifiEnablePairedFragment;

import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

public final class Thv3PairingWifiEnablePairedFragmentMembersInjector implements
    MembersInjector<Thv3PairingWifiEnablePairedFragment> {
  /**
   * Assigns the field directly, so thv3Tracker must stay non-private in the fragment.
   */
  public static void injectFragmentField(Thv3PairingWifiEnablePairedFragment instance,
      WatchTracker thv3Tracker) {
    instance.thv3Tracker = thv3Tracker;
  }
}

/*
 * Injects a tracker into the paired Wi-Fi enable fragment. injectMembers draws a value from the
 * provider on every call and passes it to the static injectFragmentField, which only assigns the
 * fragment's thv3Tracker field and can also be called directly.
 */
package app.pairing.wifi;

import com.galtaren.android.thv3.pairing.fragment.wifi.Thv3PairingWifiEnablePairedFragment;

import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class Thv3PairingWifiEnablePairedFragmentMembersInjector implements
    MembersInjector<Thv3PairingWifiEnablePairedFragment> {
    private final Provider<WatchTracker> injectFragmentFieldProvider;

    public Thv3PairingWifiEnablePairedFragmentMembersInjector(Provider<WatchTracker> injectFragmentFieldProvider) {
        this.injectFragmentFieldProvider = injectFragmentFieldProvider;
    }

    @Override
    public void injectMembers(Thv3PairingWifiEnablePairedFragment instance) {
        // A fresh provider lookup happens on each injection; the provider decides whether the
        // instance is shared.
        injectFragmentField(instance, injectFragmentFieldProvider.get());
    }

  public static void injectFragmentField(Thv3PairingWifiEnablePairedFragment instance,
      WatchTracker thv3Tracker) {
    instance.thv3Tracker = thv3Tracker;
  }
}

/*
 * Sets the thv3Tracker field of a Thv3PairingTimeZoneFragment to a WatchTracker taken from a
 * provider given at construction. injectMembers fetches the tracker and hands it to the static
 * setter, which does the assignment.
 */
package app.pairing.hilt2;

import com.galtaren.android.thv3.pairing.fragment.timezone.Thv3PairingTimeZoneFragment;

import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class Thv3PairingTimeZoneFragmentMembersInjector
        implements MembersInjector<Thv3PairingTimeZoneFragment> {
    private final Provider<WatchTracker> injectTimeZoneFragmentFieldProvider;

    public Thv3PairingTimeZoneFragmentMembersInjector(Provider<WatchTracker> injectTimeZoneFragmentFieldProvider) {
        this.injectTimeZoneFragmentFieldProvider = injectTimeZoneFragmentFieldProvider;
    }

    @Override
    public void injectMembers(Thv3PairingTimeZoneFragment instance) {
        // Asks the provider on every call; the static method lets callers assign a tracker they
        // already hold.
        injectTimeZoneFragmentField(instance, injectTimeZoneFragmentFieldProvider.get());
    }


    public static void injectTimeZoneFragmentField(Thv3PairingTimeZoneFragment instance, WatchTracker tracker) {
        instance.thv3Tracker = tracker;
    }
}

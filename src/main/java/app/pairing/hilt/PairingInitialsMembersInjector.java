/*
 * Dagger members injector for the pairing initials fragment that fills its thv3Tracker field.
 * injectMembers takes a WatchTracker from the provider on each call and passes it to the static
 * setter, which can also be called directly.
 */
package app.pairing.hilt;

import com.galtaren.android.thv3.pairing.fragment.initials.Thv3PairingInitialsFragment;

import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PairingInitialsMembersInjector implements MembersInjector<Thv3PairingInitialsFragment> {
    private final Provider<WatchTracker> thv3TrackerProvider;

    public PairingInitialsMembersInjector(Provider<WatchTracker> thv3TrackerProvider) {
        this.thv3TrackerProvider = thv3TrackerProvider;
    }

    @Override
    public void injectMembers(Thv3PairingInitialsFragment instance) {
        injectThv3Tracker(instance, thv3TrackerProvider.get());
    }


    /**
     * Writes the field directly, so it must stay accessible from this package.
     */
    public static void injectThv3Tracker(Thv3PairingInitialsFragment fragment, WatchTracker thv3Tracker) {
        fragment.thv3Tracker = thv3Tracker;
    }
}

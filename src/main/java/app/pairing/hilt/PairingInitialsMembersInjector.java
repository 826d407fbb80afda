package app.pairing.hilt;

import com.galtaren.android.thv3.pairing.fragment.initials.Thv3PairingInitialsFragment;

import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

public final class PairingInitialsMembersInjector implements MembersInjector<Thv3PairingInitialsFragment> {

    /**
     * Sets the tracker field directly. The fragment is in another package, so that field must stay
     * public.
     */
    public static void injectFragmentDependency(Thv3PairingInitialsFragment fragment, WatchTracker fragmentDependency) {
        fragment.tracker = fragmentDependency;
    }
}

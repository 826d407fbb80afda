package app.pairing.hilt;

import com.galtaren.android.thv3.pairing.fragment.initials.Thv3PairingInitialsFragment;

import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PairingInitialsMembersInjector implements MembersInjector<Thv3PairingInitialsFragment> {
    private final Provider<WatchTracker> injectFragmentDependencyProvider;

    public PairingInitialsMembersInjector(Provider<WatchTracker> injectFragmentDependencyProvider) {
        this.injectFragmentDependencyProvider = injectFragmentDependencyProvider;
    }

    @Override
    public void injectMembers(Thv3PairingInitialsFragment instance) {
        injectFragmentDependency(instance, injectFragmentDependencyProvider.get());
    }


    /**
     * Sets the tracker field directly. The fragment is in another package, so that field must stay
     * public.
     */
    public static void injectFragmentDependency(Thv3PairingInitialsFragment fragment, WatchTracker fragmentDependency) {
        fragment.thv3Tracker = fragmentDependency;
    }
}

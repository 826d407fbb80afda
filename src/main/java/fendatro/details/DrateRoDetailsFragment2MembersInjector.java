/*
 * Sets the fragment's tracker field from a provider. injectMembers fetches one tracker per call
 * and passes it to the static setter, which other callers can also use directly.
 */
package fendatro.details;

import app.watch.tracking.SpeakerPairingTracker;

import com.galtaren.android.fendatro.details.DrateRoDetailsFragment2;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DrateRoDetailsFragment2MembersInjector implements MembersInjector<DrateRoDetailsFragment2> {
    private final Provider<SpeakerPairingTracker> trackerProvider;

    public DrateRoDetailsFragment2MembersInjector(Provider<SpeakerPairingTracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    @Override
    public void injectMembers(DrateRoDetailsFragment2 instance) {
        // The provider is asked again on every injection, so whether the same tracker is reused
        // depends on the provider.
        injectFragmentField(instance, trackerProvider.get());
    }

    public static void injectFragmentField(DrateRoDetailsFragment2 instance,
            SpeakerPairingTracker tracker) {
        // Writes the field directly, so it must stay accessible from this class.
        instance.drateRoTracker = tracker;
    }
}

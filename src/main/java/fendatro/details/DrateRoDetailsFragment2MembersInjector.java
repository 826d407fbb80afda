package fendatro.details;

import app.watch.tracking.SpeakerPairingTracker;

import com.galtaren.android.fendatro.details.DrateRoDetailsFragment2;
import dagger.MembersInjector;

public final class DrateRoDetailsFragment2MembersInjector implements MembersInjector<DrateRoDetailsFragment2> {
    /**
     * Assigns the tracker directly. Because the fragment lives in another package, the field must
     * remain public.
     */
    public static void injectFragmentField(DrateRoDetailsFragment2 instance,
            SpeakerPairingTracker tracker) {
        instance.drateRoTracker = tracker;
    }
}

/*
 * Injects the Epv3Tracker dependency into Epv3DetailsFragment2. injectMembers takes a tracker from
 * the provider on each call and hands it to the static setter, which writes the fragment's
 * epv3Tracker field.
 */
package epv3.details;

import com.galtaren.torrorix.details.Epv3DetailsFragment2;

import analytics.Epv3Tracker;
import dagger.MembersInjector;

public final class Epv3DetailsFragmentMembersInjector implements MembersInjector<Epv3DetailsFragment2> {
    /**
     * Read only when injectMembers runs.
     */
    private final javax.inject.Provider<Epv3Tracker> epv3TrackerProvider;

    public Epv3DetailsFragmentMembersInjector(javax.inject.Provider<Epv3Tracker> epv3TrackerProvider) {
        this.epv3TrackerProvider = epv3TrackerProvider;
    }

    @Override
    public void injectMembers(Epv3DetailsFragment2 instance) {
        injectEpv3Tracker(instance, epv3TrackerProvider.get());
    }

    public static void injectEpv3Tracker(Epv3DetailsFragment2 epv3DetailsFragment2, Epv3Tracker epv3Tracker) {
        epv3DetailsFragment2.epv3Tracker = epv3Tracker;
    }
}

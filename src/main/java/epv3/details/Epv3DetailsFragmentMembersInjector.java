package epv3.details;

import com.galtaren.torrorix.details.Epv3DetailsFragment2;

import analytics.Epv3Tracker;
import dagger.MembersInjector;

public final class Epv3DetailsFragmentMembersInjector implements MembersInjector<Epv3DetailsFragment2> {
    /**
     * Writes the field directly, so epv3Tracker must stay public for access from this package.
     */
    public static void injectEpv3Tracker(Epv3DetailsFragment2 epv3DetailsFragment2, Epv3Tracker epv3Tracker) {
        epv3DetailsFragment2.epv3Tracker = epv3Tracker;
    }
}

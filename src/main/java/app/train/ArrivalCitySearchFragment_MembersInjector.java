package app.train;

import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainArrivalCitySearchFragment;
import dagger.MembersInjector;
import app.watch.tracking.WatchTracker;

public final class ArrivalCitySearchFragment_MembersInjector implements MembersInjector<TrainArrivalCitySearchFragment> {

    /**
     * This is a plain field write with no null check. The field must be public, since the fragment
     * is in another package.
     */
    public static void injectDependency(TrainArrivalCitySearchFragment instance, WatchTracker tracker) {
        instance.tracker = tracker;
    }
}

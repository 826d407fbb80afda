package app.train;

import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainArrivalStationSearchFragment;
import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

/**
 * Sets the fragment's tracker directly, so that field must stay reachable from this package.
 */
public final class TrainArrivalStationSearchFragment_MembersInjector implements MembersInjector<TrainArrivalStationSearchFragment> {
  
  public static void injectFactory(TrainArrivalStationSearchFragment instance, WatchTracker factory) {
    instance.tracker = factory;
  }
}

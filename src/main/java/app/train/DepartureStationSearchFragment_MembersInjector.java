/*
 * Dagger members injector that fills the thv3Tracker field of a
 * TrainDepartureStationSearchFragment. injectMembers fetches a WatchTracker from the held provider
 * on each call and passes it to the static setter, which does the assignment.
 */
package app.train;

import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainDepartureStationSearchFragment;
import dagger.MembersInjector;
import app.watch.tracking.WatchTracker;

public final class DepartureStationSearchFragment_MembersInjector implements MembersInjector<TrainDepartureStationSearchFragment> {
  private final javax.inject.Provider<WatchTracker> trackerProvider;

  public DepartureStationSearchFragment_MembersInjector(javax.inject.Provider<WatchTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(TrainDepartureStationSearchFragment instance) {
    // A fresh provider call per injection; whether the tracker is shared depends on the provider's
    // scope.
    injectThv3Tracker(instance, trackerProvider.get());
  }


    /**
     * Assigns the field directly from a tracker the caller already holds.
     */
    public static void injectThv3Tracker(TrainDepartureStationSearchFragment instance, WatchTracker tracker) {
        instance.thv3Tracker = tracker;
    }
}

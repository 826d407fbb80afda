/*
 * Dagger members injector that assigns a WatchTracker from its provider to the thv3Tracker field
 * of a TrainArrivalStationSearchFragment.
 */
package app.train;

import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainArrivalStationSearchFragment;
import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

public final class TrainArrivalStationSearchFragment_MembersInjector implements MembersInjector<TrainArrivalStationSearchFragment> {
  private final javax.inject.Provider<WatchTracker> thv3TrackerProvider;

  public TrainArrivalStationSearchFragment_MembersInjector(javax.inject.Provider<WatchTracker> thv3TrackerProvider) {
    this.thv3TrackerProvider = thv3TrackerProvider;
  }

  @Override
  public void injectMembers(TrainArrivalStationSearchFragment instance) {
    // Gets a tracker from the provider on each injection. Whether that is a fresh or a shared
    // instance depends on the binding's scope.
    injectThv3Tracker(instance, thv3TrackerProvider.get());
  }

  
  /**
   * Writes the field directly from a different package, which requires thv3Tracker to be public.
   * Callers can pass an existing tracker without going through a provider.
   */
  public static void injectThv3Tracker(TrainArrivalStationSearchFragment instance, WatchTracker thv3Tracker) {
    instance.thv3Tracker = thv3Tracker;
  }
}

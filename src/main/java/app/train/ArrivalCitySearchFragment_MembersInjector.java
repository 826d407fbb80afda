/*
 * Dagger members injector that fills the thv3Tracker field of a TrainArrivalCitySearchFragment.
 * Each injectMembers call fetches a WatchTracker from the held provider and hands it to the static
 * setter.
 */
package app.train;

import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainArrivalCitySearchFragment;
import dagger.MembersInjector;
import app.watch.tracking.WatchTracker;

public final class ArrivalCitySearchFragment_MembersInjector implements MembersInjector<TrainArrivalCitySearchFragment> {
  private final javax.inject.Provider<WatchTracker> trackerProvider;

  public ArrivalCitySearchFragment_MembersInjector(javax.inject.Provider<WatchTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(TrainArrivalCitySearchFragment instance) {
    // The provider is asked on every call, so whether fragments share one tracker depends on the
    // provider's scope.
    injectThv3Tracker(instance, trackerProvider.get());
  }


    /**
     * Sets the field straight from a given tracker, without the provider.
     */
    public static void injectThv3Tracker(TrainArrivalCitySearchFragment instance, WatchTracker tracker) {
        instance.thv3Tracker = tracker;
    }
}

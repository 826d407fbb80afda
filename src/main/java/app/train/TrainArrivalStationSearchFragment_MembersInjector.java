package app.train;

import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainArrivalStationSearchFragment;
import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

/**
 * Sets the fragment's tracker directly, so that field must stay reachable from this package.
 */
public final class TrainArrivalStationSearchFragment_MembersInjector implements MembersInjector<TrainArrivalStationSearchFragment> {
  private final javax.inject.Provider<WatchTracker> factoryProvider;

  public TrainArrivalStationSearchFragment_MembersInjector(javax.inject.Provider<WatchTracker> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(TrainArrivalStationSearchFragment instance) {
    injectFactory(instance, factoryProvider.get());
  }

  
  public static void injectFactory(TrainArrivalStationSearchFragment instance, WatchTracker factory) {
    instance.thv3Tracker = factory;
  }
}

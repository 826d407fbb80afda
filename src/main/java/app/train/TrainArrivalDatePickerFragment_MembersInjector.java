package app.train;

import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainArrivalDatePickerFragment;
import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

/**
 * Sets the fragment's tracker, so that field must stay reachable from this package.
 */
public final class TrainArrivalDatePickerFragment_MembersInjector implements MembersInjector<TrainArrivalDatePickerFragment> {
  private final javax.inject.Provider<WatchTracker> factoryProvider;

  public TrainArrivalDatePickerFragment_MembersInjector(javax.inject.Provider<WatchTracker> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(TrainArrivalDatePickerFragment instance) {
    injectFactory(instance, factoryProvider.get());
  }

  
  public static void injectFactory(TrainArrivalDatePickerFragment instance, WatchTracker factory) {
    instance.thv3Tracker = factory;
  }
}

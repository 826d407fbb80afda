/*
 * Dagger members injector that fills the thv3Tracker field of a TrainArrivalDatePickerFragment
 * with a WatchTracker taken from a provider.
 */
package app.train;

import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainArrivalDatePickerFragment;
import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

public final class TrainArrivalDatePickerFragment_MembersInjector implements MembersInjector<TrainArrivalDatePickerFragment> {
  private final javax.inject.Provider<WatchTracker> thv3TrackerProvider;

  public TrainArrivalDatePickerFragment_MembersInjector(javax.inject.Provider<WatchTracker> thv3TrackerProvider) {
    this.thv3TrackerProvider = thv3TrackerProvider;
  }

  @Override
  public void injectMembers(TrainArrivalDatePickerFragment instance) {
    // Asks the provider once per injection, so whether fragments share one tracker depends on how
    // that binding is scoped.
    injectThv3Tracker(instance, thv3TrackerProvider.get());
  }

  
  /**
   * Sets the field from a tracker the caller already holds. Because it writes the field directly
   * from another package, that field has to be public.
   */
  public static void injectThv3Tracker(TrainArrivalDatePickerFragment instance, WatchTracker thv3Tracker) {
    instance.thv3Tracker = thv3Tracker;
  }
}

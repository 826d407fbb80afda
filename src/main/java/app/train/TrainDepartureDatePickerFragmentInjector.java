/*
 * Dagger member injector for TrainDepartureDatePickerFragment. injectMembers asks the provider for
 * a WatchTracker on each call and stores it in the fragment's thv3Tracker field through the public
 * static helper, which can also be called directly with a tracker.
 */
package app.train;

import app.watch.tracking.WatchTracker;
import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainDepartureDatePickerFragment;
import dagger.MembersInjector;

public final class TrainDepartureDatePickerFragmentInjector implements MembersInjector<TrainDepartureDatePickerFragment> {
  private final javax.inject.Provider<WatchTracker> trackerProvider;

  public TrainDepartureDatePickerFragmentInjector(javax.inject.Provider<WatchTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(TrainDepartureDatePickerFragment instance) {
    injectThv3Tracker(instance, trackerProvider.get());
  }

  public static void injectThv3Tracker(TrainDepartureDatePickerFragment instance, WatchTracker tracker) {
    instance.thv3Tracker = tracker;
  }
}

package app.train;

import app.watch.tracking.WatchTracker;
import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainDepartureDatePickerFragment;
import dagger.MembersInjector;

public final class TrainDepartureDatePickerFragmentInjector implements MembersInjector<TrainDepartureDatePickerFragment> {
  /**
   * Assigns the field directly, so this must run before the fragment first reads tracker.
   */
  public static void injectFragment(TrainDepartureDatePickerFragment instance, WatchTracker tracker) {
    instance.tracker = tracker;
  }
}

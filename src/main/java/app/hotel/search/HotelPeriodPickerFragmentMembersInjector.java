/*
 * Fills a HotelPeriodPickerFragment's thv3Tracker field from a WatchTracker provider held since
 * construction. injectMembers asks the provider for one tracker per call and passes it to the
 * static setter, which callers can also use directly when they already hold a tracker.
 */
package app.hotel.search;

import com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search.HotelPeriodPickerFragment;

import dagger.MembersInjector;
import app.watch.tracking.WatchTracker;

public final class HotelPeriodPickerFragmentMembersInjector implements MembersInjector<HotelPeriodPickerFragment> {
  private final javax.inject.Provider<WatchTracker> trackerProvider;

  public HotelPeriodPickerFragmentMembersInjector(javax.inject.Provider<WatchTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(HotelPeriodPickerFragment instance) {
    injectThv3Tracker(instance, trackerProvider.get());
  }

  public static void injectThv3Tracker(HotelPeriodPickerFragment instance, WatchTracker tracker) {
    instance.thv3Tracker = tracker;
  }
}

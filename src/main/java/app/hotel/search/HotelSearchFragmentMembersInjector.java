/*
 * Sets a HotelSearchFragment's thv3Tracker field from a WatchTracker provider. injectMembers asks
 * the provider for a tracker on every call and passes it to the static injectThv3Tracker, which
 * callers can also use directly to assign a specific tracker.
 */
package app.hotel.search;

import com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search.HotelSearchFragment;

import dagger.MembersInjector;

import app.watch.tracking.WatchTracker;

public final class HotelSearchFragmentMembersInjector implements MembersInjector<HotelSearchFragment> {
  public static void injectThv3Tracker ( HotelSearchFragment hotelSearchFragment, WatchTracker tracker) {
    hotelSearchFragment.thv3Tracker = tracker;
  }

  private final javax.inject.Provider<WatchTracker> trackerProvider;

  public HotelSearchFragmentMembersInjector(javax.inject.Provider<WatchTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(HotelSearchFragment instance) {
    injectThv3Tracker(instance, trackerProvider.get());
  }
}

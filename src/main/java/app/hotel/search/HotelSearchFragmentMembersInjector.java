package app.hotel.search;

import com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search.HotelSearchFragment;

import dagger.MembersInjector;

import app.watch.tracking.WatchTracker;

public final class HotelSearchFragmentMembersInjector implements MembersInjector<HotelSearchFragment> {
  /**
   * Writes straight into the fragment's tracker field, so that field must stay public for this
   * class in another package to reach it.
   */
  public static void injectPresenter ( HotelSearchFragment hotelSearchFragment, WatchTracker tracker) {
    hotelSearchFragment.thv3Tracker = tracker;
  }

  private final javax.inject.Provider<WatchTracker> trackerProvider;

  public HotelSearchFragmentMembersInjector(javax.inject.Provider<WatchTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(HotelSearchFragment instance) {
    injectPresenter(instance, trackerProvider.get());
  }
}

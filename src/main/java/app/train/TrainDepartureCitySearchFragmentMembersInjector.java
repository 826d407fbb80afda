/*
 * Fills a TrainDepartureCitySearchFragment's tracker field from a provider and serves as that
 * fragment's Dagger members injector.
 */
package app.train;

import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainDepartureCitySearchFragment;

import dagger.MembersInjector;
import app.watch.tracking.WatchTracker;

public final class TrainDepartureCitySearchFragmentMembersInjector implements MembersInjector<TrainDepartureCitySearchFragment> {
  private final javax.inject.Provider<WatchTracker> trackerProvider;

  public TrainDepartureCitySearchFragmentMembersInjector(javax.inject.Provider<WatchTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(TrainDepartureCitySearchFragment instance) {
    // Asks the provider on every call, so each injected fragment gets whatever instance the
    // provider's scope yields.
    injectThv3Tracker(instance, trackerProvider.get());
  }


  public static void injectThv3Tracker(TrainDepartureCitySearchFragment fragment, WatchTracker tracker) {
    // The assignment is made from another package, so the fragment's thv3Tracker field must be
    // public.
    fragment.thv3Tracker = tracker;
  }
}

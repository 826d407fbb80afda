/*
 * Puts a WatchTracker into TrainAddMethodsFragment. injectMembers pulls a tracker from the
 * provider on each call and passes it to injectField, which writes the fragment's field directly.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

public final class TrainAddMethodsFragmentMembersInjector implements MembersInjector<TrainAddMethodsFragment> {
  private final javax.inject.Provider<WatchTracker> thv3TrackerProvider;

  public TrainAddMethodsFragmentMembersInjector(javax.inject.Provider<WatchTracker> thv3TrackerProvider) {
    this.thv3TrackerProvider = thv3TrackerProvider;
  }

  @Override
  public void injectMembers(TrainAddMethodsFragment instance) {
    // Calls get() each time, so whether instances are shared depends on the provider's binding.
    injectField(instance, thv3TrackerProvider.get());
  }


    // Sets the tracker field on the given fragment.
    public static void injectField(TrainAddMethodsFragment instance, WatchTracker thv3Tracker) {
        // Writes whatever is passed, including null, with no check.
        instance.thv3Tracker = thv3Tracker;
    }
}

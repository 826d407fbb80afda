/*
 * Sets two fields on a TravelMailFragment, an ErrorListener into errorRendererComponent and a
 * WatchTracker into thv3Tracker, pulling each from its own provider in injectMembers; the static
 * setters let a caller set either field alone.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment;

import app.ui.dialog.ErrorListener;
import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

/**
 * Sets the injected fields of {@link TravelMailFragment}.
 */
public final class TravelMailFragmentMembersInjector implements MembersInjector<TravelMailFragment> {
  private final javax.inject.Provider<ErrorListener> errorHandlerProvider;

  private final javax.inject.Provider<WatchTracker> thv3TrackerProvider;

  public TravelMailFragmentMembersInjector(javax.inject.Provider<ErrorListener> errorHandlerProvider, javax.inject.Provider<WatchTracker> thv3TrackerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.thv3TrackerProvider = thv3TrackerProvider;
  }

  @Override
  public void injectMembers(TravelMailFragment instance) {
    // The error listener is set before the tracker; each get() is a separate provider call made
    // during this injection.
    injectErrorRendererComponent(instance, errorHandlerProvider.get());
    injectThv3Tracker(instance, thv3TrackerProvider.get());
  }


  public static void injectErrorRendererComponent(TravelMailFragment fragment, ErrorListener errorHandler) {
    fragment.errorRendererComponent = errorHandler;
  }

  public static void injectThv3Tracker(TravelMailFragment fragment, WatchTracker thv3Tracker) {
    fragment.thv3Tracker = thv3Tracker;
  }
}

/*
 * Fills the thv3Tracker field of a TrainBottomSheetFragment. injectMembers pulls a value from the
 * provider on each call and passes it to the static injectViewModelFactory. Callers can also
 * invoke that static method directly with a WatchTracker they already hold, skipping the provider.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

import dagger.MembersInjector;
import app.watch.tracking.WatchTracker;

public final class TrainBottomSheetFragment_MembersInjector implements MembersInjector<TrainBottomSheetFragment> {
  private final javax.inject.Provider<WatchTracker> viewModelFactoryProvider;

  public TrainBottomSheetFragment_MembersInjector(javax.inject.Provider<WatchTracker> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(TrainBottomSheetFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TrainBottomSheetFragment instance,
      WatchTracker viewModelFactory) {
    instance.thv3Tracker = viewModelFactory;
  }
}

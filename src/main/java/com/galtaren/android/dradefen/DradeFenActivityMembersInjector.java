/*
 * Fills an activity's view-model factory field from a provider: injectMembers takes one value from
 * the provider on each call and hands it to the static helper, which assigns it to the activity.
 */
package com.galtaren.android.dradefen;

import dagger.MembersInjector;

public final class DradeFenActivityMembersInjector implements MembersInjector<DradeFenActivity> {
  private final javax.inject.Provider<DradeFenSharedViewModel.DradeFenViewModelFactory> dradeFenSharedViewModelFactoryProvider;

  public DradeFenActivityMembersInjector(
      javax.inject.Provider<DradeFenSharedViewModel.DradeFenViewModelFactory> dradeFenSharedViewModelFactoryProvider) {
    this.dradeFenSharedViewModelFactoryProvider = dradeFenSharedViewModelFactoryProvider;
  }

  @Override
  public void injectMembers(DradeFenActivity instance) {
    // The provider is read when injection runs, not in the constructor, so each activity gets
    // whatever the provider returns at that moment.
    injectDradeFenSharedViewModelFactory(instance, dradeFenSharedViewModelFactoryProvider.get());
  }

  public static void injectDradeFenSharedViewModelFactory(DradeFenActivity instance,
      DradeFenSharedViewModel.DradeFenViewModelFactory dradeFenSharedViewModelFactory) {
    // Assigns the lateinit field directly through its setter.
    instance.dradeFenSharedViewModelFactory = dradeFenSharedViewModelFactory;
  }
}

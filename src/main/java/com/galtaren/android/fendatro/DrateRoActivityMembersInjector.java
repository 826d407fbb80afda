/*
 * Puts a speaker view-model factory into a DrateRoActivity. injectMembers takes one instance from
 * the provider on each call and hands it to the static setter, which other code can also call
 * directly with a factory it already holds.
 */
package com.galtaren.android.fendatro;

import app.fendatro.ui.SpeakerSharedViewModel;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DrateRoActivityMembersInjector implements MembersInjector<DrateRoActivity> {
  private final Provider<SpeakerSharedViewModel.SpeakerViewModelFactory> sharedViewModelFactoryProvider;

  public DrateRoActivityMembersInjector(
      Provider<SpeakerSharedViewModel.SpeakerViewModelFactory> sharedViewModelFactoryProvider) {
    this.sharedViewModelFactoryProvider = sharedViewModelFactoryProvider;
  }

  @Override
  public void injectMembers(DrateRoActivity instance) {
    // Calls get() on every invocation rather than keeping the result, so how long a factory lives
    // is up to the provider.
    injectSharedViewModelFactory(instance, sharedViewModelFactoryProvider.get());
  }

  public static void injectSharedViewModelFactory(DrateRoActivity instance,
      SpeakerSharedViewModel.SpeakerViewModelFactory sharedViewModelFactory) {
    // Assigns the field directly, so p15DrateRoSharedViewModel2Factory must stay non-private and visible in
    // this package.
    instance.p15DrateRoSharedViewModel2Factory = sharedViewModelFactory;
  }
}

/*
 * Sets the deeplinkTracker field of a SplashScreenActivity to a SpeakerFirmwareTracker. Each
 * injectMembers call takes one value from the provider and passes it to the static injectFactory,
 * which callers can also use directly with a tracker they already have.
 */
package com.galtaren.android.splashscreen;

import app.watch.tracking.SpeakerFirmwareTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SplashScreenMembersInjector implements MembersInjector<SplashScreenActivity> {
  private final Provider<SpeakerFirmwareTracker> factoryProvider;

  public SplashScreenMembersInjector(Provider<SpeakerFirmwareTracker> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(SplashScreenActivity instance) {
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * Injects the Members.
   */
  public static void injectFactory(SplashScreenActivity instance,
      SpeakerFirmwareTracker factory) {
    instance.deeplinkTracker = factory;
  }
}

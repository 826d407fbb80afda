package com.galtaren.android.splashscreen;

import dagger.MembersInjector;

public final class SplashScreenMembersInjector implements MembersInjector<SplashScreenActivity> {

  public SplashScreenMembersInjector() {
    
  }
  /**
   * Injects the Members.
   */
  public static void injectFactory(SplashScreenActivity instance,
      sq.a_2 factory) {
    // Writes the field directly and does no null check on factory.
    instance.deeplinkTracker = factory;
  }
}

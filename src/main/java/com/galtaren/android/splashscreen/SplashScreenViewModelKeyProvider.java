package com.galtaren.android.splashscreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashScreenViewModelKeyProvider implements Factory {

  public static String getViewModelKey() {
    // The key is derived from the hard-coded class name in SplashScreenViewModelKeys.
    return Preconditions.checkNotNullFromProvides(SplashScreenViewModelKeys.getViewModelClassName());
  }
}

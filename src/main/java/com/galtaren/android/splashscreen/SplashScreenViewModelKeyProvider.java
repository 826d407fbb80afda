package com.galtaren.android.splashscreen;

public final class SplashScreenViewModelKeyProvider implements d00.c_2 {

  public static String getViewModelKey() {
    // The key is derived from the hard-coded class name in SplashScreenViewModelKeys.
    return d00.b_2.c(SplashScreenViewModelKeys.getViewModelClassName());
  }
}

package com.galtaren.android.splashscreen;

public final class SplashScreenViewModelKeys {
  /**
   * Returns the class name of SplashScreenViewModel.
   */
  public static String getViewModelClassName() {
    // This is a hard-coded string, so renaming or moving the view model class will not update it.
    return "com.galtaren.android.splashscreen.SplashScreenViewModel";
  }
}

package com.galtaren.android.splashscreen;

/**
 * SplashScreenBaseActivity.inject() casts the generatedComponent() result to this interface and calls it.
 */
public interface SplashScreenInjector {
  void injectActivity(SplashScreenActivity activity);
}

/*
 * Supplies SplashScreenViewModel's fully qualified class name as a string, passed through Dagger's
 * check that throws when a provided value is null.
 */
package com.galtaren.android.splashscreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashScreenViewModelKeyProvider implements Factory<String> {

  @Override
  public String get() {
    return getViewModelKey();
  }

  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(SplashScreenViewModelKeys.getViewModelClassName());
  }
}

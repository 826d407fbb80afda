/*
 * Hands out the About view model's class name as a Dagger Factory; get() delegates to
 * resolveClassName(), which throws if the name is null.
 */
package com.galtaren.android.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Thv3SettingsAboutViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return resolveClassName();
  }

  public static String resolveClassName() {
    return Preconditions.checkNotNullFromProvides(Thv3SettingsAboutViewModelName.getClassName());
  }
}

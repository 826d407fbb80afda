/*
 * Supplies the ExploreViewModel class name string as a provided value, and
 * checkNotNullFromProvides fails if it is null.
 */
package com.galtaren.android.explore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExploreViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return getKey();
  }

  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(ExploreViewModelClassNames.getClassName());
  }
}

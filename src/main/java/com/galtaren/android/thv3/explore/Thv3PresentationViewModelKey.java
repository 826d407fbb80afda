package com.galtaren.android.thv3.explore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Provides the view model key of the presentation view model. */
public final class Thv3PresentationViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return getViewModelKey();
  }


  /**
   * Derived from the class name string, so the key follows any change to it.
   */
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(Thv3PresentationViewModelName.getViewModelClassName());
  }
}

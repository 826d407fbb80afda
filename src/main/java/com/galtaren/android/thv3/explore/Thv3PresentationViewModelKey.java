package com.galtaren.android.thv3.explore;

import d00.c_2;

/** Provides the view model key of the presentation view model. */
public final class Thv3PresentationViewModelKey implements c_2 {

  /**
   * Derived from the class name string, so the key follows any change to it.
   */
  public static String getViewModelKey() {
    return d00.b_2.c(Thv3PresentationViewModelName.getViewModelClassName());
  }
}

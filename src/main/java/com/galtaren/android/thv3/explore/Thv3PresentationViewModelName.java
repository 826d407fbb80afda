package com.galtaren.android.thv3.explore;

/**
 * Provides the class name of the presentation view model.
 */
public final class Thv3PresentationViewModelName {

  /**
   * Must equal the view model's fully qualified class name; a rename needs this string updated.
   */
  public static String getViewModelClassName() {
    return "com.galtaren.android.thv3.explore.Thv3PresentationViewModel";
  }
}

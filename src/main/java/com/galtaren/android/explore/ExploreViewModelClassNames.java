package com.galtaren.android.explore;

/**
 * The string is plain text, so moving or renaming ExploreViewModel does not update it.
 */
public final class ExploreViewModelClassNames {
  /**
   * Returns the fully qualified name of the ExploreViewModel.
   */
  public static String getClassName() {
    return "com.galtaren.android.explore.ExploreViewModel";
  }
}

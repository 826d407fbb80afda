package com.galtaren.android.explore;

/**
 * The key is derived from the class-name string, so it changes whenever that string changes.
 */
public final class ExploreViewModelKey implements d00.c_2 {
  public static String getKey() {
    return d00.b_2.c(ExploreViewModelClassNames.getClassName());
  }
}

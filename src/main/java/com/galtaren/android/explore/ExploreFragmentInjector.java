package com.galtaren.android.explore;

/**
 * The fragment base casts the value from generatedComponent() to this type to inject dependencies.
 */
public interface ExploreFragmentInjector {
  void inject(ExploreFragment exploreFragment);
}

package com.galtaren.android.explore;

/**
 * The activity base casts the value from generatedComponent() to this type to inject dependencies.
 */
public interface ExploreActivityInjector {
  void inject(ExploreActivity exploreActivity);
}

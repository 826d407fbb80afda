package com.galtaren.android.epv3.explore;

/**
 * The base fragment casts the value from generatedComponent() to this type to inject dependencies.
 */
public interface Epv3ExploreFragmentInjector {
  void inject(Epv3ExploreFragment epv3ExploreFragment);
}

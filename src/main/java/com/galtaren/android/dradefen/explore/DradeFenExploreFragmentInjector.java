package com.galtaren.android.dradefen.explore;

/** Entry point that injects {@link DradeFenExploreFragment}; its Hilt base casts the component to it. */
public interface DradeFenExploreFragmentInjector {
  void inject(DradeFenExploreFragment dradeFenExploreFragment);
}

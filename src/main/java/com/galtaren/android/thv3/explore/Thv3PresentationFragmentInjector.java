package com.galtaren.android.thv3.explore;

/** Entry point that injects {@link Thv3PresentationFragment}. */
public interface Thv3PresentationFragmentInjector {
  /** Injects dependencies into the injectee. */
  void injectFragment(Thv3PresentationFragment presentationFragment);
}

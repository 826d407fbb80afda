package com.galtaren.android.feature.faq.presentation.tutorial;

/**
 * The object returned by generatedComponent() in TutorialFragmentBase must implement this interface.
 */
public interface TutorialFragmentInjector {
  void injectFragment(TutorialFragment fragment);
}

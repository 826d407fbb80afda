package com.galtaren.android.feature.faq.presentation.tutorial;

/**
 * The object returned by generatedComponent() in TutorialActivityBase must implement this interface.
 */
public interface TutorialActivityInjector {
  void injectActivity(TutorialActivity activity);
}

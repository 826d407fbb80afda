package com.galtaren.android.feature.faq.presentation.question;

/**
 * The fragment base casts the value from generatedComponent() to this type to inject dependencies.
 */
public interface FaqQuestionFragmentInjector {
  void inject(FaqQuestionFragment faqQuestionFragment);
}

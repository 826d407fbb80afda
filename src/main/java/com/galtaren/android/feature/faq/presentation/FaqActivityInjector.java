package com.galtaren.android.feature.faq.presentation;

/**
 * The activity base casts the value from generatedComponent() to this type to inject dependencies.
 */
public interface FaqActivityInjector {
  void inject(FaqActivity faqActivity);
}

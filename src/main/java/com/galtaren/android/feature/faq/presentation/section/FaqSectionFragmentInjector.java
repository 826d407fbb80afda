/*
 * Declares the hook that injects dependencies into a FaqSectionFragment instance.
 */
package com.galtaren.android.feature.faq.presentation.section;

public interface FaqSectionFragmentInjector {
  void injectFragment(FaqSectionFragment fragment);
}

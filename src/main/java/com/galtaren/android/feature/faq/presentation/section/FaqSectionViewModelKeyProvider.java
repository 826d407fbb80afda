package com.galtaren.android.feature.faq.presentation.section;

public final class FaqSectionViewModelKeyProvider implements d00.c_2 {
  /**
   * The key is derived from the literal class name through d00.b_2.c.
   */
  public static String getViewModelKey() {
    return d00.b_2.c(FaqSectionViewModelKeys.getViewModelClassName());
  }
}

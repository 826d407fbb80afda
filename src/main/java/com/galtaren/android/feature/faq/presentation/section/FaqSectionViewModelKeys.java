/*
 * Returns the fully qualified FaqSectionViewModel class name as a constant string.
 */
package com.galtaren.android.feature.faq.presentation.section;

public final class FaqSectionViewModelKeys {
  public static String getViewModelClassName() {
    return "com.galtaren.android.feature.faq.presentation.section.FaqSectionViewModel";
  }
}

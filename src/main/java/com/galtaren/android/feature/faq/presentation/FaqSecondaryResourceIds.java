package com.galtaren.android.feature.faq.presentation;

/**
 * Holds one fixed int constant, resourceId; the class has no methods.
 */
public final class FaqSecondaryResourceIds {
  public static final int resourceId = 2131231199;
}

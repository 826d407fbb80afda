package com.galtaren.android.feature.faq.presentation;

/**
 * Holds two fixed int constants, firstResourceId and secondResourceId, nothing else.
 */
public final class FaqResourceIdRange {
  public static final int firstResourceId = 2131755010;

  public static final int secondResourceId = 2131755037;
}

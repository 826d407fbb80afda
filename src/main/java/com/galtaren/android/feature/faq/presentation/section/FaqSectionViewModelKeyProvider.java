package com.galtaren.android.feature.faq.presentation.section;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FaqSectionViewModelKeyProvider implements Factory {
  /**
   * The key is derived from the literal class name through Preconditions.checkNotNullFromProvides.
   */
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(FaqSectionViewModelKeys.getViewModelClassName());
  }

  @Override
  public Object get() {
    return getViewModelKey();
  }
}

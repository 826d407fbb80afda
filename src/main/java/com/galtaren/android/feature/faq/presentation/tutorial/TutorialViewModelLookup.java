/*
 * Returns the tutorial ViewModel's class name, taken from TutorialViewModelNames, through a static
 * method or the Factory get method.
 */
package com.galtaren.android.feature.faq.presentation.tutorial;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TutorialViewModelLookup implements Factory {
    public static String getViewModelLookupName() {
        // checkNotNullFromProvides throws if the name is null.
        return Preconditions.checkNotNullFromProvides(TutorialViewModelNames.getViewModelClassName());
    }

  @Override
  public Object get() {
    return getViewModelLookupName();
  }
}

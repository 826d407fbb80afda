/*
 * Supplies the Thv3QuickAccessViewModel class name as a string; checkNotNullFromProvides throws if
 * that value were null.
 */
package com.galtaren.android.thv3.quickaccess;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Thv3QuickAccessViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return getViewModelKey();
  }


  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(Thv3QuickAccessViewModelNames.viewModelClassName());
  }
}

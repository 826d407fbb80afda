package com.galtaren.android.thv3.security;

import keys.ClassNameKeys;
import keys.ViewModelKeyProvider;

public final class Thv3SecurityViewModelKey implements ViewModelKeyProvider {

  /**
   * The key depends only on the class-name string, so it changes whenever that string does.
   */
  public static String getViewModelKey() {
    return ClassNameKeys.keyFor(Thv3SecurityViewModelNames.viewModelClassName());
  }
}

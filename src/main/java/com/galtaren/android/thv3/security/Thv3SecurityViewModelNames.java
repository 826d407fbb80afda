/*
 * Returns a fixed, fully qualified view model class name string.
 */
package com.galtaren.android.thv3.security;

public final class Thv3SecurityViewModelNames {

  public static String viewModelClassName() {
    return "com.galtaren.android.thv3.security.Thv3SecurityViewModel";
  }
}

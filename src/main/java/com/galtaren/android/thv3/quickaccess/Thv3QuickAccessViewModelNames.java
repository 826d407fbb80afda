/*
 * Returns a fixed, fully qualified view model class name string.
 */
package com.galtaren.android.thv3.quickaccess;

public final class Thv3QuickAccessViewModelNames {

  public static String viewModelClassName() {
    return "com.galtaren.android.thv3.quickaccess.Thv3QuickAccessViewModel";
  }
}

package com.galtaren.android.settings;

public final class Thv3SettingsAboutViewModelKey implements d00.c_2 {
  /**
   * The input is the literal from Thv3SettingsAboutViewModelName.getClassName().
   */
  public static String resolveClassName() {
    return d00.b_2.c(Thv3SettingsAboutViewModelName.getClassName());
  }
}

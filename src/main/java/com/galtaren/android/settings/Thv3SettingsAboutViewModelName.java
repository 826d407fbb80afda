package com.galtaren.android.settings;

public final class Thv3SettingsAboutViewModelName {
  /**
   * A literal string, so moving or renaming that view model must update it.
   */
  public static String getClassName() {
    return "com.galtaren.android.thv3.settings.Thv3SettingsAboutViewModel";
  }
}

package com.galtaren.android.settings;

public final class Thv3SettingsAboutViewModelName {
  /**
   * A literal string: it names the view model's class as it stands, and moving or renaming that
   * class must update it.
   */
  public static String getClassName() {
    return "com.galtaren.android.settings.Thv3SettingsAboutViewModel";
  }
}

package app.jalmerel;

/**
 * Holds the fully-qualified class name of the mini speaker settings view model.
 */
public final class ViewModelNames {

  /**
   * Keep this string equal to the view model's class name, because the injection key is derived
   * from it.
   */
  public static String getViewModelClassName() {
        return "com.galtaren.android.dradefen.details.settings.othersettings.DradeFenSettingsViewModel";
  }
}

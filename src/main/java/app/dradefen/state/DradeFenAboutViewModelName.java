/*
 * Returns a fixed, fully qualified class name that is used as a key string.
 */
package app.dradefen.state;

public final class DradeFenAboutViewModelName {
  public static String getClassName() {
    return "com.galtaren.android.dradefen.details.settings.othersettings.about.DradeFenAboutViewModel";
  }
}

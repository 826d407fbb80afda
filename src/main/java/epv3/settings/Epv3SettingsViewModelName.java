/*
 * Holds the class-name string that the settings key binding returns.
 */
package epv3.settings;

public final class Epv3SettingsViewModelName {
    public static String viewModelClassName() {
        return "com.galtaren.torrorix.settings.Epv3SettingsViewModel";
    }
}

/*
 * Supplies the fully qualified view-model class name that MyModeSettingsViewModelKeys returns as
 * its key.
 */
package fragments;

public final class MyModeSettingsViewModelNames {
    public static String getViewModelClassName() {
        return "com.galtaren.android.thv3.details.mymodesettings.Thv3MyModeSettingsViewModel2";
    }
}

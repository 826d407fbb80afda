/*
 * Holds one fully qualified view model class name and returns it unchanged on every call.
 */
package app.healthviewmodel;

public final class HealthAppViewModelName {
    public static String getClassName() {
        return "com.galtaren.android.device.thv3.health.presentation.viewmodel.Thv3HealthAppViewModel";
    }
}

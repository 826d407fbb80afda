/*
 * Holds one fully qualified view model class name and returns it unchanged on every call.
 */
package app.pairing2;

public final class DeviceScanSharedViewModelName {
    public static String getClassName() {
        return "com.galtaren.android.pairing.viewmodel.DeviceScanSharedViewModel";
    }
}

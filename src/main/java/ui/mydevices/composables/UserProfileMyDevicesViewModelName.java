/*
 * Holds the class-name string that the my-devices key binding returns.
 */
package ui.mydevices.composables;

public final class UserProfileMyDevicesViewModelName {
    public static String viewModelClassName() {
        return "com.galtaren.android.user.mydevices.UserProfileMyDevicesViewModel";
    }
}

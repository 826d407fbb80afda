/*
 * Holds the class-name string that the controls key binding returns.
 */
package thv3.controls;

public final class Thv3ControlsViewModelName {
    public static String viewModelClassName() {
        return "com.galtaren.android.thv3.controls.Thv3ControlsViewModel";
    }
}

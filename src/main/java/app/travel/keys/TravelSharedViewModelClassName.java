/*
 * Supplies the travel shared view model's fully qualified class name as a plain string.
 */
package app.travel.keys;

public final class TravelSharedViewModelClassName {
    public static String getClassName() {
        return "com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelSharedViewModel";
    }
}

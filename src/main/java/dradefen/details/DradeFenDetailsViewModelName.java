/*
 * Holds the fully qualified view model class name used as a key.
 */
package dradefen.details;

public final class DradeFenDetailsViewModelName {
    public static String getViewModelName() {
        return "com.galtaren.android.dradefen.details.DradeFenDetailsViewModel";
    }
}

/*
 * Holds the class-name string that the details key binding returns.
 */
package fendatro.details;

public final class DrateRoDetailsViewModelName {
    public static String viewModelClassName() {
        return "com.galtaren.android.fendatro.details.DrateRoDetailsViewModel2";
    }
}

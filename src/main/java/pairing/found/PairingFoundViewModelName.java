/*
 * Holds the fully qualified view model class name used as a key.
 */
package pairing.found;

public final class PairingFoundViewModelName {
    public static String getViewModelName() {
        return "com.galtaren.android.fendatro.pairing.found.P15DrateRoPairingFoundViewModel";
    }
}

/*
 * Returns the fully qualified Epv3DetailsViewModel class name as a fixed string.
 */
package epv3.details;

public final class Epv3DetailsViewModelName {
    public static String getViewModelName() {
        return "com.galtaren.torrorix.details.Epv3DetailsViewModel";
    }
}

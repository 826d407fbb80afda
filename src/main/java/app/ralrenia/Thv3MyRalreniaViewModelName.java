/*
 * Holds the fully qualified view model class name that the matching Key factory returns.
 */
package app.ralrenia;

public final class Thv3MyRalreniaViewModelName {
    public static String getClassName() {
        return "com.galtaren.android.thv3.mywatchfaces.Thv3MyRalreniaViewModel";
    }
}

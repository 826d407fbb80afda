/*
 * Holds the fully qualified view model class name that the matching Key factory returns.
 */
package app.sync4;

public final class SyncSharedViewModelName {
    public static String getClassName() {
        return "com.galtaren.android.arch.commonPresentation.sync.viewmodel.SyncSharedViewModel";
    }
}

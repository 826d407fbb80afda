/*
 * Returns the constant view-model class name that Thv3DetailsWatchPreviewViewModelKey reads.
 */
package app.thv3;

public final class Thv3DetailsWatchPreviewViewModelName {
  public static String getName() {
    return "com.galtaren.android.thv3.details.watchpreview.Thv3DetailsWatchPreviewViewModel";
  }
}

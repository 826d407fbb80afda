/*
 * Supplies one fixed, fully qualified view model class name as a string.
 */
package app.quamero;

public final class WatchModesViewModelClassName {
  public static String viewModelClassName() {
    return "com.galtaren.android.thv3.details.watchmode.Thv3DetailsWatchModesViewModel";
  }
}

/*
 * Returns a constant fully qualified view-model class name used as a key.
 */
package app.legal2;

public final class EnvironmentListViewModelName {
  public static String getName() {
    return "com.galtaren.android.legal.environmentlist.EnvironmentListViewModel";
  }
}

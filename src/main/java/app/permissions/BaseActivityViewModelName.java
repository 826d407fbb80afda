/*
 * Returns the constant view-model class name that BaseActivityViewModelKey uses.
 */
package app.permissions;

public final class BaseActivityViewModelName {
  public static String getName() {
    return "com.galtaren.android.arch.commonPresentation.activity.BaseActivityViewModel";
  }
}

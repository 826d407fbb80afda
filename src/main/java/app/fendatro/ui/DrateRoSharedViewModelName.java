/*
 * Holds the fixed, fully qualified class name that is returned as the key.
 */
package app.fendatro.ui;

public final class DrateRoSharedViewModelName {
  public static String getClassName() {
    return "com.galtaren.android.fendatro.shared.DrateRoSharedViewModel";
  }
}

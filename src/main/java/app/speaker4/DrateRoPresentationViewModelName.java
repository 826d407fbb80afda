/*
 * Constant view-model class name read by DrateRoPresentationViewModelKey.getKey.
 */
package app.speaker4;

public final class DrateRoPresentationViewModelName {
  public static String getName() {
    return "com.galtaren.android.fendatro.explore.viewmodel.DrateRoPresentationViewModel";
  }
}

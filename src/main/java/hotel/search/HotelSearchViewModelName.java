/*
 * Returns the fixed, fully qualified class name that serves as the key.
 */
package hotel.search;

public final class HotelSearchViewModelName {
  public static String getClassName() {
    return "com.galtaren.android.device.thv3.travel.presentation.hotel.viewmodel.HotelSearchViewModel";
  }
}

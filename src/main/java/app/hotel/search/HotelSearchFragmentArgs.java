/*
 * Holds the seven navigation arguments a hotel search screen receives, read from an Android Bundle
 * by fromBundle and kept in one untyped map keyed by argument name. fromBundle is the only way to
 * build an instance because the constructor is private. It requires every key and rejects null for
 * every argument except hotelName, throwing before any instance is returned. The typed getters
 * cast map entries back to their declared types, and equals, hashCode and toString all read
 * through those getters, so they compare and print the same values.
 */
package app.hotel.search;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb;
import com.galtaren.data.thv3.travel.model.HotelLocation;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class HotelSearchFragmentArgs implements NavArgs {
  /**
   * Keys are the Bundle key names and values are stored as objects, with the dates boxed as Long;
   * after fromBundle returns, all seven keys are present.
   */
  private final HashMap arguments = new HashMap();

  private HotelSearchFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static HotelSearchFragmentArgs fromBundle(Bundle bundle) {
    HotelSearchFragmentArgs __result = new HotelSearchFragmentArgs();
    // Sets the class loader so the Bundle can unparcel this app's own Parcelable types; without
    // it, reading SearchBreadcrumb or HotelLocation may fail with ClassNotFoundException.
    bundle.setClassLoader(HotelSearchFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("breadcrumb")) {
      SearchBreadcrumb[] breadcrumb;
      // getParcelableArray yields a Parcelable[], which cannot be cast straight to
      // SearchBreadcrumb[]; arraycopy fills a typed array of the same length, for example three
      // elements into a new array of length 3, and throws ArrayStoreException if any element is
      // not a SearchBreadcrumb.
      Parcelable[] __array = bundle.getParcelableArray("breadcrumb");
      if (__array != null) {
        breadcrumb = new SearchBreadcrumb[__array.length];
        System.arraycopy(__array, 0, breadcrumb, 0, __array.length);
      } else {
        breadcrumb = null;
      }
      if (breadcrumb == null) {
        throw new IllegalArgumentException("Argument \"breadcrumb\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("breadcrumb", breadcrumb);
    } else {
      throw new IllegalArgumentException("Required argument \"breadcrumb\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("hotelLocation")) {
      // This tests the type, not the stored value, so for a given HotelLocation class it always
      // takes the same branch.
      if (Parcelable.class.isAssignableFrom(HotelLocation.class) || Serializable.class.isAssignableFrom(HotelLocation.class)) {
        HotelLocation hotelLocation = (HotelLocation) bundle.get("hotelLocation");
        if (hotelLocation == null) {
          throw new IllegalArgumentException("Argument \"hotelLocation\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("hotelLocation", hotelLocation);
      } else {
        throw new UnsupportedOperationException(HotelLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"hotelLocation\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("hotelName")) {
      // hotelName has no null check, so a present but null value is accepted and getHotelName may
      // return null.
      String hotelName = bundle.getString("hotelName");
      __result.arguments.put("hotelName", hotelName);
    } else {
      throw new IllegalArgumentException("Required argument \"hotelName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("checkInDate")) {
      // Bundle.getLong returns 0 when the key holds a value that is not a long, so a wrong-typed
      // date becomes 0 rather than an error.
      long checkInDate = bundle.getLong("checkInDate");
      __result.arguments.put("checkInDate", checkInDate);
    } else {
      throw new IllegalArgumentException("Required argument \"checkInDate\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("checkOutDate")) {
      long checkOutDate = bundle.getLong("checkOutDate");
      __result.arguments.put("checkOutDate", checkOutDate);
    } else {
      throw new IllegalArgumentException("Required argument \"checkOutDate\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("trackingSerialNumber")) {
      String trackingSerialNumber = bundle.getString("trackingSerialNumber");
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("trackingSerialNumber", trackingSerialNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"trackingSerialNumber\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("trackingFirmwareVersion")) {
      String trackingFirmwareVersion = bundle.getString("trackingFirmwareVersion");
      if (trackingFirmwareVersion == null) {
        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
    } else {
      throw new IllegalArgumentException("Required argument \"trackingFirmwareVersion\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SearchBreadcrumb[] getBreadcrumb() {
    return (SearchBreadcrumb[]) arguments.get("breadcrumb");
  }

  @SuppressWarnings("unchecked")
  public HotelLocation getHotelLocation() {
    return (HotelLocation) arguments.get("hotelLocation");
  }

  @SuppressWarnings("unchecked")
  public String getHotelName() {
    return (String) arguments.get("hotelName");
  }

  @SuppressWarnings("unchecked")
  public long getCheckInDate() {
    // Casting the stored Long to long unboxes it; this relies on fromBundle having put the key,
    // otherwise the null would throw NullPointerException.
    return (long) arguments.get("checkInDate");
  }

  @SuppressWarnings("unchecked")
  public long getCheckOutDate() {
    return (long) arguments.get("checkOutDate");
  }

  @SuppressWarnings("unchecked")
  public String getTrackingSerialNumber() {
    return (String) arguments.get("trackingSerialNumber");
  }

  @SuppressWarnings("unchecked")
  public String getTrackingFirmwareVersion() {
    return (String) arguments.get("trackingFirmwareVersion");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    HotelSearchFragmentArgs that = (HotelSearchFragmentArgs) object;
    // For two instances built by fromBundle these presence checks always match, so the value
    // comparisons below decide the result.
    if (arguments.containsKey("breadcrumb") != that.arguments.containsKey("breadcrumb")) {
      return false;
    }
    // Arrays.equals compares the arrays element by element with equals, so two separate arrays
    // holding equal breadcrumbs in the same order count as equal.
    if (!Arrays.equals(getBreadcrumb(), that.getBreadcrumb())) {
      return false;
    }
    if (arguments.containsKey("hotelLocation") != that.arguments.containsKey("hotelLocation")) {
      return false;
    }
    if (getHotelLocation() != null ? !getHotelLocation().equals(that.getHotelLocation()) : that.getHotelLocation() != null) {
      return false;
    }
    if (arguments.containsKey("hotelName") != that.arguments.containsKey("hotelName")) {
      return false;
    }
    if (getHotelName() != null ? !getHotelName().equals(that.getHotelName()) : that.getHotelName() != null) {
      return false;
    }
    if (arguments.containsKey("checkInDate") != that.arguments.containsKey("checkInDate")) {
      return false;
    }
    // Dates are primitives and are compared with != directly.
    if (getCheckInDate() != that.getCheckInDate()) {
      return false;
    }
    if (arguments.containsKey("checkOutDate") != that.arguments.containsKey("checkOutDate")) {
      return false;
    }
    if (getCheckOutDate() != that.getCheckOutDate()) {
      return false;
    }
    if (arguments.containsKey("trackingSerialNumber") != that.arguments.containsKey("trackingSerialNumber")) {
      return false;
    }
    if (getTrackingSerialNumber() != null ? !getTrackingSerialNumber().equals(that.getTrackingSerialNumber()) : that.getTrackingSerialNumber() != null) {
      return false;
    }
    if (arguments.containsKey("trackingFirmwareVersion") != that.arguments.containsKey("trackingFirmwareVersion")) {
      return false;
    }
    if (getTrackingFirmwareVersion() != null ? !getTrackingFirmwareVersion().equals(that.getTrackingFirmwareVersion()) : that.getTrackingFirmwareVersion() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Arrays.hashCode hashes the elements, which keeps this consistent with the element-wise
    // Arrays.equals used in equals.
    result = 31 * result + (Arrays.hashCode(getBreadcrumb()));
    result = 31 * result + (getHotelLocation() != null ? getHotelLocation().hashCode() : 0);
    result = 31 * result + (getHotelName() != null ? getHotelName().hashCode() : 0);
    // Folds the 64-bit value into 32 bits by XORing the high half into the low half; for
    // 0x0000000100000002 that gives 1 ^ 2 = 3.
    result = 31 * result + (int) (getCheckInDate() ^ (getCheckInDate() >>> 32));
    result = 31 * result + (int) (getCheckOutDate() ^ (getCheckOutDate() >>> 32));
    result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
    result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // String concatenation of the breadcrumb array prints the array's default type-and-hash text,
    // not its elements.
    return "HotelSearchFragmentArgs{"
        + "breadcrumb=" + getBreadcrumb()
        + ", hotelLocation=" + getHotelLocation()
        + ", hotelName=" + getHotelName()
        + ", checkInDate=" + getCheckInDate()
        + ", checkOutDate=" + getCheckOutDate()
        + ", trackingSerialNumber=" + getTrackingSerialNumber()
        + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
        + "}";
  }
}

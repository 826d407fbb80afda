/*
 * Reads nine navigation arguments out of a Bundle and exposes them through typed getters.
 * fromBundle is the only way to build an instance. It checks each key in turn and throws
 * IllegalArgumentException on the first missing key or forbidden null; otherwise it stores every
 * value in a private map under its key name. The getters cast those map values back. equals,
 * hashCode and toString walk the same nine values in the same order, and they compare and hash the
 * breadcrumb array by its elements.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb;

import java.util.Arrays;
import java.util.HashMap;

import androidx.navigation.NavArgs;

/**
 * Every instance holds all nine keys, because fromBundle either fills each one or throws before
 * returning.
 */
public class FlightDepartureDatePickerFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value. Each getter casts its entry back to the declared type, so
   * a value stored under a key must match the getter for that key.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Private, so instances come only from fromBundle.
   */
  private FlightDepartureDatePickerFragmentArgs() {
  }

  /**
   * Keys are checked in a fixed order, so a Bundle missing both breadcrumb and departureDate fails
   * on breadcrumb. Only airlineIataCode, departureCity and arrivalCity may be present with a null
   * value; the other strings and the array must be non-null.
   */
  @SuppressWarnings("unchecked")
  public static FlightDepartureDatePickerFragmentArgs fromBundle(Bundle bundle) {
    FlightDepartureDatePickerFragmentArgs __result = new FlightDepartureDatePickerFragmentArgs();
    // Set before any read, so the Bundle can find the SearchBreadcrumb class when it unparcels the
    // array.
    bundle.setClassLoader(FlightDepartureDatePickerFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("breadcrumb")) {
      SearchBreadcrumb[] breadcrumb;
      // getParcelableArray yields a Parcelable[], which cannot be cast straight to
      // SearchBreadcrumb[], so the elements are copied into a new array of the right type.
      Parcelable[] __array = bundle.getParcelableArray("breadcrumb");
      if (__array != null) {
        breadcrumb = new SearchBreadcrumb[__array.length];
        // System.arraycopy checks each element's type and throws ArrayStoreException if one is not
        // a SearchBreadcrumb. An empty array gives an empty breadcrumb, which is accepted.
        System.arraycopy(__array, 0, breadcrumb, 0, __array.length);
      } else {
        breadcrumb = null;
      }
      // A key that is present but holds a null array is rejected just like a missing key, though
      // with a different message.
      if (breadcrumb == null) {
        throw new IllegalArgumentException("Argument \"breadcrumb\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("breadcrumb", breadcrumb);
    } else {
      throw new IllegalArgumentException("Required argument \"breadcrumb\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("airlineIataCode")) {
      String airlineIataCode;
      // There is no null check here, so a key mapped to null yields a null airline code.
      airlineIataCode = bundle.getString("airlineIataCode");
      __result.arguments.put("airlineIataCode", airlineIataCode);
    } else {
      throw new IllegalArgumentException("Required argument \"airlineIataCode\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("departureAirport")) {
      String departureAirport;
      departureAirport = bundle.getString("departureAirport");
      if (departureAirport == null) {
        throw new IllegalArgumentException("Argument \"departureAirport\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("departureAirport", departureAirport);
    } else {
      throw new IllegalArgumentException("Required argument \"departureAirport\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("arrivalAirport")) {
      String arrivalAirport;
      arrivalAirport = bundle.getString("arrivalAirport");
      if (arrivalAirport == null) {
        throw new IllegalArgumentException("Argument \"arrivalAirport\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("arrivalAirport", arrivalAirport);
    } else {
      throw new IllegalArgumentException("Required argument \"arrivalAirport\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("departureCity")) {
      String departureCity;
      // Both city values may be null, as long as their keys exist.
      departureCity = bundle.getString("departureCity");
      __result.arguments.put("departureCity", departureCity);
    } else {
      throw new IllegalArgumentException("Required argument \"departureCity\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("arrivalCity")) {
      String arrivalCity;
      arrivalCity = bundle.getString("arrivalCity");
      __result.arguments.put("arrivalCity", arrivalCity);
    } else {
      throw new IllegalArgumentException("Required argument \"arrivalCity\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("departureDate")) {
      long departureDate;
      // getLong returns 0 when the key holds a value of another type, so a wrongly typed
      // departureDate reads as 0 rather than throwing.
      departureDate = bundle.getLong("departureDate");
      __result.arguments.put("departureDate", departureDate);
    } else {
      throw new IllegalArgumentException("Required argument \"departureDate\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("trackingSerialNumber")) {
      String trackingSerialNumber;
      trackingSerialNumber = bundle.getString("trackingSerialNumber");
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("trackingSerialNumber", trackingSerialNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"trackingSerialNumber\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("trackingFirmwareVersion")) {
      String trackingFirmwareVersion;
      trackingFirmwareVersion = bundle.getString("trackingFirmwareVersion");
      if (trackingFirmwareVersion == null) {
        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
    } else {
      throw new IllegalArgumentException("Required argument \"trackingFirmwareVersion\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Returns the array held in the map, not a copy, so changing its elements changes this object's
   * equality and hash.
   */
  public SearchBreadcrumb[] getBreadcrumb() {
    return (SearchBreadcrumb[]) arguments.get("breadcrumb");
  }

  public String getAirlineIataCode() {
    return (String) arguments.get("airlineIataCode");
  }

  public String getDepartureAirport() {
    return (String) arguments.get("departureAirport");
  }

  public String getArrivalAirport() {
    return (String) arguments.get("arrivalAirport");
  }

  public String getDepartureCity() {
    return (String) arguments.get("departureCity");
  }

  public String getArrivalCity() {
    return (String) arguments.get("arrivalCity");
  }

  public long getDepartureDate() {
    // The cast unboxes the stored Long. It never meets null, because fromBundle always stores a
    // primitive here.
    return (long) arguments.get("departureDate");
  }

  public String getTrackingSerialNumber() {
    return (String) arguments.get("trackingSerialNumber");
  }

  public String getTrackingFirmwareVersion() {
    return (String) arguments.get("trackingFirmwareVersion");
  }

  /**
   * Uses getClass rather than instanceof, so only objects of exactly this class can compare equal.
   */
  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FlightDepartureDatePickerFragmentArgs that = (FlightDepartureDatePickerFragmentArgs) object;
    // These presence checks always agree between two instances made by fromBundle, since both hold
    // all nine keys; the value comparisons that follow decide the result.
    if (arguments.containsKey("breadcrumb") != that.arguments.containsKey("breadcrumb")) {
      return false;
    }
    // Arrays.equals compares the breadcrumbs element by element with each element's equals, so two
    // separately built arrays with equal contents match.
    if (!Arrays.equals(getBreadcrumb(), that.getBreadcrumb())) {
      return false;
    }
    if (arguments.containsKey("airlineIataCode") != that.arguments.containsKey("airlineIataCode")) {
      return false;
    }
    // Null-safe string comparison: two null codes are equal, but a null and a non-null code are
    // not.
    if (getAirlineIataCode() != null ? !getAirlineIataCode().equals(that.getAirlineIataCode()) : that.getAirlineIataCode() != null) {
      return false;
    }
    if (arguments.containsKey("departureAirport") != that.arguments.containsKey("departureAirport")) {
      return false;
    }
    if (getDepartureAirport() != null ? !getDepartureAirport().equals(that.getDepartureAirport()) : that.getDepartureAirport() != null) {
      return false;
    }
    if (arguments.containsKey("arrivalAirport") != that.arguments.containsKey("arrivalAirport")) {
      return false;
    }
    if (getArrivalAirport() != null ? !getArrivalAirport().equals(that.getArrivalAirport()) : that.getArrivalAirport() != null) {
      return false;
    }
    if (arguments.containsKey("departureCity") != that.arguments.containsKey("departureCity")) {
      return false;
    }
    if (getDepartureCity() != null ? !getDepartureCity().equals(that.getDepartureCity()) : that.getDepartureCity() != null) {
      return false;
    }
    if (arguments.containsKey("arrivalCity") != that.arguments.containsKey("arrivalCity")) {
      return false;
    }
    if (getArrivalCity() != null ? !getArrivalCity().equals(that.getArrivalCity()) : that.getArrivalCity() != null) {
      return false;
    }
    if (arguments.containsKey("departureDate") != that.arguments.containsKey("departureDate")) {
      return false;
    }
    if (getDepartureDate() != that.getDepartureDate()) {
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

  /**
   * Starts at 1 and folds in each value as result = 31 * result + h, in the same order as equals,
   * so equal objects also hash equally. Arrays.hashCode keeps the breadcrumb hash consistent with
   * Arrays.equals.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (Arrays.hashCode(getBreadcrumb()));
    result = 31 * result + (getAirlineIataCode() != null ? getAirlineIataCode().hashCode() : 0);
    result = 31 * result + (getDepartureAirport() != null ? getDepartureAirport().hashCode() : 0);
    result = 31 * result + (getArrivalAirport() != null ? getArrivalAirport().hashCode() : 0);
    result = 31 * result + (getDepartureCity() != null ? getDepartureCity().hashCode() : 0);
    result = 31 * result + (getArrivalCity() != null ? getArrivalCity().hashCode() : 0);
    // Folds the 64-bit date into 32 bits by XORing its high half into its low half. For 4294967297
    // (high 1, low 1) the XOR gives 4294967296, which casts to int 0; for 5 it is simply 5.
    result = 31 * result + (int) (getDepartureDate() ^ (getDepartureDate() >>> 32));
    result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
    result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The breadcrumb part shows the array's default Object string, a type tag and identity hash,
    // rather than its elements.
    return "FlightDepartureDatePickerFragmentArgs{"
        + "breadcrumb=" + getBreadcrumb()
        + ", airlineIataCode=" + getAirlineIataCode()
        + ", departureAirport=" + getDepartureAirport()
        + ", arrivalAirport=" + getArrivalAirport()
        + ", departureCity=" + getDepartureCity()
        + ", arrivalCity=" + getArrivalCity()
        + ", departureDate=" + getDepartureDate()
        + ", trackingSerialNumber=" + getTrackingSerialNumber()
        + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
        + "}";
  }
}

/*
 * Rebuilds the arguments of the flight airline search screen from a Bundle and exposes each one
 * through a typed getter. fromBundle is the only way to get an instance, since the constructor is
 * private. It reads eight keys in a fixed order into one private map. It throws
 * IllegalArgumentException at the first missing key, or at a null in either tracking string. The
 * getters cast map entries back to their types, and equals, hashCode and toString are built from
 * those getters, so instances read from bundles with the same values compare equal.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FlightAirlineSearchFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name, written only inside fromBundle. After fromBundle returns, all
   * eight keys are present, though the airline code, both airports and both cities may map to
   * null.
   */
  private final HashMap arguments = new HashMap();

  private FlightAirlineSearchFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static FlightAirlineSearchFragmentArgs fromBundle(Bundle bundle) {
    FlightAirlineSearchFragmentArgs __result = new FlightAirlineSearchFragmentArgs();
    // The class loader is set before any read, so values that need class lookup while the bundle
    // is unparceled are resolved with this app's loader.
    bundle.setClassLoader(FlightAirlineSearchFragmentArgs.class.getClassLoader());
    // Presence is tested with containsKey, so a key stored with a null value passes and the null
    // is kept. The two tracking strings further down are handled differently.
    if (bundle.containsKey("airlineIataCode")) {
      String airlineIataCode;
      airlineIataCode = bundle.getString("airlineIataCode");
      __result.arguments.put("airlineIataCode", airlineIataCode);
    } else {
      // Keys are checked in the order they are read. A bundle missing both airlineIataCode and
      // departureCity is reported only for airlineIataCode.
      throw new IllegalArgumentException("Required argument \"airlineIataCode\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("departureAirport")) {
      String departureAirport;
      departureAirport = bundle.getString("departureAirport");
      __result.arguments.put("departureAirport", departureAirport);
    } else {
      throw new IllegalArgumentException("Required argument \"departureAirport\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("arrivalAirport")) {
      String arrivalAirport;
      arrivalAirport = bundle.getString("arrivalAirport");
      __result.arguments.put("arrivalAirport", arrivalAirport);
    } else {
      throw new IllegalArgumentException("Required argument \"arrivalAirport\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("departureCity")) {
      String departureCity;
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
      // Bundle.getLong gives 0 when the key holds a value of another type, so such a bundle yields
      // a departureDate of 0 rather than an error. The long is then boxed into a Long for the map.
      departureDate = bundle.getLong("departureDate");
      __result.arguments.put("departureDate", departureDate);
    } else {
      throw new IllegalArgumentException("Required argument \"departureDate\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("trackingSerialNumber")) {
      String trackingSerialNumber;
      trackingSerialNumber = bundle.getString("trackingSerialNumber");
      // Unlike the five strings above, both tracking values must be non-null as well as present. A
      // bundle whose trackingSerialNumber key exists but holds null fails here.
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

  @SuppressWarnings("unchecked")
  public String getAirlineIataCode() {
    // Each getter casts the raw map entry back to its declared type. The map is filled only by
    // fromBundle with the matching types, so the casts hold.
    return (String) arguments.get("airlineIataCode");
  }

  @SuppressWarnings("unchecked")
  public String getDepartureAirport() {
    return (String) arguments.get("departureAirport");
  }

  @SuppressWarnings("unchecked")
  public String getArrivalAirport() {
    return (String) arguments.get("arrivalAirport");
  }

  @SuppressWarnings("unchecked")
  public String getDepartureCity() {
    return (String) arguments.get("departureCity");
  }

  @SuppressWarnings("unchecked")
  public String getArrivalCity() {
    return (String) arguments.get("arrivalCity");
  }

  @SuppressWarnings("unchecked")
  public long getDepartureDate() {
    // Unboxes the stored Long. fromBundle always stores it or throws, so this never meets a
    // missing entry.
    return (long) arguments.get("departureDate");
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
    FlightAirlineSearchFragmentArgs that = (FlightAirlineSearchFragmentArgs) object;
    // Each argument is compared first by key presence, then by value, with null equal only to
    // null. The first difference returns false.
    if (arguments.containsKey("airlineIataCode") != that.arguments.containsKey("airlineIataCode")) {
      return false;
    }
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
    // departureDate is compared as a primitive long, so no null handling is needed.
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

  @Override
  public int hashCode() {
    // Starts at 1 and, in the same order as equals, multiplies by 31 before adding each part. A
    // null string adds 0, so a null code and an empty-hash code give the same step.
    int result = 1;
    result = 31 * result + (getAirlineIataCode() != null ? getAirlineIataCode().hashCode() : 0);
    result = 31 * result + (getDepartureAirport() != null ? getDepartureAirport().hashCode() : 0);
    result = 31 * result + (getArrivalAirport() != null ? getArrivalAirport().hashCode() : 0);
    result = 31 * result + (getDepartureCity() != null ? getDepartureCity().hashCode() : 0);
    result = 31 * result + (getArrivalCity() != null ? getArrivalCity().hashCode() : 0);
    // Folds the 64-bit date into 32 bits by XOR of its high and low halves, the same as
    // Long.hashCode. For example, 4294967297 (high 1, low 1) contributes 0, while 5 contributes 5.
    result = 31 * result + (int) (getDepartureDate() ^ (getDepartureDate() >>> 32));
    result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
    result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists every argument in fromBundle order, with null strings printed as the text null.
    return "FlightAirlineSearchFragmentArgs{"
        + "airlineIataCode=" + getAirlineIataCode()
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

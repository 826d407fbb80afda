/*
 * Reads the nine navigation arguments of FlightDepartureAirportSearchFragment out of a Bundle and
 * holds them for typed access. fromBundle is the only way to build an instance. It checks that
 * every key is present, rejects null for breadcrumb, airlineIataCode and the two tracking strings,
 * and stores each value in one HashMap. The getters cast the values back out of that map. equals,
 * hashCode and toString all read through those getters, so they use the same nine values in the
 * same order.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import androidx.navigation.NavArgs;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb;

import java.util.Arrays;
import java.util.HashMap;

public class FlightDepartureAirportSearchFragmentArgs implements NavArgs {
  /**
   * Maps each argument name to its value, with departureDate held as a boxed Long. Only fromBundle
   * writes to it, and it either writes all nine keys or throws.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Private so that fromBundle is the only factory, which keeps every instance fully populated.
   */
  private FlightDepartureAirportSearchFragmentArgs() {
  }

  /**
   * Reads the keys one after another and throws IllegalArgumentException at the first missing key
   * or forbidden null. A partially filled instance is never returned.
   */
  @SuppressWarnings("unchecked")
  public static FlightDepartureAirportSearchFragmentArgs fromBundle(Bundle bundle) {
    FlightDepartureAirportSearchFragmentArgs __result = new FlightDepartureAirportSearchFragmentArgs();
    // The breadcrumb entry holds SearchBreadcrumb parcelables. The Bundle needs a class loader
    // that can see the app's classes before it can unparcel them.
    bundle.setClassLoader(FlightDepartureAirportSearchFragmentArgs.class.getClassLoader());
    // A key that is present but mapped to null passes this check. The null checks further down
    // decide whether null is allowed for that key.
    if (!bundle.containsKey("breadcrumb")) {
      throw new IllegalArgumentException("Required argument \"breadcrumb\" is missing and does not have an android:defaultValue");
    }
    SearchBreadcrumb[] breadcrumb;
    // The returned array may have runtime type Parcelable[], which cannot be cast to
    // SearchBreadcrumb[], so its elements are copied into a new typed array. System.arraycopy
    // throws ArrayStoreException if any element is not a SearchBreadcrumb.
    Parcelable[] __breadcrumbParcelableArray = bundle.getParcelableArray("breadcrumb");
    if (__breadcrumbParcelableArray != null) {
      breadcrumb = new SearchBreadcrumb[__breadcrumbParcelableArray.length];
      System.arraycopy(__breadcrumbParcelableArray, 0, breadcrumb, 0, __breadcrumbParcelableArray.length);
    } else {
      breadcrumb = null;
    }
    // A null stored under breadcrumb reaches this point because the copy step is skipped and
    // breadcrumb stays null.
    if (breadcrumb == null) {
      throw new IllegalArgumentException("Argument \"breadcrumb\" is marked as non-null but was passed a null value.");
    }
    __result.arguments.put("breadcrumb", breadcrumb);
    if (!bundle.containsKey("airlineIataCode")) {
      throw new IllegalArgumentException("Required argument \"airlineIataCode\" is missing and does not have an android:defaultValue");
    }
    String airlineIataCode;
    airlineIataCode = bundle.getString("airlineIataCode");
    if (airlineIataCode == null) {
      throw new IllegalArgumentException("Argument \"airlineIataCode\" is marked as non-null but was passed a null value.");
    }
    __result.arguments.put("airlineIataCode", airlineIataCode);
    if (!bundle.containsKey("departureAirport")) {
      throw new IllegalArgumentException("Required argument \"departureAirport\" is missing and does not have an android:defaultValue");
    }
    String departureAirport;
    // departureAirport, arrivalAirport, departureCity and arrivalCity must be present as keys but
    // may hold null. They are stored as read, with no null check.
    departureAirport = bundle.getString("departureAirport");
    __result.arguments.put("departureAirport", departureAirport);
    if (!bundle.containsKey("arrivalAirport")) {
      throw new IllegalArgumentException("Required argument \"arrivalAirport\" is missing and does not have an android:defaultValue");
    }
    String arrivalAirport;
    arrivalAirport = bundle.getString("arrivalAirport");
    __result.arguments.put("arrivalAirport", arrivalAirport);
    if (!bundle.containsKey("departureCity")) {
      throw new IllegalArgumentException("Required argument \"departureCity\" is missing and does not have an android:defaultValue");
    }
    String departureCity;
    departureCity = bundle.getString("departureCity");
    __result.arguments.put("departureCity", departureCity);
    if (!bundle.containsKey("arrivalCity")) {
      throw new IllegalArgumentException("Required argument \"arrivalCity\" is missing and does not have an android:defaultValue");
    }
    String arrivalCity;
    arrivalCity = bundle.getString("arrivalCity");
    __result.arguments.put("arrivalCity", arrivalCity);
    if (!bundle.containsKey("departureDate")) {
      throw new IllegalArgumentException("Required argument \"departureDate\" is missing and does not have an android:defaultValue");
    }
    long departureDate;
    // getLong returns a primitive, so departureDate needs no null check. The value is boxed into a
    // Long when it is put in the map.
    departureDate = bundle.getLong("departureDate");
    __result.arguments.put("departureDate", departureDate);
    if (!bundle.containsKey("trackingSerialNumber")) {
      throw new IllegalArgumentException("Required argument \"trackingSerialNumber\" is missing and does not have an android:defaultValue");
    }
    String trackingSerialNumber;
    trackingSerialNumber = bundle.getString("trackingSerialNumber");
    if (trackingSerialNumber == null) {
      throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
    }
    __result.arguments.put("trackingSerialNumber", trackingSerialNumber);
    if (!bundle.containsKey("trackingFirmwareVersion")) {
      throw new IllegalArgumentException("Required argument \"trackingFirmwareVersion\" is missing and does not have an android:defaultValue");
    }
    String trackingFirmwareVersion;
    trackingFirmwareVersion = bundle.getString("trackingFirmwareVersion");
    if (trackingFirmwareVersion == null) {
      throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
    }
    __result.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
    return __result;
  }

  /**
   * Returns the stored array itself, not a copy. Writing into it changes what equals and hashCode
   * see for this instance.
   */
  @SuppressWarnings("unchecked")
  public SearchBreadcrumb[] getBreadcrumb() {
    return (SearchBreadcrumb[]) arguments.get("breadcrumb");
  }

  @SuppressWarnings("unchecked")
  public String getAirlineIataCode() {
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

  /**
   * The cast unboxes the stored Long. fromBundle always stores this key, so the value is never
   * missing for an instance it built.
   */
  @SuppressWarnings("unchecked")
  public long getDepartureDate() {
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

  /**
   * For each key, first checks that both sides have it, then compares the values: breadcrumb
   * element by element through Arrays.equals, strings with a null-safe equals, and departureDate
   * with ==. Returns false at the first difference.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FlightDepartureAirportSearchFragmentArgs that = (FlightDepartureAirportSearchFragmentArgs) object;
    // Because fromBundle stores all nine keys, these presence checks agree for any two instances
    // it built, and the value comparisons decide the result.
    if (arguments.containsKey("breadcrumb") != that.arguments.containsKey("breadcrumb")) {
      return false;
    }
    if (!Arrays.equals(getBreadcrumb(), that.getBreadcrumb())) {
      return false;
    }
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
    // Both sides are unboxed to primitive long, so equal dates match even when they sit in
    // different Long objects.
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
   * Folds the same nine values that equals compares into a 31-based polynomial, so equal instances
   * get equal hashes. A null breadcrumb or null string adds 0.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + Arrays.hashCode(getBreadcrumb());
    result = 31 * result + (getAirlineIataCode() != null ? getAirlineIataCode().hashCode() : 0);
    result = 31 * result + (getDepartureAirport() != null ? getDepartureAirport().hashCode() : 0);
    result = 31 * result + (getArrivalAirport() != null ? getArrivalAirport().hashCode() : 0);
    result = 31 * result + (getDepartureCity() != null ? getDepartureCity().hashCode() : 0);
    result = 31 * result + (getArrivalCity() != null ? getArrivalCity().hashCode() : 0);
    // Folds the long into an int by XORing its high half into its low half. For departureDate
    // 0x100000002 the shift gives 1, the XOR gives 0x100000003, and the int cast keeps 3.
    result = 31 * result + (int) (getDepartureDate() ^ (getDepartureDate() >>> 32));
    result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
    result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
    return result;
  }

  /**
   * Lists all nine values by name, in the order fromBundle reads them.
   */
  @Override
  public String toString() {
    return "FlightDepartureAirportSearchFragmentArgs{"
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

/*
 * Rebuilds the arguments of the flight search results screen from a Bundle: a SearchBreadcrumb
 * array plus airports, cities, a departure date and two tracking strings. fromBundle is the only
 * way to create an instance, since the constructor is private. It reads nine keys into one private
 * map and throws IllegalArgumentException at the first missing key. It also throws when
 * breadcrumb, either airport or either tracking string is null. The typed getters read that map,
 * and equals, hashCode and toString are built on them, with the breadcrumb array handled by
 * content in equals and hashCode.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb;

import java.util.Arrays;
import java.util.HashMap;

public class FlightSearchResultsFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name and filled only by fromBundle, so every instance holds all nine keys.
   * Only airlineIataCode, departureCity and arrivalCity may map to null.
   */
  private final HashMap arguments = new HashMap();

  private FlightSearchResultsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static FlightSearchResultsFragmentArgs fromBundle(Bundle bundle) {
    FlightSearchResultsFragmentArgs __result = new FlightSearchResultsFragmentArgs();
    // Set before getParcelableArray, so the SearchBreadcrumb elements can be recreated with this
    // app's classes when the bundle is unparceled.
    bundle.setClassLoader(FlightSearchResultsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("breadcrumb")) {
      SearchBreadcrumb[] breadcrumb;
      // The bundle returns a Parcelable[], which cannot be cast to SearchBreadcrumb[], so the
      // elements are copied one by one into a new array of the right type. arraycopy throws
      // ArrayStoreException if any element is not a SearchBreadcrumb. An empty array gives an
      // empty breadcrumb, and that is accepted.
      Parcelable[] __array = bundle.getParcelableArray("breadcrumb");
      if (__array != null) {
        breadcrumb = new SearchBreadcrumb[__array.length];
        System.arraycopy(__array, 0, breadcrumb, 0, __array.length);
      } else {
        // A key present with a null array ends up here and is rejected just below, so
        // getBreadcrumb never returns null.
        breadcrumb = null;
      }
      if (breadcrumb == null) {
        throw new IllegalArgumentException("Argument \"breadcrumb\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("breadcrumb", breadcrumb);
    } else {
      throw new IllegalArgumentException("Required argument \"breadcrumb\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("airlineIataCode")) {
      String airlineIataCode;
      airlineIataCode = bundle.getString("airlineIataCode");
      // airlineIataCode is kept even when its value is null; only the key is required.
      __result.arguments.put("airlineIataCode", airlineIataCode);
    } else {
      throw new IllegalArgumentException("Required argument \"airlineIataCode\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("departureAirport")) {
      String departureAirport;
      departureAirport = bundle.getString("departureAirport");
      // Here both airports must be non-null, whereas FlightAirlineSearchFragmentArgs keeps null
      // airports.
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
    if (bundle.containsKey("departureDate")) {
      long departureDate;
      // A value of another type under this key yields 0 instead of an error, as Bundle.getLong
      // does elsewhere.
      departureDate = bundle.getLong("departureDate");
      __result.arguments.put("departureDate", departureDate);
    } else {
      throw new IllegalArgumentException("Required argument \"departureDate\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("departureCity")) {
      String departureCity;
      departureCity = bundle.getString("departureCity");
      // The departure and arrival cities may be null, like airlineIataCode, as long as their keys
      // exist.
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
    if (bundle.containsKey("trackingSerialNumber")) {
      String trackingSerialNumber;
      trackingSerialNumber = bundle.getString("trackingSerialNumber");
      // Both tracking strings must be present and non-null, the same rule
      // FlightAirlineSearchFragmentArgs applies.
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
  public SearchBreadcrumb[] getBreadcrumb() {
    // Returns the stored array itself, not a copy. Writing into it changes what equals, hashCode
    // and toString see for this instance.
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
  public long getDepartureDate() {
    // Unboxes the stored Long. fromBundle always stores it or throws, so the entry is never
    // missing.
    return (long) arguments.get("departureDate");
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
  public String getTrackingSerialNumber() {
    return (String) arguments.get("trackingSerialNumber");
  }

  @SuppressWarnings("unchecked")
  public String getTrackingFirmwareVersion() {
    return (String) arguments.get("trackingFirmwareVersion");
  }

  /**
   * Compares key presence, then value, for each argument. breadcrumb is compared by its elements.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FlightSearchResultsFragmentArgs that = (FlightSearchResultsFragmentArgs) object;
    if (arguments.containsKey("breadcrumb") != that.arguments.containsKey("breadcrumb")) {
      return false;
    }
    if (!Arrays.equals(getBreadcrumb(), that.getBreadcrumb())) {
      return false;
    }
    if (arguments.containsKey("airlineIataCode") != that.arguments.containsKey("airlineIataCode")) {
      return false;
    }
    // The strings are compared as in the other args class: equal when both are null or when equals
    // holds.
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
    if (arguments.containsKey("departureDate") != that.arguments.containsKey("departureDate")) {
      return false;
    }
    // The date is compared as a primitive, so two instances differ here even if only the stored
    // milliseconds differ by one.
    if (getDepartureDate() != that.getDepartureDate()) {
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
    // Multiplies by 31 before adding each part, in the same order equals checks them. For an empty
    // breadcrumb, Arrays.hashCode gives 1, so the first step yields 31 + 1 = 32.
    int result = 1;
    // Arrays.hashCode hashes breadcrumb contents, as equals compares them.
    result = 31 * result + Arrays.hashCode(getBreadcrumb());
    result = 31 * result + (getAirlineIataCode() != null ? getAirlineIataCode().hashCode() : 0);
    result = 31 * result + (getDepartureAirport() != null ? getDepartureAirport().hashCode() : 0);
    result = 31 * result + (getArrivalAirport() != null ? getArrivalAirport().hashCode() : 0);
    // XOR of the high and low 32 bits, as Long.hashCode does. For example, 4294967297 adds 0 and 5
    // adds 5 before the next multiply.
    result = 31 * result + (int) (getDepartureDate() ^ (getDepartureDate() >>> 32));
    result = 31 * result + (getDepartureCity() != null ? getDepartureCity().hashCode() : 0);
    result = 31 * result + (getArrivalCity() != null ? getArrivalCity().hashCode() : 0);
    result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
    result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // breadcrumb is concatenated as an array, which prints its type and identity hash rather than
    // its elements, so two equal instances can print differently.
    return "FlightSearchResultsFragmentArgs{"
        + "breadcrumb=" + getBreadcrumb()
        + ", airlineIataCode=" + getAirlineIataCode()
        + ", departureAirport=" + getDepartureAirport()
        + ", arrivalAirport=" + getArrivalAirport()
        + ", departureDate=" + getDepartureDate()
        + ", departureCity=" + getDepartureCity()
        + ", arrivalCity=" + getArrivalCity()
        + ", trackingSerialNumber=" + getTrackingSerialNumber()
        + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
        + "}";
  }
}

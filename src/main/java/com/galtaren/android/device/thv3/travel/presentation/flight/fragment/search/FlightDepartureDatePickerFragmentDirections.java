/*
 * Builds the navigation action returned by actionChooseDate, which carries nine arguments.
 * actionChooseDate passes them by position to a private constructor. The constructor rejects a
 * null breadcrumb, departure or arrival airport, serial number or firmware version, and stores
 * every value in a private map. getArguments copies that map into a Bundle under the same key
 * names and types that FlightDepartureDatePickerFragmentArgs.fromBundle reads. equals and hashCode
 * cover the nine values plus the action id.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import android.os.Bundle;

import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb;

import java.util.Arrays;
import java.util.HashMap;

import resourceids.ViewIds;
import androidx.navigation.NavDirections;

/**
 * Holds only the static factory; nothing shown here creates an instance of this outer class.
 */
public class FlightDepartureDatePickerFragmentDirections {
  /**
   * The parameter order differs from the Args class: departureDate comes fifth, between
   * arrivalAirport and departureCity, so swapped string arguments still compile.
   */
  public static ActionChooseDate actionChooseDate(SearchBreadcrumb[] breadcrumb,
      String airlineIataCode, String departureAirport, String arrivalAirport, long departureDate,
      String departureCity, String arrivalCity, String trackingSerialNumber,
      String trackingFirmwareVersion) {
    return new ActionChooseDate(breadcrumb, airlineIataCode, departureAirport, arrivalAirport, departureDate, departureCity, arrivalCity, trackingSerialNumber, trackingFirmwareVersion);
  }

  /**
   * Every instance holds all nine keys, because this is the only constructor and it either stores
   * each value or throws.
   */
  public static class ActionChooseDate implements NavDirections {
    /**
     * Values are kept under their argument names, and getArguments and the getters cast them back
     * by key.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Null checks run in parameter order, so if both breadcrumb and trackingSerialNumber are null,
     * the breadcrumb message is the one thrown. No instance escapes a failed check.
     */
    @SuppressWarnings("unchecked")
    private ActionChooseDate(SearchBreadcrumb[] breadcrumb, String airlineIataCode,
        String departureAirport, String arrivalAirport, long departureDate, String departureCity,
        String arrivalCity, String trackingSerialNumber, String trackingFirmwareVersion) {
      if (breadcrumb == null) {
        throw new IllegalArgumentException("Argument \"breadcrumb\" is marked as non-null but was passed a null value.");
      }
      // The caller's array is stored by reference, so later edits to its elements show through
      // getBreadcrumb, equals and hashCode.
      this.arguments.put("breadcrumb", breadcrumb);
      // airlineIataCode, departureCity and arrivalCity may be null; they are stored as null
      // entries, and their keys still exist.
      this.arguments.put("airlineIataCode", airlineIataCode);
      if (departureAirport == null) {
        throw new IllegalArgumentException("Argument \"departureAirport\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("departureAirport", departureAirport);
      if (arrivalAirport == null) {
        throw new IllegalArgumentException("Argument \"arrivalAirport\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("arrivalAirport", arrivalAirport);
      // The primitive date is autoboxed into a Long and unboxed again by getArguments and
      // getDepartureDate.
      this.arguments.put("departureDate", departureDate);
      this.arguments.put("departureCity", departureCity);
      this.arguments.put("arrivalCity", arrivalCity);
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingSerialNumber", trackingSerialNumber);
      if (trackingFirmwareVersion == null) {
        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each containsKey test is true for any instance built by the constructor, so the Bundle
      // always receives all nine keys.
      if (arguments.containsKey("breadcrumb")) {
        SearchBreadcrumb[] breadcrumb = (SearchBreadcrumb[]) arguments.get("breadcrumb");
        // putParcelableArray accepts the SearchBreadcrumb[] as a Parcelable[], the same form a
        // getParcelableArray read returns.
        __result.putParcelableArray("breadcrumb", breadcrumb);
      }
      if (arguments.containsKey("airlineIataCode")) {
        String airlineIataCode = (String) arguments.get("airlineIataCode");
        // A null code is written as a null mapping, so a reader that checks containsKey still
        // finds the key and gets null back.
        __result.putString("airlineIataCode", airlineIataCode);
      }
      if (arguments.containsKey("departureAirport")) {
        String departureAirport = (String) arguments.get("departureAirport");
        __result.putString("departureAirport", departureAirport);
      }
      if (arguments.containsKey("arrivalAirport")) {
        String arrivalAirport = (String) arguments.get("arrivalAirport");
        __result.putString("arrivalAirport", arrivalAirport);
      }
      if (arguments.containsKey("departureDate")) {
        // Unboxes the stored Long; putLong keeps the full 64-bit value.
        long departureDate = (long) arguments.get("departureDate");
        __result.putLong("departureDate", departureDate);
      }
      if (arguments.containsKey("departureCity")) {
        String departureCity = (String) arguments.get("departureCity");
        __result.putString("departureCity", departureCity);
      }
      if (arguments.containsKey("arrivalCity")) {
        String arrivalCity = (String) arguments.get("arrivalCity");
        __result.putString("arrivalCity", arrivalCity);
      }
      if (arguments.containsKey("trackingSerialNumber")) {
        String trackingSerialNumber = (String) arguments.get("trackingSerialNumber");
        __result.putString("trackingSerialNumber", trackingSerialNumber);
      }
      if (arguments.containsKey("trackingFirmwareVersion")) {
        String trackingFirmwareVersion = (String) arguments.get("trackingFirmwareVersion");
        __result.putString("trackingFirmwareVersion", trackingFirmwareVersion);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The id comes from ViewIds.actionChooseDate; it also feeds equals, hashCode and toString.
      return ViewIds.actionChooseDate;
    }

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

    public long getDepartureDate() {
      // Unboxes the stored Long. The constructor always stores one, so this never meets null.
      return (long) arguments.get("departureDate");
    }

    public String getDepartureCity() {
      return (String) arguments.get("departureCity");
    }

    public String getArrivalCity() {
      return (String) arguments.get("arrivalCity");
    }

    public String getTrackingSerialNumber() {
      return (String) arguments.get("trackingSerialNumber");
    }

    public String getTrackingFirmwareVersion() {
      return (String) arguments.get("trackingFirmwareVersion");
    }

    /**
     * Unlike the Args class, equality also requires the same action id, which is checked last,
     * after all nine values.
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
      ActionChooseDate that = (ActionChooseDate) object;
      if (arguments.containsKey("breadcrumb") != that.arguments.containsKey("breadcrumb")) {
        return false;
      }
      // Breadcrumbs are compared element by element through Arrays.equals, matching the
      // Arrays.hashCode used in hashCode.
      if (!Arrays.equals(getBreadcrumb(), that.getBreadcrumb())) {
        return false;
      }
      if (arguments.containsKey("airlineIataCode") != that.arguments.containsKey("airlineIataCode")) {
        return false;
      }
      // Null-safe comparison: a pair of nulls counts as equal.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Starts at 1 and folds in each value as result = 31 * result + h, in the order used by
     * equals, with the action id added last. Here departureDate enters before the cities, unlike
     * in the Args class.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (Arrays.hashCode(getBreadcrumb()));
      result = 31 * result + (getAirlineIataCode() != null ? getAirlineIataCode().hashCode() : 0);
      result = 31 * result + (getDepartureAirport() != null ? getDepartureAirport().hashCode() : 0);
      result = 31 * result + (getArrivalAirport() != null ? getArrivalAirport().hashCode() : 0);
      // XOR of the date's high and low 32 bits. A date of 7 hashes as 7, while 4294967296 (high 1,
      // low 0) gives 4294967297, whose int cast is 1.
      result = 31 * result + (int) (getDepartureDate() ^ (getDepartureDate() >>> 32));
      result = 31 * result + (getDepartureCity() != null ? getDepartureCity().hashCode() : 0);
      result = 31 * result + (getArrivalCity() != null ? getArrivalCity().hashCode() : 0);
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The action id leads the text, and the breadcrumb prints as the array's default Object
      // string rather than its elements.
      return "ActionChooseDate(actionId=" + getActionId() + "){"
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
}

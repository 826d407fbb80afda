/*
 * Builds the two navigation actions that leave the departure airport search. One carries the nine
 * search arguments; the other carries a Flight plus the two tracking strings. Each static factory
 * calls a private constructor, which null-checks the required values and stores every argument in
 * a HashMap. getArguments copies that map into a Bundle under the same key names, and getActionId
 * gives the navigation.R id to follow. For ActionChooseDepartureAirport, the keys and value types
 * match what FlightDepartureAirportSearchFragmentArgs.fromBundle reads.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb;
import com.galtaren.data.thv3.travel.model.Flight;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import navigation.R;

public class FlightDepartureAirportSearchFragmentDirections {

  /**
   * The only entry point for ActionChooseDepartureAirport, whose constructor is private. It throws
   * IllegalArgumentException if breadcrumb, airlineIataCode, departureAirport or either tracking
   * string is null.
   */
  public static ActionChooseDepartureAirport actionChooseDepartureAirport(
      SearchBreadcrumb[] breadcrumb, String airlineIataCode,
      String departureAirport, String arrivalAirport, String departureCity,
      String arrivalCity, long departureDate, String trackingSerialNumber,
      String trackingFirmwareVersion) {
    return new ActionChooseDepartureAirport(breadcrumb, airlineIataCode, departureAirport, arrivalAirport, departureCity, arrivalCity, departureDate, trackingSerialNumber, trackingFirmwareVersion);
  }

  /**
   * The only entry point for ActionEditManually. flight and both tracking strings must be
   * non-null, or the constructor throws IllegalArgumentException.
   */
  public static ActionEditManually actionEditManually(Flight flight,
      String trackingSerialNumber, String trackingFirmwareVersion) {
    return new ActionEditManually(flight, trackingSerialNumber, trackingFirmwareVersion);
  }

  /**
   * Holds the arguments for R.id.action_choose_departure_airport and builds a new Bundle from them
   * on each getArguments call.
   */
  public static class ActionChooseDepartureAirport implements NavDirections {
    /**
     * Keyed by argument name and filled once in the constructor. No method of this class writes to
     * it afterwards.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionChooseDepartureAirport(SearchBreadcrumb[] breadcrumb,
        String airlineIataCode, String departureAirport,
        String arrivalAirport, String departureCity, String arrivalCity,
        long departureDate, String trackingSerialNumber,
        String trackingFirmwareVersion) {
      // The checks run in parameter order, and each value is stored only after its own check, so a
      // null throws before later values are examined. The half-filled map is never reachable
      // because the constructor does not return.
      if (breadcrumb == null) {
        throw new IllegalArgumentException("Argument \"breadcrumb\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("breadcrumb", breadcrumb);
      if (airlineIataCode == null) {
        throw new IllegalArgumentException("Argument \"airlineIataCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("airlineIataCode", airlineIataCode);
      if (departureAirport == null) {
        throw new IllegalArgumentException("Argument \"departureAirport\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("departureAirport", departureAirport);
      // arrivalAirport, departureCity and arrivalCity are stored without a null check, so these
      // three may be null.
      this.arguments.put("arrivalAirport", arrivalAirport);
      this.arguments.put("departureCity", departureCity);
      this.arguments.put("arrivalCity", arrivalCity);
      // departureDate is boxed into a Long; getDepartureDate and getArguments() unbox it.
      this.arguments.put("departureDate", departureDate);
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingSerialNumber", trackingSerialNumber);
      if (trackingFirmwareVersion == null) {
        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
    }

    /**
     * Writes each stored value with the Bundle setter for its type: the breadcrumb array as a
     * parcelable array, departureDate as a long, and the rest as strings. The constructor stores
     * all nine keys, so every containsKey guard holds and the Bundle always gets all nine entries.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("breadcrumb")) {
        // Passing SearchBreadcrumb[] to putParcelableArray compiles only because SearchBreadcrumb
        // is a Parcelable subtype.
        __result.putParcelableArray("breadcrumb", (SearchBreadcrumb[]) arguments.get("breadcrumb"));
      }
      if (arguments.containsKey("airlineIataCode")) {
        __result.putString("airlineIataCode", (String) arguments.get("airlineIataCode"));
      }
      if (arguments.containsKey("departureAirport")) {
        __result.putString("departureAirport", (String) arguments.get("departureAirport"));
      }
      if (arguments.containsKey("arrivalAirport")) {
        __result.putString("arrivalAirport", (String) arguments.get("arrivalAirport"));
      }
      if (arguments.containsKey("departureCity")) {
        __result.putString("departureCity", (String) arguments.get("departureCity"));
      }
      if (arguments.containsKey("arrivalCity")) {
        __result.putString("arrivalCity", (String) arguments.get("arrivalCity"));
      }
      if (arguments.containsKey("departureDate")) {
        // The cast unboxes the Long the constructor stored. The key is always present, so the
        // value is never null here.
        __result.putLong("departureDate", (long) arguments.get("departureDate"));
      }
      if (arguments.containsKey("trackingSerialNumber")) {
        __result.putString("trackingSerialNumber", (String) arguments.get("trackingSerialNumber"));
      }
      if (arguments.containsKey("trackingFirmwareVersion")) {
        __result.putString("trackingFirmwareVersion", (String) arguments.get("trackingFirmwareVersion"));
      }
      return __result;
    }

    /**
     * Also used by equals, hashCode and toString, so the id is part of this action's identity.
     */
    @Override
    public int getActionId() {
      return R.id.action_choose_departure_airport;
    }

    /**
     * Returns the stored array itself. Changing its elements changes what equals, hashCode and
     * getArguments see.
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
     * The action id from getActionId() is compared along with every argument, so two different actions with
     * equal arguments are not equal.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Uses a getClass comparison rather than instanceof, so an instance of a subclass never
      // equals an ActionChooseDepartureAirport.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionChooseDepartureAirport that = (ActionChooseDepartureAirport) object;
      // For each argument, both maps must first agree on whether the key exists, and then the
      // values must match: Arrays.equals for breadcrumb, a null-safe equals for strings, and ==
      // for departureDate.
      if (arguments.containsKey("breadcrumb") != that.arguments.containsKey("breadcrumb")) {
        return false;
      }
      // Arrays.equals compares the lengths and then each SearchBreadcrumb by its own equals, so
      // two distinct arrays with equal elements match.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Uses the same 31-based fold over the same nine values as
     * FlightDepartureAirportSearchFragmentArgs.hashCode, with the action id added last. For equal
     * actions every step sees equal inputs, so the hashes agree.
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
      // XORs the high and low 32 bits of departureDate. A date whose two halves are equal, such as
      // 0x700000007, folds to 0.
      result = 31 * result + (int) (getDepartureDate() ^ (getDepartureDate() >>> 32));
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Prefixes the action id, then lists all nine arguments in constructor order.
     */
    @Override
    public String toString() {
      return "ActionChooseDepartureAirport(actionId=" + getActionId() + "){"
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

  /**
   * Holds a Flight and the two tracking strings for R.id.action_edit_manually.
   */
  public static class ActionEditManually implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * All three parameters are required. Flight is checked first, and the first null found throws
     * IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    private ActionEditManually(Flight flight, String trackingSerialNumber,
        String trackingFirmwareVersion) {
      if (flight == null) {
        throw new IllegalArgumentException("Argument \"flight\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("flight", flight);
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingSerialNumber", trackingSerialNumber);
      if (trackingFirmwareVersion == null) {
        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
    }

    /**
     * Builds a new Bundle on each call. The Flight entry is written by whichever branch below
     * matches Flight's type, and the two strings are written with putString.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("flight")) {
        Flight flight = (Flight) arguments.get("flight");
        // Flight is stored as Parcelable when possible, otherwise as Serializable
        if (Parcelable.class.isAssignableFrom(Flight.class) || flight == null) {
          // The cast succeeds because this branch is taken only when Flight implements Parcelable
          // or flight is null.
          __result.putParcelable("flight", (Parcelable) flight);
        } else if (Serializable.class.isAssignableFrom(Flight.class)) {
          // Serializable.class.cast checks the type at run time and returns the same object typed
          // as Serializable.
          __result.putSerializable("flight", Serializable.class.cast(flight));
        } else {
          // If Flight implements neither interface, the failure appears when getArguments() is called, not
          // when the action is created.
          throw new UnsupportedOperationException(Flight.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("trackingSerialNumber")) {
        __result.putString("trackingSerialNumber", (String) arguments.get("trackingSerialNumber"));
      }
      if (arguments.containsKey("trackingFirmwareVersion")) {
        __result.putString("trackingFirmwareVersion", (String) arguments.get("trackingFirmwareVersion"));
      }
      return __result;
    }

    /**
     * Used by equals, hashCode and toString, as in ActionChooseDepartureAirport.
     */
    @Override
    public int getActionId() {
      return R.id.action_edit_manually;
    }

    /**
     * Returns the stored Flight object, not a copy.
     */
    @SuppressWarnings("unchecked")
    public Flight getFlight() {
      return (Flight) arguments.get("flight");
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
     * Checks key presence and then the values for flight and both strings, and finally the action
     * id. flight is compared with Flight.equals, so whether two separately built flights match
     * depends on how Flight defines equality.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionEditManually that = (ActionEditManually) object;
      if (arguments.containsKey("flight") != that.arguments.containsKey("flight")) {
        return false;
      }
      if (getFlight() != null ? !getFlight().equals(that.getFlight()) : that.getFlight() != null) {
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
     * Combines Flight.hashCode, the two strings and the action id with the same 31-based fold. It
     * stays consistent with equals only as far as Flight keeps its own equals and hashCode
     * consistent.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getFlight() != null ? getFlight().hashCode() : 0);
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Prints flight through Flight.toString, after the action id.
     */
    @Override
    public String toString() {
      return "ActionEditManually(actionId=" + getActionId() + "){"
          + "flight=" + getFlight()
          + ", trackingSerialNumber=" + getTrackingSerialNumber()
          + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
          + "}";
    }
  }
}

/*
 * Builds navigation actions for four destinations, each a NavDirections that pairs an action id
 * from ViewIds with a Bundle of arguments. The static factory methods are the only way to create
 * the action classes, whose constructors are private. Each constructor checks its required
 * arguments and stores every value in a private HashMap keyed by argument name. Navigation reads
 * getActionId and getArguments, which copies the map into a fresh Bundle on each call. The typed
 * getters, equals, hashCode and toString read that same map, so equality covers which keys are
 * present, their values and the action id.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtaren.data.thv3.travel.model.ETravelType;
import com.galtaren.data.thv3.travel.model.Flight;

import java.io.Serializable;
import java.util.HashMap;

import resourceids.ViewIds;
import androidx.navigation.NavDirections;

/**
 * Holds only static factories and nested action classes; it has no instance state.
 */
public class FlightDirections {
  /**
   * Java does not enforce the NonNull annotations, so a null argument reaches the constructor and
   * throws IllegalArgumentException there.
   */
  @NonNull
  public static ActionEditManually actionEditManually(@NonNull Flight flight,
      @NonNull String trackingSerialNumber, @NonNull String trackingFirmwareVersion) {
    return new ActionEditManually(flight, trackingSerialNumber, trackingFirmwareVersion);
  }

  /**
   * Returns a fresh action on each call; equal inputs give equal but not identical actions.
   */
  @NonNull
  public static ActionScan actionScan(@NonNull String trackingSerialNumber,
      @NonNull String trackingFirmwareVersion) {
    return new ActionScan(trackingSerialNumber, trackingFirmwareVersion);
  }

  /**
   * The constructor null-checks all three arguments in declaration order.
   */
  @NonNull
  public static ActionMail actionMail(@NonNull ETravelType travelType,
      @NonNull String trackingSerialNumber, @NonNull String trackingFirmwareVersion) {
    return new ActionMail(travelType, trackingSerialNumber, trackingFirmwareVersion);
  }

  /**
   * Only the two tracking strings are required; the five search strings pass through as given,
   * null included, and departureDate is a primitive long. Example: actionSearchFlight(null, null,
   * null, null, null, 0L, s, f) succeeds, and its Bundle holds null for the five strings and 0 for
   * departureDate.
   */
  @NonNull
  public static ActionSearchFlight actionSearchFlight(@Nullable String airlineIataCode,
      @Nullable String departureAirport, @Nullable String arrivalAirport,
      @Nullable String departureCity, @Nullable String arrivalCity, long departureDate,
      @NonNull String trackingSerialNumber, @NonNull String trackingFirmwareVersion) {
    return new ActionSearchFlight(airlineIataCode, departureAirport, arrivalAirport, departureCity,
        arrivalCity, departureDate, trackingSerialNumber, trackingFirmwareVersion);
  }

  /**
   * Action for the actionEditManually id, carrying a Flight and the two tracking strings; it has
   * no setters, so its arguments are fixed after construction.
   */
  @SuppressWarnings("unused")
  public static class ActionEditManually implements NavDirections {
    /**
     * Raw map from argument name to value, filled only by the constructor and read by every
     * getter, getArguments, equals, hashCode and toString.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Checks and puts alternate, so a null later argument throws after earlier keys are stored;
     * construction then fails and the partly filled instance is never handed out.
     */
    private ActionEditManually(@NonNull Flight flight, @NonNull String trackingSerialNumber,
        @NonNull String trackingFirmwareVersion) {
      // The check comes before the put, so a null flight never enters the map.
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

    @Override
    public int getActionId() {
      // Id of the navigation action from ViewIds; it also takes part in equals and hashCode.
      return ViewIds.actionEditManually;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changes a caller makes to it never reach this
      // action's map.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("flight")) {
        Flight flight = (Flight) arguments.get("flight");
        // The branch is picked from Flight's class, not from the value, so it is the same on every
        // call; the null test lets a null flight go through putParcelable. A class that is neither
        // Parcelable nor Serializable would fail here with UnsupportedOperationException rather
        // than at construction.
        if (Parcelable.class.isAssignableFrom(Flight.class) || flight == null) {
          __outBundle.putParcelable("flight", (Parcelable) Parcelable.class.cast(flight));
        } else if (Serializable.class.isAssignableFrom(Flight.class)) {
          __outBundle.putSerializable("flight", (Serializable) Serializable.class.cast(flight));
        } else {
          throw new UnsupportedOperationException(Flight.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Tracking strings go in with putString under the same keys they have in the map.
      if (arguments.containsKey("trackingSerialNumber")) {
        String trackingSerialNumber = (String) arguments.get("trackingSerialNumber");
        __outBundle.putString("trackingSerialNumber", trackingSerialNumber);
      }
      if (arguments.containsKey("trackingFirmwareVersion")) {
        String trackingFirmwareVersion = (String) arguments.get("trackingFirmwareVersion");
        __outBundle.putString("trackingFirmwareVersion", trackingFirmwareVersion);
      }
      return __outBundle;
    }

    @NonNull
    public Flight getFlight() {
      // The cast cannot fail for instances built by the constructor, which stores only a Flight
      // under this key.
      return (Flight) arguments.get("flight");
    }

    @NonNull
    public String getTrackingSerialNumber() {
      return (String) arguments.get("trackingSerialNumber");
    }

    @NonNull
    public String getTrackingFirmwareVersion() {
      return (String) arguments.get("trackingFirmwareVersion");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Exact class comparison, so another action type or a subclass with the same values is never
      // equal.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionEditManually that = (ActionEditManually) object;
      // Key presence is compared before values, so an absent key and a key stored with null would
      // not match.
      if (arguments.containsKey("flight") != that.arguments.containsKey("flight")) {
        return false;
      }
      // Null-aware comparison: two nulls match, a null against a value does not, and otherwise
      // Flight.equals decides.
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
      // The action id is compared last; for two instances of this class it is always the same
      // constant.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds the same fields that equals compares, in the order flight, serial number, firmware
      // version, action id, so equal actions hash alike.
      int result = 1;
      result = 31 * result + (getFlight() != null ? getFlight().hashCode() : 0);
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Debug text with the action id and every argument, including the tracking serial number and
      // firmware version.
      return "ActionEditManually(actionId=" + getActionId() + "){" +
          "flight=" + getFlight() +
          ", trackingSerialNumber=" + getTrackingSerialNumber() +
          ", trackingFirmwareVersion=" + getTrackingFirmwareVersion() +
          "}";
    }
  }

  /**
   * Action for the actionScan id carrying only the two tracking strings, laid out like
   * ActionEditManually without a flight.
   */
  @SuppressWarnings("unused")
  public static class ActionScan implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Both strings are required; the first null found throws IllegalArgumentException naming that
     * argument.
     */
    private ActionScan(@NonNull String trackingSerialNumber,
        @NonNull String trackingFirmwareVersion) {
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingSerialNumber", trackingSerialNumber);
      if (trackingFirmwareVersion == null) {
        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
    }

    @Override
    public int getActionId() {
      return ViewIds.actionScan;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // Both values are Strings, so each goes straight into the Bundle with putString under the
      // key it has in the map.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("trackingSerialNumber")) {
        String trackingSerialNumber = (String) arguments.get("trackingSerialNumber");
        __outBundle.putString("trackingSerialNumber", trackingSerialNumber);
      }
      if (arguments.containsKey("trackingFirmwareVersion")) {
        String trackingFirmwareVersion = (String) arguments.get("trackingFirmwareVersion");
        __outBundle.putString("trackingFirmwareVersion", trackingFirmwareVersion);
      }
      return __outBundle;
    }

    @NonNull
    public String getTrackingSerialNumber() {
      return (String) arguments.get("trackingSerialNumber");
    }

    @NonNull
    public String getTrackingFirmwareVersion() {
      return (String) arguments.get("trackingFirmwareVersion");
    }

    @Override
    public boolean equals(Object object) {
      // The same instance short-circuits to true without reading the map.
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionScan that = (ActionScan) object;
      // Checks run in the order serial number, firmware version, action id, and stop at the first
      // difference.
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

    @Override
    public int hashCode() {
      // Same 31-multiplier fold as the other actions, over serial number, firmware version and
      // action id.
      int result = 1;
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionScan(actionId=" + getActionId() + "){" +
          "trackingSerialNumber=" + getTrackingSerialNumber() +
          ", trackingFirmwareVersion=" + getTrackingFirmwareVersion() +
          "}";
    }
  }

  /**
   * Action for the actionMail id, carrying an ETravelType and the two tracking strings.
   */
  @SuppressWarnings("unused")
  public static class ActionMail implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionMail(@NonNull ETravelType travelType, @NonNull String trackingSerialNumber,
        @NonNull String trackingFirmwareVersion) {
      // travelType is checked first, so a null there throws before any key is stored.
      if (travelType == null) {
        throw new IllegalArgumentException("Argument \"travelType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("travelType", travelType);
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingSerialNumber", trackingSerialNumber);
      if (trackingFirmwareVersion == null) {
        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
    }

    @Override
    public int getActionId() {
      return ViewIds.actionMail;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("travelType")) {
        ETravelType travelType = (ETravelType) arguments.get("travelType");
        // As with Flight, the class decides the branch; every Java enum is Serializable, so an
        // enum type that is not Parcelable is written with putSerializable.
        if (Parcelable.class.isAssignableFrom(ETravelType.class) || travelType == null) {
          __outBundle.putParcelable("travelType", (Parcelable) Parcelable.class.cast(travelType));
        } else if (Serializable.class.isAssignableFrom(ETravelType.class)) {
          __outBundle.putSerializable("travelType", (Serializable) Serializable.class.cast(travelType));
        } else {
          throw new UnsupportedOperationException(ETravelType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("trackingSerialNumber")) {
        String trackingSerialNumber = (String) arguments.get("trackingSerialNumber");
        __outBundle.putString("trackingSerialNumber", trackingSerialNumber);
      }
      if (arguments.containsKey("trackingFirmwareVersion")) {
        String trackingFirmwareVersion = (String) arguments.get("trackingFirmwareVersion");
        __outBundle.putString("trackingFirmwareVersion", trackingFirmwareVersion);
      }
      return __outBundle;
    }

    @NonNull
    public ETravelType getTravelType() {
      // Returns the object the constructor stored, never null for instances built through
      // actionMail.
      return (ETravelType) arguments.get("travelType");
    }

    @NonNull
    public String getTrackingSerialNumber() {
      return (String) arguments.get("trackingSerialNumber");
    }

    @NonNull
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
      ActionMail that = (ActionMail) object;
      // travelType is compared with equals after the presence check, then the tracking strings and
      // action id as in the other actions.
      if (arguments.containsKey("travelType") != that.arguments.containsKey("travelType")) {
        return false;
      }
      if (getTravelType() != null ? !getTravelType().equals(that.getTravelType()) : that.getTravelType() != null) {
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

    @Override
    public int hashCode() {
      int result = 1;
      // The travel type's hash comes first, then the tracking strings and the action id.
      result = 31 * result + (getTravelType() != null ? getTravelType().hashCode() : 0);
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Debug text with the action id, travel type and tracking strings.
      return "ActionMail(actionId=" + getActionId() + "){" +
          "travelType=" + getTravelType() +
          ", trackingSerialNumber=" + getTrackingSerialNumber() +
          ", trackingFirmwareVersion=" + getTrackingFirmwareVersion() +
          "}";
    }
  }

  /**
   * Action for the actionSearchFlight id: five optional search strings, a departure date as a long
   * and two required tracking strings.
   */
  @SuppressWarnings("unused")
  public static class ActionSearchFlight implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * No null checks for the first six arguments; the nullable strings and the date are stored
     * straight away.
     */
    private ActionSearchFlight(@Nullable String airlineIataCode,
        @Nullable String departureAirport, @Nullable String arrivalAirport,
        @Nullable String departureCity, @Nullable String arrivalCity, long departureDate,
        @NonNull String trackingSerialNumber, @NonNull String trackingFirmwareVersion) {
      // Nullable values are put even when null, so every key is present and getArguments writes an
      // explicit null entry for it.
      this.arguments.put("airlineIataCode", airlineIataCode);
      this.arguments.put("departureAirport", departureAirport);
      this.arguments.put("arrivalAirport", arrivalAirport);
      this.arguments.put("departureCity", departureCity);
      this.arguments.put("arrivalCity", arrivalCity);
      // Autoboxed to a Long in the map; getArguments and getDepartureDate unbox it again.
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

    @Override
    public int getActionId() {
      return ViewIds.actionSearchFlight;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Each present key is copied as is, so a receiver sees the same nulls the factory was given.
      if (arguments.containsKey("airlineIataCode")) {
        String airlineIataCode = (String) arguments.get("airlineIataCode");
        __outBundle.putString("airlineIataCode", airlineIataCode);
      }
      if (arguments.containsKey("departureAirport")) {
        String departureAirport = (String) arguments.get("departureAirport");
        __outBundle.putString("departureAirport", departureAirport);
      }
      if (arguments.containsKey("arrivalAirport")) {
        String arrivalAirport = (String) arguments.get("arrivalAirport");
        __outBundle.putString("arrivalAirport", arrivalAirport);
      }
      if (arguments.containsKey("departureCity")) {
        String departureCity = (String) arguments.get("departureCity");
        __outBundle.putString("departureCity", departureCity);
      }
      if (arguments.containsKey("arrivalCity")) {
        String arrivalCity = (String) arguments.get("arrivalCity");
        __outBundle.putString("arrivalCity", arrivalCity);
      }
      if (arguments.containsKey("departureDate")) {
        // Unboxing cast; the constructor always stores a Long here, so it never meets null.
        long departureDate = (long) arguments.get("departureDate");
        __outBundle.putLong("departureDate", departureDate);
      }
      if (arguments.containsKey("trackingSerialNumber")) {
        String trackingSerialNumber = (String) arguments.get("trackingSerialNumber");
        __outBundle.putString("trackingSerialNumber", trackingSerialNumber);
      }
      if (arguments.containsKey("trackingFirmwareVersion")) {
        String trackingFirmwareVersion = (String) arguments.get("trackingFirmwareVersion");
        __outBundle.putString("trackingFirmwareVersion", trackingFirmwareVersion);
      }
      return __outBundle;
    }

    /**
     * May return null when the factory got null; every location getter behaves the same way.
     */
    @Nullable
    public String getAirlineIataCode() {
      return (String) arguments.get("airlineIataCode");
    }

    @Nullable
    public String getDepartureAirport() {
      return (String) arguments.get("departureAirport");
    }

    @Nullable
    public String getArrivalAirport() {
      return (String) arguments.get("arrivalAirport");
    }

    @Nullable
    public String getDepartureCity() {
      return (String) arguments.get("departureCity");
    }

    @Nullable
    public String getArrivalCity() {
      return (String) arguments.get("arrivalCity");
    }

    public long getDepartureDate() {
      // Unboxes the stored Long; no default value is involved because the key is always set.
      return (long) arguments.get("departureDate");
    }

    @NonNull
    public String getTrackingSerialNumber() {
      return (String) arguments.get("trackingSerialNumber");
    }

    @NonNull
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
      ActionSearchFlight that = (ActionSearchFlight) object;
      // Each optional string gets a presence check and a null-aware value check, in constructor
      // order.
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
      // departureDate is compared as a primitive with !=, unlike the strings, which use null-aware
      // equals.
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
      // The action id is checked last, as in the other actions.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Null strings contribute 0, and the date is folded as (int) (d ^ (d >>> 32)). Example: five
      // null strings and date 0 give 31^6 = 887503681 before the tracking strings are folded in; a
      // date of 4294967296 folds to 4294967297, whose int cast is 1. Later steps may overflow int
      // and wrap around, which Java defines and which only changes the hash value.
      int result = 1;
      result = 31 * result + (getAirlineIataCode() != null ? getAirlineIataCode().hashCode() : 0);
      result = 31 * result + (getDepartureAirport() != null ? getDepartureAirport().hashCode() : 0);
      result = 31 * result + (getArrivalAirport() != null ? getArrivalAirport().hashCode() : 0);
      result = 31 * result + (getDepartureCity() != null ? getDepartureCity().hashCode() : 0);
      result = 31 * result + (getArrivalCity() != null ? getArrivalCity().hashCode() : 0);
      result = 31 * result + (int) (getDepartureDate() ^ (getDepartureDate() >>> 32));
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Debug text lists every field, with nulls printed as the word null by string concatenation.
      return "ActionSearchFlight(actionId=" + getActionId() + "){" +
          "airlineIataCode=" + getAirlineIataCode() +
          ", departureAirport=" + getDepartureAirport() +
          ", arrivalAirport=" + getArrivalAirport() +
          ", departureCity=" + getDepartureCity() +
          ", arrivalCity=" + getArrivalCity() +
          ", departureDate=" + getDepartureDate() +
          ", trackingSerialNumber=" + getTrackingSerialNumber() +
          ", trackingFirmwareVersion=" + getTrackingFirmwareVersion() +
          "}";
    }
  }
}

/*
 * Builds the navigation actions for the travel screens. Each static factory returns a
 * NavDirections object whose HashMap holds the required arguments, and the navigation library
 * reads getActionId() and getArguments() to reach the target and hand over the values as a Bundle.
 * All four action classes follow one pattern: the private constructor rejects null and fills the
 * map, the getters cast values back out, and equals, hashCode and toString are computed from the
 * map plus the action id. Keys are plain strings, so every member of a class has to spell them
 * identically.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.data.thv3.travel.model.Flight;
import com.galtaren.data.thv3.travel.model.Hotel;
import com.galtaren.data.thv3.travel.model.Train;

import java.io.Serializable;
import java.util.HashMap;

import resourceids.ViewIds;
import androidx.navigation.NavDirections;

public class TravelFragmentDirections {
  /**
   * Both strings are required; a null throws IllegalArgumentException from the constructor before
   * any object is returned.
   */
  public static ActionAddTravel actionAddTravel(String trackingSerialNumber,
      String trackingFirmwareVersion) {
    return new ActionAddTravel(trackingSerialNumber, trackingFirmwareVersion);
  }

  /**
   * Flight and both tracking strings are required; a null throws IllegalArgumentException, checked
   * in the order flight, serial number, firmware version.
   */
  public static ActionOpenFlightBottomsheet actionOpenFlightBottomsheet(Flight flight,
      String trackingSerialNumber, String trackingFirmwareVersion) {
    return new ActionOpenFlightBottomsheet(flight, trackingSerialNumber, trackingFirmwareVersion);
  }

  /**
   * Same contract as actionOpenFlightBottomsheet, with a Hotel in place of the Flight and the
   * hotel checked first.
   */
  public static ActionOpenHotelBottomsheet actionOpenHotelBottomsheet(Hotel hotel,
      String trackingSerialNumber, String trackingFirmwareVersion) {
    return new ActionOpenHotelBottomsheet(hotel, trackingSerialNumber, trackingFirmwareVersion);
  }

  /**
   * Same contract as actionOpenFlightBottomsheet, with a Train in place of the Flight and the
   * train checked first.
   */
  public static ActionOpenTrainBottomsheet actionOpenTrainBottomsheet(Train train,
      String trackingSerialNumber, String trackingFirmwareVersion) {
    return new ActionOpenTrainBottomsheet(train, trackingSerialNumber, trackingFirmwareVersion);
  }

  /**
   * Carries the serial number and firmware version to the travel_add action; it has no model
   * object, so its Bundle holds only two strings.
   */
  public static class ActionAddTravel implements NavDirections {
    /**
     * Keys must match across the constructor, getArguments(), equals and the getters. A mistyped key makes a
     * getter return null without any error.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from actionAddTravel. Each value is checked just before it
     * is stored; if the firmware version is null the serial number is already in the map, but the
     * exception means that half-filled object is never returned.
     */
    @SuppressWarnings("unchecked")
    private ActionAddTravel(String trackingSerialNumber,
        String trackingFirmwareVersion) {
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
     * Builds a fresh Bundle on every call, so changes to a returned Bundle do not reach the
     * action. The containsKey guards never skip here because the constructor always stores both
     * keys; the receiving side must read the same key spellings, as
     * TravelMailFragmentArgs.fromBundle does for these two.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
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

    /**
     * Returns a fixed resource id; equals compares it and hashCode mixes it in as the last step.
     */
    @Override
    public int getActionId() {
      return ViewIds.travel_add;
    }

    /**
     * Casts the stored value back to String; the constructor guarantees a non-null value under
     * this key.
     */
    @SuppressWarnings("unchecked")
    public String getTrackingSerialNumber() {
      return (String) arguments.get("trackingSerialNumber");
    }

    @SuppressWarnings("unchecked")
    public String getTrackingFirmwareVersion() {
      return (String) arguments.get("trackingFirmwareVersion");
    }

    /**
     * Two actions are equal when they are the same class and, for each key, both have or both lack
     * it and the values match by equals. The getClass test means an instance of a subclass never
     * equals an instance of this class.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionAddTravel that = (ActionAddTravel) object;
      // The presence check separates a missing key from a key mapped to null; after the
      // constructor both sides always have the key, so this only matters if the map is filled some
      // other way.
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
     * Folds each value into a running total with the multiplier 31, a null counting as 0. For
     * example, with a serial hash of 5, a firmware hash of 7 and an action id of 9: 31*1+5 = 36,
     * 31*36+7 = 1123, 31*1123+9 = 34822; larger hashes simply wrap around in int arithmetic.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Prints the action id and both strings, so the serial number and firmware version appear in
     * any log that prints this object.
     */
    @Override
    public String toString() {
      return "ActionAddTravel(actionId=" + getActionId() + "){"
          + "trackingSerialNumber=" + getTrackingSerialNumber()
          + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
          + "}";
    }
  }

  /**
   * Carries a Flight together with the two tracking strings to the openFlightBottomsheet action.
   */
  public static class ActionOpenFlightBottomsheet implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The first null found throws, so a call with several nulls reports only the earliest in the
     * order flight, serial number, firmware version.
     */
    @SuppressWarnings("unchecked")
    private ActionOpenFlightBottomsheet(Flight flight,
        String trackingSerialNumber, String trackingFirmwareVersion) {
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
     * Strings go in with putString, while the Flight goes in through putParcelable or
     * putSerializable according to which interface Flight implements; the choice depends only on
     * the class, so it is the same on every call.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("flight")) {
        Flight flight = (Flight) arguments.get("flight");
        // The null test can never be true, because the constructor refuses a null flight;
        // Parcelable is tried first, so a Flight implementing both interfaces is written with
        // putParcelable.
        if (Parcelable.class.isAssignableFrom(Flight.class)
            || flight == null) {
          __result.putParcelable("flight", (Parcelable) Parcelable.class.cast(flight));
        } else if (Serializable.class.isAssignableFrom(Flight.class)) {
          __result.putSerializable("flight", (Serializable) Serializable.class.cast(flight));
        } else {
          // Reached only if Flight implements neither interface. The failure then comes on every
          // getArguments() call, not at construction.
          throw new UnsupportedOperationException(Flight.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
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
      return ViewIds.openFlightBottomsheet;
    }

    /**
     * Returns the same Flight reference passed to the factory, since HashMap stores the reference;
     * later changes to that object show up here and in the next getArguments() call.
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
     * Same rules as ActionAddTravel.equals, with the Flight compared first by its own equals; if
     * Flight keeps the identity-based Object.equals, two distinct Flight objects with the same
     * content compare unequal.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionOpenFlightBottomsheet that = (ActionOpenFlightBottomsheet) object;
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
     * Mixes four values in the order flight, serial number, firmware version, action id,
     * multiplying the running total by 31 before each; it stays consistent with equals only if
     * Flight.hashCode agrees with Flight.equals.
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

    @Override
    public String toString() {
      return "ActionOpenFlightBottomsheet(actionId=" + getActionId() + "){"
          + "flight=" + getFlight()
          + ", trackingSerialNumber=" + getTrackingSerialNumber()
          + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
          + "}";
    }
  }

  /**
   * Carries a Hotel with the two tracking strings to the openHotelBottomsheet action, mirroring
   * the flight action member for member.
   */
  public static class ActionOpenHotelBottomsheet implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionOpenHotelBottomsheet(Hotel hotel,
        String trackingSerialNumber, String trackingFirmwareVersion) {
      if (hotel == null) {
        throw new IllegalArgumentException("Argument \"hotel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("hotel", hotel);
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
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("hotel")) {
        Hotel hotel = (Hotel) arguments.get("hotel");
        // Parcelable is tried before Serializable, so a Hotel implementing both is written with
        // putParcelable; the null half of the test never holds after the constructor.
        if (Parcelable.class.isAssignableFrom(Hotel.class)
            || hotel == null) {
          __result.putParcelable("hotel", (Parcelable) Parcelable.class.cast(hotel));
        } else if (Serializable.class.isAssignableFrom(Hotel.class)) {
          __result.putSerializable("hotel", (Serializable) Serializable.class.cast(hotel));
        } else {
          throw new UnsupportedOperationException(Hotel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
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
      return ViewIds.openHotelBottomsheet;
    }

    /**
     * Returns the Hotel reference given to the factory, never null once the constructor has
     * returned.
     */
    @SuppressWarnings("unchecked")
    public Hotel getHotel() {
      return (Hotel) arguments.get("hotel");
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
     * Hotel values are compared with Hotel.equals, so equality of two actions depends on how Hotel
     * defines it.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionOpenHotelBottomsheet that = (ActionOpenHotelBottomsheet) object;
      if (arguments.containsKey("hotel") != that.arguments.containsKey("hotel")) {
        return false;
      }
      if (getHotel() != null ? !getHotel().equals(that.getHotel()) : that.getHotel() != null) {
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
     * Unlike equals, ignores whether keys are present: a missing key and a null value both add 0
     * to the total.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getHotel() != null ? getHotel().hashCode() : 0);
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOpenHotelBottomsheet(actionId=" + getActionId() + "){"
          + "hotel=" + getHotel()
          + ", trackingSerialNumber=" + getTrackingSerialNumber()
          + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
          + "}";
    }
  }

  /**
   * Carries a Train with the two tracking strings to the openTrainBottomsheet action.
   */
  public static class ActionOpenTrainBottomsheet implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionOpenTrainBottomsheet(Train train,
        String trackingSerialNumber, String trackingFirmwareVersion) {
      if (train == null) {
        throw new IllegalArgumentException("Argument \"train\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("train", train);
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
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Skipped only when the key is absent, which cannot happen after the constructor, so every
      // Bundle from this action contains a train entry.
      if (arguments.containsKey("train")) {
        Train train = (Train) arguments.get("train");
        if (Parcelable.class.isAssignableFrom(Train.class)
            || train == null) {
          __result.putParcelable("train", (Parcelable) Parcelable.class.cast(train));
        } else if (Serializable.class.isAssignableFrom(Train.class)) {
          __result.putSerializable("train", (Serializable) Serializable.class.cast(train));
        } else {
          throw new UnsupportedOperationException(Train.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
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
      return ViewIds.openTrainBottomsheet;
    }

    /**
     * Returns the Train reference given to the factory; the cast cannot fail because only the
     * constructor writes this key.
     */
    @SuppressWarnings("unchecked")
    public Train getTrain() {
      return (Train) arguments.get("train");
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
     * Compares train, serial number and firmware version in that order and stops at the first
     * difference; the action id check is last and always passes between two instances of this
     * class.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionOpenTrainBottomsheet that = (ActionOpenTrainBottomsheet) object;
      if (arguments.containsKey("train") != that.arguments.containsKey("train")) {
        return false;
      }
      if (getTrain() != null ? !getTrain().equals(that.getTrain()) : that.getTrain() != null) {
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
     * Hash of the train first, then the two strings, then the action id, each step multiplying the
     * running total by 31 in wrapping int arithmetic.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTrain() != null ? getTrain().hashCode() : 0);
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Prints the train through Train.toString, followed by the two tracking strings.
     */
    @Override
    public String toString() {
      return "ActionOpenTrainBottomsheet(actionId=" + getActionId() + "){"
          + "train=" + getTrain()
          + ", trackingSerialNumber=" + getTrackingSerialNumber()
          + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
          + "}";
    }
  }
}

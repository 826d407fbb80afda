/*
 * Builds navigation directions for three add actions (flight, hotel and train), each carrying the
 * same two tracking strings. A static factory creates each object and rejects null arguments
 * through the object's constructor. Each object implements NavDirections, so it supplies its
 * destination through getActionId and its arguments through getArguments. Each object keeps its
 * values in a private map that is filled once in the constructor. That map drives the getters, the
 * Bundle, equality, the hash and the string form.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import resourceids.ViewIds;

/**
 * Holds only static factories. The nested action types have private constructors, so outside this
 * file these methods are the only way to create them.
 */
public class AddMethodFragmentDirections {
  @NonNull
  public static ActionAddFlight actionAddFlight(@NonNull String trackingSerialNumber,
      @NonNull String trackingFirmwareVersion) {
    // The null checks happen in the constructor, so a null argument fails here with
    // IllegalArgumentException. The @NonNull annotations only guide tooling and do not stop a null
    // at run time.
    return new ActionAddFlight(trackingSerialNumber, trackingFirmwareVersion);
  }

  @NonNull
  public static ActionAddHotel actionAddHotel(@NonNull String trackingSerialNumber,
      @NonNull String trackingFirmwareVersion) {
    // Takes the same arguments as actionAddFlight; only the action id of the result differs.
    return new ActionAddHotel(trackingSerialNumber, trackingFirmwareVersion);
  }

  @NonNull
  public static ActionAddTrain actionAddTrain(@NonNull String trackingSerialNumber,
      @NonNull String trackingFirmwareVersion) {
    // Takes the same arguments as actionAddFlight; the result carries the train action id.
    return new ActionAddTrain(trackingSerialNumber, trackingFirmwareVersion);
  }

  /**
   * Directions for the flight action. The arguments map is raw-typed, so every read casts the
   * value back to String.
   */
  public static class ActionAddFlight implements NavDirections {
    /**
     * Only the constructor writes to this map, and it always stores both keys, so every later
     * containsKey check in this class finds its key.
     */
    private final HashMap arguments = new HashMap();

    /**
     * The serial number is checked and stored before the firmware version is checked. If only the
     * firmware version is null, the exception still leaves the constructor, so a half-filled
     * object is never returned.
     */
    private ActionAddFlight(@NonNull String trackingSerialNumber, @NonNull String trackingFirmwareVersion) {
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingSerialNumber", trackingSerialNumber);
      if (trackingFirmwareVersion == null) {
        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
    }

    @NonNull
    public String getTrackingSerialNumber() {
      // The cast holds because only Strings are ever put into the map.
      return (String) arguments.get("trackingSerialNumber");
    }

    @NonNull
    public String getTrackingFirmwareVersion() {
      return (String) arguments.get("trackingFirmwareVersion");
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so a caller that changes it does not alter this
      // object.
      Bundle __result = new Bundle();
      // Both keys are always present, so the Bundle always holds both strings, under the same key
      // names that TravelListPagerFragmentArgs.fromBundle reads.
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
      // This resource id from ViewIds names the navigation action. equals and hashCode include it,
      // so directions for different actions stay distinct even when their strings match.
      return ViewIds.action_add_flight;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // The exact class check means an ActionAddFlight never equals an ActionAddHotel or an
      // ActionAddTrain, even with identical strings.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAddFlight that = (ActionAddFlight) object;
      // Presence is compared before values, so an absent key and a key mapped to null do not count
      // as equal. With this constructor both keys are always present, so the value comparisons
      // decide.
      if (arguments.containsKey("trackingSerialNumber") != that.arguments.containsKey("trackingSerialNumber")) {
        return false;
      }
      // This comparison is null-safe: two nulls match, exactly one null does not, and otherwise
      // String.equals decides.
      if (getTrackingSerialNumber() != null ? !getTrackingSerialNumber().equals(that.getTrackingSerialNumber()) : that.getTrackingSerialNumber() != null) {
        return false;
      }
      if (arguments.containsKey("trackingFirmwareVersion") != that.arguments.containsKey("trackingFirmwareVersion")) {
        return false;
      }
      if (getTrackingFirmwareVersion() != null ? !getTrackingFirmwareVersion().equals(that.getTrackingFirmwareVersion()) : that.getTrackingFirmwareVersion() != null) {
        return false;
      }
      // Both sides of this check are the same class, so they share a fixed action id and it cannot
      // fail here. It still keeps equals aligned with hashCode.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // The steps expand to 29791 + 961*hash(serial) + 31*hash(firmware) + actionId, with int
      // overflow wrapping silently. For example, string hashes 5 and 7 with action id 100 give
      // 31+5=36, 36*31+7=1123 and 1123*31+100=34913.
      int result = 1;
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // For example, serial S1 and firmware F2 give
      // ActionAddFlight(actionId=N){trackingSerialNumber=S1, trackingFirmwareVersion=F2}, where N
      // is the numeric resource id.
      return "ActionAddFlight(actionId=" + getActionId() + "){"
          + "trackingSerialNumber=" + getTrackingSerialNumber()
          + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
          + "}";
    }
  }

  /**
   * Follows the same structure and rules as ActionAddFlight and differs only in getActionId and
   * the toString prefix.
   */
  public static class ActionAddHotel implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Checks and stores the arguments in the same order as ActionAddFlight, so only the firmware
     * version can be the reason for a throw after the serial number is stored.
     */
    private ActionAddHotel(@NonNull String trackingSerialNumber, @NonNull String trackingFirmwareVersion) {
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingSerialNumber", trackingSerialNumber);
      if (trackingFirmwareVersion == null) {
        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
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
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // The same rule applies as for flights: a fresh Bundle always holds both strings.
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

    @Override
    public int getActionId() {
      // Returns the hotel action id; equals and hashCode compare it just as they do for flights.
      return ViewIds.action_add_hotel;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // The class check above guarantees this cast succeeds.
      ActionAddHotel that = (ActionAddHotel) object;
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
      // This hash uses the same 31-based formula as flights, but a different action id changes the
      // last term.
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAddHotel(actionId=" + getActionId() + "){"
          + "trackingSerialNumber=" + getTrackingSerialNumber()
          + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
          + "}";
    }
  }

  /**
   * Follows the same structure as ActionAddFlight, with the train action id.
   */
  public static class ActionAddTrain implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionAddTrain(@NonNull String trackingSerialNumber, @NonNull String trackingFirmwareVersion) {
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingSerialNumber", trackingSerialNumber);
      if (trackingFirmwareVersion == null) {
        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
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
    @SuppressWarnings("unchecked")
    @NonNull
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

    @Override
    public int getActionId() {
      // Returns the train action id, which is the only value that separates this type from the
      // other two in equals and hashCode.
      return ViewIds.action_add_train;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAddTrain that = (ActionAddTrain) object;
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
      // The 31-based hash formula is the same as for flights, and only the action id term differs.
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAddTrain(actionId=" + getActionId() + "){"
          + "trackingSerialNumber=" + getTrackingSerialNumber()
          + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
          + "}";
    }
  }
}

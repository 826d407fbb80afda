/*
 * Builds the navigation request for the action_editManually destination, carrying one Flight and
 * two tracking strings. The static factory is the only way to get an ActionEditManually, because
 * its constructor is private. That constructor rejects null for each value and stores them by name
 * in one private map. The navigation library reads getActionId and getArguments, which turns that
 * map into a Bundle. equals, hashCode and toString all read the same map through the typed
 * getters.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.galtaren.data.thv3.travel.model.Flight;

import java.io.Serializable;
import java.util.HashMap;
import resourceids.R;

public class EditManuallyDirections {
  /**
   * Passes the three values straight to the private constructor, so a null in any of them ends in
   * IllegalArgumentException before anything is returned.
   */
  public static ActionEditManually actionEditManually(Flight flight,
      String trackingSerialNumber, String trackingFirmwareVersion) {
    return new ActionEditManually(flight, trackingSerialNumber, trackingFirmwareVersion);
  }

  public static class ActionEditManually implements NavDirections {
    /**
     * Raw map keyed by argument name, holding the Flight and both strings. It is written only in
     * the constructor, so every instance has all three keys, each with a non-null value.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Checks run in parameter order, and each value is stored right after its own check. With
     * several nulls, the exception names the first one, for example flight before
     * trackingSerialNumber.
     */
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

    @Override
    public int getActionId() {
      return R.id.action_editManually;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("flight")) {
        Flight flight = (Flight) arguments.get("flight");
        // Both isAssignableFrom tests look at the declared Flight type, not at the runtime object.
        // Which branch runs is therefore fixed by whether Flight implements Parcelable or
        // Serializable, and Parcelable wins if it implements both.
        if (Parcelable.class.isAssignableFrom(Flight.class) || flight == null) {
          __result.putParcelable("flight", Parcelable.class.cast(flight));
        } else if (Serializable.class.isAssignableFrom(Flight.class)) {
          __result.putSerializable("flight", Serializable.class.cast(flight));
        } else {
          throw new UnsupportedOperationException(Flight.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // The two strings go into the Bundle unchanged, under the same names the map uses.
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
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionEditManually that = (ActionEditManually) object;
      // Testing key presence before value keeps an absent key apart from a key mapped to null.
      // Here all three keys are always present, so only the value tests can decide.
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
      // The action id also takes part in equality, although every instance returns the same id.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Each step multiplies by 31 and adds the next hash. For hashes a, b and c and action id d,
      // the result is 923521 + 29791a + 961b + 31c + d, wrapping on int overflow.
      int result = 1;
      result = 31 * result + (getFlight() != null ? getFlight().hashCode() : 0);
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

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

/*
 * Builds the navigation action that carries a Hotel and two tracking strings under the action id
 * ViewIds.actionEdit. actionEdit is the only public way to create an ActionEdit. Its constructor
 * rejects any null argument, so the map always holds all three keys. getArguments copies the
 * values into a fresh Bundle under the same keys that HotelFormArgs.fromBundle and
 * BottomSheetArgs.fromBundle read. It stores the Hotel as Parcelable or Serializable, depending on
 * what the Hotel class implements. equals, hashCode and toString cover the three values plus the
 * action id.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.data.thv3.travel.model.Hotel;

import java.io.Serializable;
import java.util.HashMap;

import resourceids.ViewIds;
import androidx.navigation.NavDirections;

public class HotelEditDirections {
  public static ActionEdit actionEdit(Hotel hotel, String trackingSerialNumber,
      String trackingFirmwareVersion) {
    return new ActionEdit(hotel, trackingSerialNumber, trackingFirmwareVersion);
  }

  public static class ActionEdit implements NavDirections {
    /**
     * Raw map keyed by argument name, filled once by the constructor and read by getArguments and
     * the getters.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Each argument is checked and stored in turn, so a null hotel throws before either string is
     * looked at.
     */
    private ActionEdit(Hotel hotel, String trackingSerialNumber,
        String trackingFirmwareVersion) {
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

    // Builds the navigation arguments bundle
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is made on every call, so adding or removing entries in the returned bundle
      // leaves this action's map untouched.
      Bundle __result = new Bundle();
      if (arguments.containsKey("hotel")) {
        Hotel hotel = (Hotel) arguments.get("hotel");
        // The branch is chosen by the Hotel class, not the value. A null value also takes this
        // branch because Class.cast accepts null.
        if (Parcelable.class.isAssignableFrom(Hotel.class) || hotel == null) {
          __result.putParcelable("hotel", (Parcelable) Parcelable.class.cast(hotel));
        } else if (Serializable.class.isAssignableFrom(Hotel.class)) {
          // Reached only when Hotel is Serializable but not Parcelable and the value is non-null.
          __result.putSerializable("hotel", (Serializable) Serializable.class.cast(hotel));
        } else {
          throw new UnsupportedOperationException(Hotel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("trackingSerialNumber")) {
        String trackingSerialNumber = (String) arguments.get("trackingSerialNumber");
        // The value is never null here, because the constructor rejects null strings.
        __result.putString("trackingSerialNumber", trackingSerialNumber);
      }
      if (arguments.containsKey("trackingFirmwareVersion")) {
        String trackingFirmwareVersion = (String) arguments.get("trackingFirmwareVersion");
        __result.putString("trackingFirmwareVersion", trackingFirmwareVersion);
      }
      return __result;
    }

    // Navigation action id
    @Override
    public int getActionId() {
      // Fixed resource id, identical for every ActionEdit.
      return ViewIds.actionEdit;
    }

    @SuppressWarnings("unchecked")
    public Hotel getHotel() {
      return (Hotel) arguments.get("hotel");
    }

    public String getTrackingSerialNumber() {
      return (String) arguments.get("trackingSerialNumber");
    }

    public String getTrackingFirmwareVersion() {
      return (String) arguments.get("trackingFirmwareVersion");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionEdit that = (ActionEdit) object;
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
      // The action id is part of equality, but getActionId() always returns the same constant, so this test
      // never decides the result between two ActionEdit instances.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getHotel() != null ? getHotel().hashCode() : 0);
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      // Adds the same constant action id for every instance, which keeps hashCode consistent with
      // equals without separating any two ActionEdit objects.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Output leads with the action id, then lists the three argument values.
      return "ActionEdit(actionId=" + getActionId() + "){" +
          "hotel=" + getHotel() +
          ", trackingSerialNumber=" + getTrackingSerialNumber() +
          ", trackingFirmwareVersion=" + getTrackingFirmwareVersion() +
          "}";
    }
  }
}

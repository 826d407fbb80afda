/*
 * Builds navigation actions from the device details screen to settings, Wi-Fi networks and help,
 * each carrying one DrateRoDevice under the key "speakerdevice". The three static factories call
 * private constructors, so they are the only way to get these actions, and each constructor
 * rejects a null device before storing it in a map. getArguments turns that map into a Bundle
 * entry, getActionId names the destination, and equals, hashCode and toString are built from the
 * device plus the action id.
 */
package com.galtaren.android.fendatro.details;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.android.R;
import com.galtaren.data.fendatro.model.DrateRoDevice;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public class DrateRoDetailsDirections {
  /**
   * A null device makes the constructor throw IllegalArgumentException; the same holds for the
   * other two factories.
   */
  public static ActionToSettings actionToSettings(DrateRoDevice speakerDevice) {
    return new ActionToSettings(speakerDevice);
  }

  public static ActionToWifiNetworks actionToWifiNetworks(DrateRoDevice speakerDevice) {
    return new ActionToWifiNetworks(speakerDevice);
  }

  public static ActionToHelp actionToHelp(DrateRoDevice speakerDevice) {
    return new ActionToHelp(speakerDevice);
  }

  public static class ActionToSettings implements NavDirections {
    /**
     * Raw map holding only the "speakerdevice" entry, which the constructor always fills, so
     * containsKey is true for every instance built through the factories.
     */
    private final HashMap arguments = new HashMap();

    private ActionToSettings(DrateRoDevice speakerDevice) {
      // Rejecting null here means getSpeakerDevice() and getArguments() never see a missing device.
      if (speakerDevice == null) {
        throw new IllegalArgumentException("Argument \"speakerdevice\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("speakerdevice", speakerDevice);
    }

    // Navigation arguments
    @Override
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, so a caller can change it without touching this
      // action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("speakerdevice")) {
        DrateRoDevice speakerDevice = (DrateRoDevice) arguments.get("speakerdevice");
        // The type test picks the Bundle entry: Parcelable when DrateRoDevice implements it,
        // otherwise Serializable. The null test cannot pass here because the constructor refused
        // null.
        if (Parcelable.class.isAssignableFrom(DrateRoDevice.class) || speakerDevice == null) {
          __result.putParcelable("speakerdevice", Parcelable.class.cast(speakerDevice));
        } else if (Serializable.class.isAssignableFrom(DrateRoDevice.class)) {
          __result.putSerializable("speakerdevice", Serializable.class.cast(speakerDevice));
        } else {
          // Reached only if DrateRoDevice implements neither interface, and then the error
          // surfaces on every call.
          throw new UnsupportedOperationException(DrateRoDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    // Navigation action id
    @Override
    public int getActionId() {
      // The R id both selects the navigation target and feeds equals and hashCode.
      return R.id.actionToSettings;
    }

    /**
     * Unchecked cast of the stored value; it returns the same object reference the factory
     * received.
     */
    public DrateRoDevice getSpeakerDevice() {
      return (DrateRoDevice) arguments.get("speakerdevice");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // An exact class match is required, so an ActionToWifiNetworks never equals an
      // ActionToSettings, even with the same device.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToSettings that = (ActionToSettings) object;
      if (arguments.containsKey("speakerdevice") != that.arguments.containsKey("speakerdevice")) {
        return false;
      }
      // Null-tolerant comparison that defers to DrateRoDevice.equals.
      if (getSpeakerDevice() != null ? !getSpeakerDevice().equals(that.getSpeakerDevice()) : that.getSpeakerDevice() != null) {
        return false;
      }
      // Both instances of one class take their id from the same constant, so once the class check
      // has passed this test never differs.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Worked example: a device hash of 2 and an action id of 5 give 31*(31+2)+5 = 1028; larger
      // values wrap silently in int arithmetic.
      result = 31 * result + (getSpeakerDevice() != null ? getSpeakerDevice().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces text such as ActionToSettings(actionId=<id>){speakerdevice=<device text>}.
      return "ActionToSettings(actionId=" + getActionId() + "){"
          + "speakerdevice=" + getSpeakerDevice()
          + "}";
    }
  }

  /**
   * Same structure as ActionToSettings, differing only in R.id.actionToWifiNetworks and the name
   * used in toString.
   */
  public static class ActionToWifiNetworks implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionToWifiNetworks(DrateRoDevice speakerDevice) {
      if (speakerDevice == null) {
        throw new IllegalArgumentException("Argument \"speakerdevice\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("speakerdevice", speakerDevice);
    }

    // Navigation arguments
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("speakerdevice")) {
        DrateRoDevice speakerDevice = (DrateRoDevice) arguments.get("speakerdevice");
        if (Parcelable.class.isAssignableFrom(DrateRoDevice.class) || speakerDevice == null) {
          __result.putParcelable("speakerdevice", Parcelable.class.cast(speakerDevice));
        } else if (Serializable.class.isAssignableFrom(DrateRoDevice.class)) {
          __result.putSerializable("speakerdevice", Serializable.class.cast(speakerDevice));
        } else {
          // An enum DrateRoDevice would already pass the Serializable test above, since every Java
          // enum is Serializable.
          throw new UnsupportedOperationException(DrateRoDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    // Navigation action id
    @Override
    public int getActionId() {
      return R.id.actionToWifiNetworks;
    }

    public DrateRoDevice getSpeakerDevice() {
      return (DrateRoDevice) arguments.get("speakerdevice");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToWifiNetworks that = (ActionToWifiNetworks) object;
      if (arguments.containsKey("speakerdevice") != that.arguments.containsKey("speakerdevice")) {
        return false;
      }
      if (getSpeakerDevice() != null ? !getSpeakerDevice().equals(that.getSpeakerDevice()) : that.getSpeakerDevice() != null) {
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
      result = 31 * result + (getSpeakerDevice() != null ? getSpeakerDevice().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionToWifiNetworks(actionId=" + getActionId() + "){"
          + "speakerdevice=" + getSpeakerDevice()
          + "}";
    }
  }

  /**
   * Same structure again, bound to R.id.actionToHelp.
   */
  public static class ActionToHelp implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionToHelp(DrateRoDevice speakerDevice) {
      if (speakerDevice == null) {
        throw new IllegalArgumentException("Argument \"speakerdevice\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("speakerdevice", speakerDevice);
    }

    // Navigation arguments
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("speakerdevice")) {
        DrateRoDevice speakerDevice = (DrateRoDevice) arguments.get("speakerdevice");
        if (Parcelable.class.isAssignableFrom(DrateRoDevice.class) || speakerDevice == null) {
          __result.putParcelable("speakerdevice", Parcelable.class.cast(speakerDevice));
        } else if (Serializable.class.isAssignableFrom(DrateRoDevice.class)) {
          __result.putSerializable("speakerdevice", Serializable.class.cast(speakerDevice));
        } else {
          throw new UnsupportedOperationException(DrateRoDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    // Navigation action id
    @Override
    public int getActionId() {
      return R.id.actionToHelp;
    }

    public DrateRoDevice getSpeakerDevice() {
      return (DrateRoDevice) arguments.get("speakerdevice");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToHelp that = (ActionToHelp) object;
      if (arguments.containsKey("speakerdevice") != that.arguments.containsKey("speakerdevice")) {
        return false;
      }
      if (getSpeakerDevice() != null ? !getSpeakerDevice().equals(that.getSpeakerDevice()) : that.getSpeakerDevice() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // equals and hashCode use only the device and the action id, so equal actions always share a
      // hash code.
      int result = 1;
      result = 31 * result + (getSpeakerDevice() != null ? getSpeakerDevice().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionToHelp(actionId=" + getActionId() + "){"
          + "speakerdevice=" + getSpeakerDevice()
          + "}";
    }
  }
}

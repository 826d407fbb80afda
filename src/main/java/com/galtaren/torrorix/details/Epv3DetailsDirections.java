/*
 * Builds the navigation action that opens the help destination, carrying a device and the current
 * firmware version. The constructor rejects null for either value and stores both in a map under
 * their argument names. getArguments later copies them into a Bundle under the same keys. equals
 * and hashCode use those two values plus the action id, so equal actions hash alike.
 */
package com.galtaren.torrorix.details;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.epv3Data.model.Epv3Device;
import com.galtaren.torrorix.Epv3Ids;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public class Epv3DetailsDirections {

  /**
   * Only entry point, since the constructor is private; a null device or version surfaces here as
   * IllegalArgumentException.
   */
  public static ActionOpenEpv3Help actionOpenEpv3Help(Epv3Device device,
      String currentFirmwareVersion) {
    return new ActionOpenEpv3Help(device, currentFirmwareVersion);
  }

  @SuppressWarnings("unchecked")
  public static class ActionOpenEpv3Help implements NavDirections {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionOpenEpv3Help(Epv3Device device,
        String currentFirmwareVersion) {
      // Device is checked and stored first, so a null device throws before the firmware version is
      // looked at.
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
      if (currentFirmwareVersion == null) {
        throw new IllegalArgumentException("Argument \"currentFirmwareVersion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("currentFirmwareVersion", currentFirmwareVersion);
    }

    // Builds the navigation arguments bundle.
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("device")) {
        Epv3Device device = (Epv3Device) arguments.get("device");
        // The Bundle method is chosen by the declared class, not the instance: Parcelable wins,
        // Serializable is the fallback, and a class implementing neither makes every call throw.
        if (Parcelable.class.isAssignableFrom(Epv3Device.class) || device == null) {
          __result.putParcelable("device", Parcelable.class.cast(device));
        } else if (Serializable.class.isAssignableFrom(Epv3Device.class)) {
          __result.putSerializable("device", Serializable.class.cast(device));
        } else {
          throw new UnsupportedOperationException(Epv3Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("currentFirmwareVersion")) {
        String currentFirmwareVersion = (String) arguments.get("currentFirmwareVersion");
        __result.putString("currentFirmwareVersion", currentFirmwareVersion);
      }
      return __result;
    }

    // The navigation action id.
    @Override
    public int getActionId() {
      // The same constant for every instance, so two actions differ only in their device and
      // version.
      return Epv3Ids.actionOpenEpv3Help;
    }

    @SuppressWarnings("unchecked")
    public Epv3Device getDevice() {
      return (Epv3Device) arguments.get("device");
    }

    @SuppressWarnings("unchecked")
    public String getCurrentFirmwareVersion() {
      return (String) arguments.get("currentFirmwareVersion");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionOpenEpv3Help that = (ActionOpenEpv3Help) object;
      if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
        return false;
      }
      // Null-safe comparison: two null devices count as equal, one null and one non-null do not.
      if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
        return false;
      }
      if (arguments.containsKey("currentFirmwareVersion") != that.arguments.containsKey("currentFirmwareVersion")) {
        return false;
      }
      if (getCurrentFirmwareVersion() != null ? !getCurrentFirmwareVersion().equals(that.getCurrentFirmwareVersion()) : that.getCurrentFirmwareVersion() != null) {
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
      // Standard 31-multiplier hash; with device hash 2, version hash 3 and action id 5 it gives
      // 31*1+2=33, 31*33+3=1026, 31*1026+5=31811, and large values wrap on int overflow.
      result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
      result = 31 * result + (getCurrentFirmwareVersion() != null ? getCurrentFirmwareVersion().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOpenEpv3Help(actionId=" + getActionId() + "){"
          + "device=" + getDevice()
          + ", currentFirmwareVersion=" + getCurrentFirmwareVersion()
          + "}";
    }
  }
}

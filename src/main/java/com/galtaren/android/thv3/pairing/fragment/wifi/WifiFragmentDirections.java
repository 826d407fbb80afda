/*
 * Builds the navigation requests that leave the wifi screen: one with no arguments and two that
 * each carry a single required argument. Each argument class keeps its value in a map and rejects
 * null at construction. On getArguments it copies the value into a Bundle under the same key,
 * while equals and hashCode compare the value and the action id.
 */
package com.galtaren.android.thv3.pairing.fragment.wifi;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.android.R;
import com.galtaren.data.thv3.model.Thv3Device;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public class WifiFragmentDirections {
  /**
   * Returns a plain direction with only the action id and an empty argument set.
   */
  public static NavDirections actionSkipToGradientTheme() {
    return new androidx.navigation.ActionOnlyNavDirections(R.id.actionSkipToGradientTheme);
  }

  public static ActionToWifiEnableList actionToWifiEnableList(
      Thv3Device device) {
    return new ActionToWifiEnableList(device);
  }

  public static ActionToWifiEnablePaired actionToWifiEnablePaired(
      String wifiName) {
    return new ActionToWifiEnablePaired(wifiName);
  }

  public static class ActionToWifiEnableList implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The device is required, so a null device fails here with IllegalArgumentException.
     */
    private ActionToWifiEnableList(Thv3Device device) {
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("device")) {
        Thv3Device device = (Thv3Device) arguments.get("device");
        // The storage form is chosen from the declared type, not the instance. If Thv3Device
        // implements Parcelable, the value goes in with putParcelable; otherwise it goes in with
        // putSerializable if the type implements Serializable. If it implements neither, the call
        // throws UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(Thv3Device.class) || device == null) {
          __result.putParcelable("device", (Parcelable) Parcelable.class.cast(device));
        } else if (Serializable.class.isAssignableFrom(Thv3Device.class)) {
          __result.putSerializable("device", (Serializable) Serializable.class.cast(device));
        } else {
          throw new UnsupportedOperationException(Thv3Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.actionToWifiEnableList;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToWifiEnableList that = (ActionToWifiEnableList) object;
      // Equality needs matching key presence, equal devices by Thv3Device.equals and the same
      // action id.
      if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
          return false;
      }
      if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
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
      // Mixes the device hash and the action id with the factor 31, starting from 1.
      result = 31 * result + ((getDevice() != null ? getDevice().hashCode() : 0));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionToWifiEnableList(actionId=" + getActionId() + "){"
          + "device=" + getDevice()
          + "}";
    }

    /**
     * Casts the stored map value back to Thv3Device; it is non-null because the constructor
     * refuses null.
     */
    public Thv3Device getDevice() {
      return (Thv3Device) arguments.get("device");
    }
  }

  public static class ActionToWifiEnablePaired implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * A null wifiName is rejected here, so getArguments always has a non-null string to store.
     */
    private ActionToWifiEnablePaired(String wifiName) {
      if (wifiName == null) {
        throw new IllegalArgumentException("Argument \"wifiName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wifiName", wifiName);
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("wifiName")) {
        String wifiName = (String) arguments.get("wifiName");
        __result.putString("wifiName", wifiName);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.actionToWifiEnablePaired;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToWifiEnablePaired that = (ActionToWifiEnablePaired) object;
      if (arguments.containsKey("wifiName") != that.arguments.containsKey("wifiName")) {
          return false;
      }
      // Names are compared with String.equals, so names that differ only in case make two
      // directions unequal.
      if (getWifiName() != null ? !getWifiName().equals(that.getWifiName()) : that.getWifiName() != null) {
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
      result = 31 * result + ((getWifiName() != null ? getWifiName().hashCode() : 0));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionToWifiEnablePaired(actionId=" + getActionId() + "){"
          + "wifiName=" + getWifiName()
          + "}";
    }

    /**
     * Reads straight from the map, and the value is never null because the constructor refuses
     * null.
     */
    public String getWifiName() {
      return (String) arguments.get("wifiName");
    }
  }
}

package com.galtaren.android.fendatro.pairing.wifi;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.galtaren.android.R;
import com.galtaren.data.fendatro.model.DrateRoDevice;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Builds the navigation action to the Wi-Fi success destination. The speaker device and the Wi-Fi
 * SSID are both required.
 */
public class WifiPairingDirections {

  public static ActionToWifiSuccess actionToWifiSuccess(
      DrateRoDevice speakerdevice, String wifiSsid) {
    return new ActionToWifiSuccess(speakerdevice, wifiSsid);
  }

  public static class ActionToWifiSuccess implements NavDirections {
    /**
     * The same literal keys are used for this map, the bundle in getArguments(), and the getters. A key typed
     * differently in one place makes that getter or bundle entry come back empty.
     */
    private final HashMap arguments = new HashMap();

    private ActionToWifiSuccess(DrateRoDevice speakerdevice,
        String wifiSsid) {
      // Both values are rejected when null, so the getters never return null for an instance built
      // here.
      if (speakerdevice == null) {
        throw new IllegalArgumentException("Argument \"speakerdevice\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("speakerdevice", speakerdevice);
      if (wifiSsid == null) {
        throw new IllegalArgumentException("Argument \"wifissid\" is marked as non-null but was passed a null value.");
      }
      // The SSID is stored under the all-lowercase key "wifissid". The receiving side must read it
      // by that exact key.
      this.arguments.put("wifissid", wifiSsid);
    }

    // Builds the navigation arguments bundle.
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("speakerdevice")) {
        DrateRoDevice speakerdevice = (DrateRoDevice) arguments.get("speakerdevice");
        // The branch depends on the declared type, not on the runtime object. A type that is
        // neither Parcelable nor Serializable is not caught at construction; it fails only when
        // getArguments() is called.
        if (Parcelable.class.isAssignableFrom(DrateRoDevice.class) || speakerdevice == null) {
          __outBundle.putParcelable("speakerdevice", Parcelable.class.cast(speakerdevice));
        } else if (Serializable.class.isAssignableFrom(DrateRoDevice.class)) {
          __outBundle.putSerializable("speakerdevice", Serializable.class.cast(speakerdevice));
        } else {
          throw new UnsupportedOperationException(DrateRoDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("wifissid")) {
        String wifiSsid = (String) arguments.get("wifissid");
        __outBundle.putString("wifissid", wifiSsid);
      }
      return __outBundle;
    }

    // Returns the navigation action id.
    @Override
    public int getActionId() {
      return R.id.actionToWifiSuccess;
    }

    public DrateRoDevice getSpeakerdevice() {
      return (DrateRoDevice) arguments.get("speakerdevice");
    }

    public String getWifiSsid() {
      return (String) arguments.get("wifissid");
    }

    /**
     * Requires an exact class match, so an instance of a subclass never equals this one.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToWifiSuccess that = (ActionToWifiSuccess) object;
      if (arguments.containsKey("speakerdevice") != that.arguments.containsKey("speakerdevice")) {
        return false;
      }
      if (getSpeakerdevice() != null ? !getSpeakerdevice().equals(that.getSpeakerdevice()) : that.getSpeakerdevice() != null) {
        return false;
      }
      if (arguments.containsKey("wifissid") != that.arguments.containsKey("wifissid")) {
        return false;
      }
      if (getWifiSsid() != null ? !getWifiSsid().equals(that.getWifiSsid()) : that.getWifiSsid() != null) {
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
      // Uses the same fields as equals, so equal actions always hash alike. With device hash d and
      // SSID hash s, the result is 31 * (31 * (31 + d) + s) + getActionId().
      result = 31 * result + (getSpeakerdevice() != null ? getSpeakerdevice().hashCode() : 0);
      result = 31 * result + (getWifiSsid() != null ? getWifiSsid().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionToWifiSuccess(actionId=" + getActionId() + "){"
          + "speakerdevice=" + getSpeakerdevice()
          + ", wifissid=" + getWifiSsid()
          + "}";
    }
  }
}

/*
 * Navigation arguments holding two required, non-null strings, trackingSerialNumber and
 * trackingFirmwareVersion, in a key-to-value map. fromBundle reads and validates both keys,
 * Builder validates both values, and either path throws IllegalArgumentException on a missing or
 * null value, so every instance holds both strings. toBundle writes them back under the same keys.
 * equals, hashCode and toString go through the getters, so they compare and print the map's
 * values.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TravelAddTypesFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private TravelAddTypesFragmentArgs() {
  }

  /**
   * Copies the entries with putAll, so the new instance does not share the builder's map.
   */
  private TravelAddTypesFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static TravelAddTypesFragmentArgs fromBundle(Bundle bundle) {
    TravelAddTypesFragmentArgs __result = new TravelAddTypesFragmentArgs();
    // Makes the bundle unparcel its contents with this class's loader before any value is read.
    bundle.setClassLoader(TravelAddTypesFragmentArgs.class.getClassLoader());
    // The serial number is checked first, so a bundle missing both keys reports the serial number.
    if (bundle.containsKey("trackingSerialNumber")) {
      String trackingSerialNumber;
      trackingSerialNumber = bundle.getString("trackingSerialNumber");
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("trackingSerialNumber", trackingSerialNumber);
    } else {
      // A bundle that lacks the key is rejected outright, because neither argument has a default.
      throw new IllegalArgumentException("Required argument \"trackingSerialNumber\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("trackingFirmwareVersion")) {
      String trackingFirmwareVersion;
      trackingFirmwareVersion = bundle.getString("trackingFirmwareVersion");
      if (trackingFirmwareVersion == null) {
        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
    } else {
      throw new IllegalArgumentException("Required argument \"trackingFirmwareVersion\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getTrackingFirmwareVersion() {
    return (String) arguments.get("trackingFirmwareVersion");
  }

  @SuppressWarnings("unchecked")
  public String getTrackingSerialNumber() {
    return (String) arguments.get("trackingSerialNumber");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Both keys are always present for built or parsed instances, so both strings are written each
    // time.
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
    TravelAddTypesFragmentArgs that = (TravelAddTypesFragmentArgs) object;
    // Key presence is compared first, telling an absent key apart from a key stored with a null
    // value.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For serial hash s and firmware hash f the result is (31 + s) * 31 + f, that is 961 + 31s +
    // f.
    result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
    result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TravelAddTypesFragmentArgs{"
        + "trackingSerialNumber=" + getTrackingSerialNumber()
        + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * The serial number is checked and stored before the firmware version, so a null serial number
     * throws first.
     */
    public Builder(String trackingSerialNumber, String trackingFirmwareVersion) {
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingSerialNumber", trackingSerialNumber);
      if (trackingFirmwareVersion == null) {
        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
    }

    public TravelAddTypesFragmentArgs build() {
      TravelAddTypesFragmentArgs result = new TravelAddTypesFragmentArgs(arguments);
      return result;
    }
  }
}

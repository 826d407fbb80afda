/*
 * Reads the two required string arguments of the add-methods screen from a Bundle and keeps them
 * in a map. The constructor is private, so fromBundle is the only way to create an instance, and
 * it throws IllegalArgumentException unless both keys are present with non-null values. The
 * getters therefore never return null. equals, hashCode and toString all read through those
 * getters.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

import androidx.navigation.NavArgs;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class HotelAddMethodsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private HotelAddMethodsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static HotelAddMethodsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    HotelAddMethodsFragmentArgs __result = new HotelAddMethodsFragmentArgs();
    // The class loader is set before any read, as Bundle needs one to unpack custom Parcelable
    // values; only strings are read here.
    bundle.setClassLoader(HotelAddMethodsFragmentArgs.class.getClassLoader());
    // Presence is tested first, so a missing key and a key that holds null give different error
    // messages.
    if (bundle.containsKey("trackingSerialNumber")) {
      String trackingSerialNumber;
      trackingSerialNumber = bundle.getString("trackingSerialNumber");
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("trackingSerialNumber", trackingSerialNumber);
    } else {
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

  @NonNull
  public String getTrackingFirmwareVersion() {
    return (String) arguments.get("trackingFirmwareVersion");
  }

  @NonNull
  public String getTrackingSerialNumber() {
    return (String) arguments.get("trackingSerialNumber");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    HotelAddMethodsFragmentArgs that = (HotelAddMethodsFragmentArgs) object;
    // The key's presence is compared before its value, so a key stored as null does not match a
    // key that is absent.
    if (arguments.containsKey("trackingSerialNumber") != that.arguments.containsKey("trackingSerialNumber")) {
      return false;
    }
    // Null-aware comparison; for instances made by fromBundle both sides are non-null, so this
    // comes down to String.equals.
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
    // Example: serial "A" (hash 65) and firmware "B" (hash 66) give 31*1+65 = 96, then 31*96+66 =
    // 3042.
    result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
    result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HotelAddMethodsFragmentArgs{"
        + "trackingSerialNumber=" + getTrackingSerialNumber()
        + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
        + "}";
  }
}

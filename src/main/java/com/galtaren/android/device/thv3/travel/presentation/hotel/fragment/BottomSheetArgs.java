/*
 * Turns a navigation Bundle into a typed holder for three required arguments: a Hotel under
 * "hotel" and two strings under "trackingSerialNumber" and "trackingFirmwareVersion". fromBundle
 * is the only way to get an instance. It throws IllegalArgumentException when a key is missing or
 * its value is null, so every instance holds all three non-null values in its private map. The
 * getters cast those entries back to their types, and equals, hashCode and toString all build on
 * the same three getters, so holders with equal values compare and hash alike.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.data.thv3.travel.model.Hotel;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class BottomSheetArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. Only fromBundle puts entries here, which is why the getters
   * can cast without checking.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Private, so every instance comes through fromBundle with all arguments validated.
   */
  private BottomSheetArgs() {
  }

  @SuppressWarnings("unchecked")
  public static BottomSheetArgs fromBundle(Bundle bundle) {
    BottomSheetArgs __result = new BottomSheetArgs();
    // Set before any read so that a parceled Hotel inside the bundle is rebuilt with this class's
    // loader.
    bundle.setClassLoader(BottomSheetArgs.class.getClassLoader());
    if (bundle.containsKey("hotel")) {
      // Tests the Hotel class itself, not the value, so the outcome is the same on every call.
      if (Parcelable.class.isAssignableFrom(Hotel.class) || Serializable.class.isAssignableFrom(Hotel.class)) {
        Hotel hotel = (Hotel) bundle.get("hotel");
        if (hotel == null) {
          throw new IllegalArgumentException("Argument \"hotel\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("hotel", hotel);
      } else {
        throw new UnsupportedOperationException(Hotel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"hotel\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("trackingSerialNumber")) {
      // Bundle.getString also yields null when the key holds a non-String value, so that case
      // fails with the null-value message too.
      String trackingSerialNumber = bundle.getString("trackingSerialNumber");
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("trackingSerialNumber", trackingSerialNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"trackingSerialNumber\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("trackingFirmwareVersion")) {
      String trackingFirmwareVersion = bundle.getString("trackingFirmwareVersion");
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
  public Hotel getHotel() {
    return (Hotel) arguments.get("hotel");
  }

  public String getTrackingFirmwareVersion() {
    return (String) arguments.get("trackingFirmwareVersion");
  }

  public String getTrackingSerialNumber() {
    return (String) arguments.get("trackingSerialNumber");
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
    BottomSheetArgs that = (BottomSheetArgs) object;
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Order-dependent hash with multiplier 31. With hotel hash h, serial hash s and firmware hash
    // f, the result is 29791 + 961h + 31s + f, wrapping on int overflow.
    result = 31 * result + (getHotel() != null ? getHotel().hashCode() : 0);
    result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
    result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HotelBottomSheetFragmentArgs{" +
        "hotel=" + getHotel() +
        ", trackingSerialNumber=" + getTrackingSerialNumber() +
        ", trackingFirmwareVersion=" + getTrackingFirmwareVersion() +
        "}";
  }
}

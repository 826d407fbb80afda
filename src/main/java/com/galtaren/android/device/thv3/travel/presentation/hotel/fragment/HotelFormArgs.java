/*
 * Reads a Hotel and two tracking strings out of a navigation Bundle and keeps them in a private
 * map behind typed getters. The private constructor leaves fromBundle as the only factory. It
 * throws IllegalArgumentException for a missing key or a null value, and
 * UnsupportedOperationException if Hotel is neither Parcelable nor Serializable, so any instance
 * carries all three values non-null. Its keys match the ones
 * HotelEditDirections.ActionEdit.getArguments writes. equals, hashCode and toString derive from
 * the three getters, so equal values give equal hashes.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.data.thv3.travel.model.Hotel;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class HotelFormArgs implements NavArgs {
  /**
   * Filled only by fromBundle. The getters cast entries back without checks, which holds because
   * nothing else writes to this map.
   */
  private final HashMap arguments = new HashMap();

  private HotelFormArgs() {
  }

  @SuppressWarnings("unchecked")
  public static HotelFormArgs fromBundle(Bundle bundle) {
    HotelFormArgs __result = new HotelFormArgs();
    // Must run before bundle.get, so a parceled Hotel is rebuilt with this class's loader.
    bundle.setClassLoader(HotelFormArgs.class.getClassLoader());
    if (bundle.containsKey("hotel")) {
      if (Parcelable.class.isAssignableFrom(Hotel.class) || Serializable.class.isAssignableFrom(Hotel.class)) {
        // Unchecked cast: a value of another type under "hotel" fails here with ClassCastException
        // rather than with the null-value message.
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
      // A present key whose value is null or not a String yields null here either way, and both
      // end in the same exception.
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
      // A missing key and a null value raise the same exception type and differ only in message.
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
    HotelFormArgs that = (HotelFormArgs) object;
    // Key presence is compared before values, so a missing key and a key holding null never count
    // as equal. fromBundle fills every key, so both sides match here.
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
    // Combines the same fields in the same order as equals. For example, if all three hashes are
    // 0, the result is 29791.
    result = 31 * result + (getHotel() != null ? getHotel().hashCode() : 0);
    result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
    result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Labels the output HotelFormFragmentArgs, followed by the three values.
    return "HotelFormFragmentArgs{" +
        "hotel=" + getHotel() +
        ", trackingSerialNumber=" + getTrackingSerialNumber() +
        ", trackingFirmwareVersion=" + getTrackingFirmwareVersion() +
        "}";
  }
}

/*
 * Reads and checks the arguments a fragment receives: fromBundle copies travelType,
 * trackingSerialNumber and trackingFirmwareVersion out of a Bundle into a private map, rejecting
 * any that are missing or null, and the getters read them back. equals, hashCode and toString use
 * those three values only, with no action id involved.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.data.thv3.travel.model.ETravelType;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class TravelMailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  /**
   * Private, so the only way to get an instance is fromBundle, which either fills all three keys
   * or throws.
   */
  private TravelMailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static TravelMailFragmentArgs fromBundle(Bundle bundle) {
    TravelMailFragmentArgs __result = new TravelMailFragmentArgs();
    // Setting the class loader before any read lets the Bundle rebuild app classes such as
    // ETravelType after unparcelling; without it, reading a custom value can fail to find the
    // class.
    bundle.setClassLoader(TravelMailFragmentArgs.class.getClassLoader());
    // Keys are checked in the order travelType, trackingSerialNumber, trackingFirmwareVersion, so
    // a bundle missing all three reports travelType. A missing key and a present-but-null value
    // throw IllegalArgumentException with different messages.
    if (bundle.containsKey("travelType")) {
      ETravelType travelType;
      if (Parcelable.class.isAssignableFrom(ETravelType.class) || Serializable.class.isAssignableFrom(ETravelType.class)) {
        // The cast throws ClassCastException if the stored value is some other type; that failure
        // is not turned into IllegalArgumentException.
        travelType = (ETravelType) bundle.get("travelType");
      } else {
        throw new UnsupportedOperationException(ETravelType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (travelType == null) {
        throw new IllegalArgumentException("Argument \"travelType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("travelType", travelType);
    } else {
      throw new IllegalArgumentException("Required argument \"travelType\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("trackingSerialNumber")) {
      String trackingSerialNumber;
      // getString returns null when the stored value is not a String, so a wrong type under this
      // key ends in the non-null error below rather than a ClassCastException.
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

  @SuppressWarnings("unchecked")
  public ETravelType getTravelType() {
    return (ETravelType) arguments.get("travelType");
  }

  @SuppressWarnings("unchecked")
  public String getTrackingSerialNumber() {
    return (String) arguments.get("trackingSerialNumber");
  }

  @SuppressWarnings("unchecked")
  public String getTrackingFirmwareVersion() {
    return (String) arguments.get("trackingFirmwareVersion");
  }

  /**
   * Compares presence and value for each of the three keys in order; after fromBundle all three
   * are always present and non-null.
   */
  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    TravelMailFragmentArgs that = (TravelMailFragmentArgs) object;
    if (arguments.containsKey("travelType") != that.arguments.containsKey("travelType")) {
      return false;
    }
    if (getTravelType() != null ? !getTravelType().equals(that.getTravelType()) : that.getTravelType() != null) {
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

  /**
   * For example, with hashes 2, 3 and 4 for the three values: 31*1+2 = 33, 31*33+3 = 1026,
   * 31*1026+4 = 31810; a null would add 0 in its place.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getTravelType() != null ? getTravelType().hashCode() : 0);
    result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
    result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TravelMailFragmentArgs{"
        + "travelType=" + getTravelType()
        + ", trackingSerialNumber=" + getTrackingSerialNumber()
        + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
        + "}";
  }

}

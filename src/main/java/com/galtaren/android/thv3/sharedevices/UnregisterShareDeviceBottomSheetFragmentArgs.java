/*
 * Reads the two required string navigation arguments, deviceAddress and thv3SerialNumber, out of a
 * Bundle and exposes them through typed getters. The constructor is private, so fromBundle is the
 * only way to build an instance, and it fills the private arguments map. The getters, equals,
 * hashCode and toString all read back from that map. A missing key or a null value for either
 * argument makes fromBundle throw IllegalArgumentException, so any instance it returns holds both
 * values non-null.
 */
package com.galtaren.android.thv3.sharedevices;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class UnregisterShareDeviceBottomSheetFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. It is filled once in fromBundle and not changed afterwards by
   * the code shown.
   */
  private final HashMap arguments = new HashMap();

  private UnregisterShareDeviceBottomSheetFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static UnregisterShareDeviceBottomSheetFragmentArgs fromBundle(Bundle bundle) {
    UnregisterShareDeviceBottomSheetFragmentArgs __result = new UnregisterShareDeviceBottomSheetFragmentArgs();
    // Sets the class loader before any read so the bundle unparcels its values with this class's
    // loader.
    bundle.setClassLoader(UnregisterShareDeviceBottomSheetFragmentArgs.class.getClassLoader());
    // deviceAddress is checked first, so when both keys are missing the exception names
    // deviceAddress.
    if (bundle.containsKey("deviceAddress")) {
      String deviceAddress;
      deviceAddress = bundle.getString("deviceAddress");
      if (deviceAddress == null) {
        throw new IllegalArgumentException("Argument \"deviceAddress\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("deviceAddress", deviceAddress);
    } else {
      throw new IllegalArgumentException("Required argument \"deviceAddress\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("thv3SerialNumber")) {
      String thv3SerialNumber;
      thv3SerialNumber = bundle.getString("thv3SerialNumber");
      if (thv3SerialNumber == null) {
        throw new IllegalArgumentException("Argument \"thv3SerialNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("thv3SerialNumber", thv3SerialNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"thv3SerialNumber\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getDeviceAddress() {
    return (String) arguments.get("deviceAddress");
  }

  @SuppressWarnings("unchecked")
  public String getThv3SerialNumber() {
    return (String) arguments.get("thv3SerialNumber");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    UnregisterShareDeviceBottomSheetFragmentArgs that = (UnregisterShareDeviceBottomSheetFragmentArgs) object;
    if (arguments.containsKey("deviceAddress") != that.arguments.containsKey("deviceAddress")) {
      return false;
    }
    // Null-safe comparison: two null values count as equal, while one null and one non-null do
    // not.
    if (getDeviceAddress() != null ? !getDeviceAddress().equals(that.getDeviceAddress()) : that.getDeviceAddress() != null) {
      return false;
    }
    if (arguments.containsKey("thv3SerialNumber") != that.arguments.containsKey("thv3SerialNumber")) {
      return false;
    }
    if (getThv3SerialNumber() != null ? !getThv3SerialNumber().equals(that.getThv3SerialNumber()) : that.getThv3SerialNumber() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses the 31-multiplier scheme with null contributing 0, so two args equal under equals get
    // the same hash; for example, both values null gives 31*(31*1+0)+0 = 961.
    result = 31 * result + (getDeviceAddress() != null ? getDeviceAddress().hashCode() : 0);
    result = 31 * result + (getThv3SerialNumber() != null ? getThv3SerialNumber().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "UnregisterShareDeviceBottomSheetFragmentArgs{"
        + "deviceAddress=" + getDeviceAddress()
        + ", thv3SerialNumber=" + getThv3SerialNumber()
        + "}";
  }
}

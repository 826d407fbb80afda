/*
 * Reads the required Thv3Device navigation argument from a Bundle. The constructor is private, so
 * fromBundle is the only way to build an instance, and it either returns one holding a non-null
 * device or throws. The getter, equals, hashCode and toString all read the device from the private
 * arguments map.
 */
package com.galtaren.android.thv3.wifisharing;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.data.thv3.model.Thv3Device;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class Thv3WifiSharingListFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private Thv3WifiSharingListFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static Thv3WifiSharingListFragmentArgs fromBundle(Bundle bundle) {
    Thv3WifiSharingListFragmentArgs __result = new Thv3WifiSharingListFragmentArgs();
    bundle.setClassLoader(Thv3WifiSharingListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("device")) {
      // Runtime check that Thv3Device is Parcelable or Serializable, which a Bundle needs in order
      // to carry it. Otherwise it throws UnsupportedOperationException before any read.
      if (!Parcelable.class.isAssignableFrom(Thv3Device.class) && !Serializable.class.isAssignableFrom(Thv3Device.class)) {
        throw new UnsupportedOperationException(Thv3Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Reads with the untyped Bundle.get and then casts, so a value of another type stored under
      // "device" fails here with ClassCastException.
      Thv3Device device = (Thv3Device) bundle.get("device");
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("device", device);
    } else {
      throw new IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public Thv3Device getDevice() {
    return (Thv3Device) arguments.get("device");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    Thv3WifiSharingListFragmentArgs that = (Thv3WifiSharingListFragmentArgs) object;
    if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
      return false;
    }
    // Two args are equal when both hold null or both hold devices that are equal by
    // Thv3Device.equals.
    if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With one field the result is 31 plus the device hash, or exactly 31 when the device is null.
    result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "Thv3WifiSharingListFragmentArgs{"
        + "device=" + getDevice()
        + "}";
  }
}

/*
 * Keeps this screen's watch in a private map under the key "device" and converts it to and from an
 * Android Bundle. Instances come from fromBundle, which reads the bundle that navigation delivers,
 * or from the nested builder, which a caller fills before navigating; toBundle is the reverse
 * step. Both entry points refuse an absent or null device, so getDevice returns non-null on what
 * they produce. Equality and hashing look only at the device.
 */
package com.galtaren.android.settings;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.galtaren.data.thv3.model.Thv3Device;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation arguments for the my day screen with one required "device". A missing or null
 * device is rejected on every path in.
 */
public class MyDayFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private MyDayFragmentArgs() {
  }

  /**
   * Copies the builder's entries into this instance's own map; the device object itself is shared,
   * not copied.
   */
  private MyDayFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static MyDayFragmentArgs fromBundle(Bundle bundle) {
    MyDayFragmentArgs __result = new MyDayFragmentArgs();
    // Set before the read so the device class can be resolved when the bundle unmarshals its
    // contents.
    bundle.setClassLoader(MyDayFragmentArgs.class.getClassLoader());
    // An absent key throws the "missing" exception below, while a key mapped to null throws the
    // null-value one, so the two failures stay distinguishable.
    if (bundle.containsKey("device")) {
      if (!Parcelable.class.isAssignableFrom(Thv3Device.class) && !Serializable.class.isAssignableFrom(Thv3Device.class)) {
        throw new UnsupportedOperationException(Thv3Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A value of another type stored under "device" fails here with a ClassCastException.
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

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("device")) {
      Thv3Device device = (Thv3Device) arguments.get("device");
      // Parcelable is tried first; the Serializable branch runs only when the device class is not
      // Parcelable.
      if (Parcelable.class.isAssignableFrom(Thv3Device.class) || device == null) {
        __result.putParcelable("device", Parcelable.class.cast(device));
      } else if (Serializable.class.isAssignableFrom(Thv3Device.class)) {
        __result.putSerializable("device", Serializable.class.cast(device));
      } else {
        throw new UnsupportedOperationException(Thv3Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    MyDayFragmentArgs that = (MyDayFragmentArgs) object;
    if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
      return false;
    }
    if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a device hash of 7 gives 31 * 1 + 7 = 38; large hashes wrap as int arithmetic.
    result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MyDayFragmentArgs{"
        + "device=" + getDevice()
        + "}";
  }

  public static final class MyDayFragmentArgsBuilder {
    private final HashMap arguments = new HashMap();

    /**
     * The one required argument is taken up front, so build never sees a builder without a device.
     */
    public MyDayFragmentArgsBuilder(Thv3Device device) {
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
    }

    public MyDayFragmentArgs build() {
      // Each call returns a new instance, equal to any other built from the same builder.
      MyDayFragmentArgs result = new MyDayFragmentArgs(arguments);
      return result;
    }
  }
}

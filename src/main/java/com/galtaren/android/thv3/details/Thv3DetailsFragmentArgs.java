/*
 * Converts the arguments of the details fragment between a Bundle and a typed object, and holds
 * both values in a private map. fromBundle requires both "device" and "restoreDeviceWatchFace" and
 * throws when either one is missing, while toBundle writes back whatever keys the map holds.
 * ArgsBuilder is the other way to create an instance, and it takes both values up front. Equality,
 * hashing and toString are computed from the two getters.
 */
package com.galtaren.android.thv3.details;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.data.thv3.model.Thv3Device;

import java.io.Serializable;
import java.util.HashMap;

/*
 * Navigation arguments of Thv3DetailsFragment2: the device and whether its watch face
 * should be restored.
 */
public class Thv3DetailsFragmentArgs implements androidx.navigation.NavArgs {

  /**
   * A raw map with the keys "device" (a Thv3Device) and "restoreDeviceWatchFace" (a boxed
   * Boolean); both creation paths fill both keys before the instance is returned.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private Thv3DetailsFragmentArgs() { }

  /**
   * Copies the builder's entries into this instance's own map, so each build() call yields an
   * independent instance.
   */
  @SuppressWarnings("unchecked")
  private Thv3DetailsFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  public static Thv3DetailsFragmentArgs fromBundle(Bundle bundle) {
    Thv3DetailsFragmentArgs result = new Thv3DetailsFragmentArgs();
    // The class loader is set before any read, so that a Parcelable or Serializable device can be
    // turned back into a Thv3Device from the Bundle.
    bundle.setClassLoader(Thv3DetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("device")) {
      // This is a class-level test on Thv3Device; if the type is neither Parcelable nor
      // Serializable, every call with a "device" key throws UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(Thv3Device.class) || Serializable.class.isAssignableFrom(Thv3Device.class)) {
        Thv3Device device = (Thv3Device)bundle.get("device");
        // A key that is present but holds null is rejected, the same as a key that is missing.
        if (device == null) {
          throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
        }
        result.arguments.put("device", device);
      } else {
        throw new UnsupportedOperationException(Thv3Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("restoreDeviceWatchFace")) {
      // The key's presence is checked first, because getBoolean returns false for an absent key
      // and could not tell "missing" apart from false.
      boolean restoreDeviceWatchFace = bundle.getBoolean("restoreDeviceWatchFace");
      result.arguments.put("restoreDeviceWatchFace", restoreDeviceWatchFace);
    } else {
      throw new IllegalArgumentException("Required argument \"restoreDeviceWatchFace\" is missing and does not have an android:defaultValue");
    }
    return result;
  }

  public Thv3Device getDevice() {
    return (Thv3Device) arguments.get("device");
  }

  public boolean getRestoreDeviceWatchFace() {
    // Unboxes the stored Boolean; the value is always present because both fromBundle and
    // ArgsBuilder put it.
    return (Boolean) arguments.get("restoreDeviceWatchFace");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("device")) {
      Thv3Device device = (Thv3Device) arguments.get("device");
      // Uses the same Parcelable-then-Serializable order that the directions actions use, so a
      // Bundle from toBundle can be read back by fromBundle.
      if (Parcelable.class.isAssignableFrom(Thv3Device.class) || device == null) {
        __outBundle.putParcelable("device", (Parcelable) Parcelable.class.cast(device));
      } else if (Serializable.class.isAssignableFrom(Thv3Device.class)) {
        __outBundle.putSerializable("device", (Serializable) Serializable.class.cast(device));
      } else {
        throw new UnsupportedOperationException(Thv3Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("restoreDeviceWatchFace")) {
      boolean restoreDeviceWatchFace = (Boolean) arguments.get("restoreDeviceWatchFace");
      __outBundle.putBoolean("restoreDeviceWatchFace", restoreDeviceWatchFace);
    }
    return __outBundle;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    Thv3DetailsFragmentArgs that = (Thv3DetailsFragmentArgs) object;
    if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
      return false;
    }
    if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
      return false;
    }
    if (arguments.containsKey("restoreDeviceWatchFace") != that.arguments.containsKey("restoreDeviceWatchFace")) {
      return false;
    }
    // Compares the two booleans by value after the key-presence check just above.
    if (getRestoreDeviceWatchFace() != that.getRestoreDeviceWatchFace()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
    // hashCode computes 31 * (31 + deviceHash) + (flag ? 1 : 0); for a device hash of 5 and true
    // that is 31 * 36 + 1 = 1117.
    result = 31 * result + (getRestoreDeviceWatchFace() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "Thv3DetailsFragment2Args{"
        + "device=" + getDevice()
        + ", restoreDeviceWatchFace=" + getRestoreDeviceWatchFace()
        + "}";
  }

  public static final class ArgsBuilder {
    private final HashMap arguments = new HashMap();

    /**
     * Both values are required, and only the device is null-checked because the boolean is
     * primitive.
     */
    public ArgsBuilder(Thv3Device device, boolean restoreDeviceWatchFace) {
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      arguments.put("device", device);
      arguments.put("restoreDeviceWatchFace", restoreDeviceWatchFace);
    }

    public Thv3DetailsFragmentArgs build() {
      Thv3DetailsFragmentArgs result = new Thv3DetailsFragmentArgs(arguments);
      return result;
    }
  }
}

/*
 * Holds the one required navigation argument, a non-null device, for the pairing-found fragment.
 * fromBundle reads it from a Bundle, and toBundle writes it back under the same "device" key.
 * Builder is the other way to create an instance, and both routes reject a null or missing device.
 * equals and hashCode depend only on that device.
 */
package com.galtaren.torrorix.pairing;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.epv3Data.model.Epv3Device;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class Epv3PairingFoundFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; fromBundle and Builder both leave "device" present and
   * non-null or throw.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private Epv3PairingFoundFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  private Epv3PairingFoundFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static Epv3PairingFoundFragmentArgs fromBundle(Bundle bundle) {
    Epv3PairingFoundFragmentArgs __result = new Epv3PairingFoundFragmentArgs();
    // Lets the Bundle unparcel the device with the class loader that can see Epv3Device.
    bundle.setClassLoader(Epv3PairingFoundFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("device")) {
      // Type support is checked on the declared class before the value is read.
      if (!Parcelable.class.isAssignableFrom(Epv3Device.class) && !Serializable.class.isAssignableFrom(Epv3Device.class)) {
        throw new UnsupportedOperationException(Epv3Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A value of another type under "device" makes this cast throw ClassCastException.
      Epv3Device device = (Epv3Device) bundle.get("device");
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("device", device);
    } else {
      // "device" has no default, so a Bundle without the key is rejected.
      throw new IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public Epv3Device getDevice() {
    return (Epv3Device) arguments.get("device");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("device")) {
      Epv3Device device = (Epv3Device) arguments.get("device");
      // Parcelable takes priority over Serializable, decided by the declared class rather than the
      // stored value.
      if (Parcelable.class.isAssignableFrom(Epv3Device.class) || device == null) {
        __result.putParcelable("device", Parcelable.class.cast(device));
      } else if (Serializable.class.isAssignableFrom(Epv3Device.class)) {
        __result.putSerializable("device", Serializable.class.cast(device));
      } else {
        throw new UnsupportedOperationException(Epv3Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    Epv3PairingFoundFragmentArgs that = (Epv3PairingFoundFragmentArgs) object;
    // Always equal for instances built by fromBundle or Builder, since both hold the key.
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
    // With a device hash of 7 this yields 31*1+7=38; a null device contributes 0, giving 31.
    result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "Epv3PairingFoundFragmentArgs{"
        + "device=" + getDevice()
        + "}";
  }

  /**
   * Takes the device at construction and has no setters, so each build yields arguments holding
   * that same device.
   */
  public static final class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(Epv3Device device) {
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
    }

    @SuppressWarnings("unchecked")
    public Epv3PairingFoundFragmentArgs build() {
      // putAll copies the entries, so the built arguments do not share the builder's map.
      return new Epv3PairingFoundFragmentArgs(arguments);
    }
  }
}

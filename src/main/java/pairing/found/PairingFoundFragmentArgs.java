/*
 * Carries one required device argument for the pairing-found screen between a navigation Bundle
 * and a typed object. fromBundle validates and reads the bundle, the Builder accepts only a
 * non-null device, and toBundle writes the value back under the "device" key. Both construction
 * paths store it in a private HashMap, read by getDevice, equals, hashCode and toString.
 */
package pairing.found;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.data.fendatro.model.DrateRoDevice;

import java.io.Serializable;
import java.util.HashMap;

public class PairingFoundFragmentArgs implements androidx.navigation.NavArgs {
  /**
   * Only the "device" key is ever stored, and every instance from fromBundle or build holds a
   * non-null value there.
   */
  private final HashMap values = new HashMap();

  private PairingFoundFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PairingFoundFragmentArgs(HashMap argumentsMap) {
    this.values.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static PairingFoundFragmentArgs fromBundle(Bundle bundle) {
    PairingFoundFragmentArgs result = new PairingFoundFragmentArgs();
    // Setting the class loader first lets the bundle unmarshal the custom device type.
    bundle.setClassLoader(PairingFoundFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("device")) {
      // This tests the declared class, so an unsupported device type throws before the value is
      // read.
      if (Parcelable.class.isAssignableFrom(DrateRoDevice.class) || Serializable.class.isAssignableFrom(DrateRoDevice.class)) {
        DrateRoDevice device = (DrateRoDevice) bundle.get("device");
        // A key present with a null value is rejected, keeping getDevice non-null for instances
        // built here.
        if (device == null) {
          throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
        }
        result.values.put("device", device);
      } else {
        throw new UnsupportedOperationException(DrateRoDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // No default exists, so a missing key throws instead of producing an empty args object.
      throw new IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue");
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public DrateRoDevice getDevice() {
    return (DrateRoDevice) values.get("device");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle result = new Bundle();
    if (values.containsKey("device")) {
      DrateRoDevice device = (DrateRoDevice) values.get("device");
      // Parcelable is chosen first when the type is both Parcelable and Serializable; Serializable
      // is the fallback.
      if (Parcelable.class.isAssignableFrom(DrateRoDevice.class) || device == null) {
        result.putParcelable("device", (Parcelable) Parcelable.class.cast(device));
      } else if (Serializable.class.isAssignableFrom(DrateRoDevice.class)) {
        result.putSerializable("device", (Serializable) Serializable.class.cast(device));
      } else {
        throw new UnsupportedOperationException(DrateRoDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PairingFoundFragmentArgs that = (PairingFoundFragmentArgs) object;
    if (values.containsKey("device") != that.values.containsKey("device")) {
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
    // The hash is 31 plus the device hash, so a device hashing to 7 gives 38, matching equals on
    // the device.
    result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "P15DrateRoPairingFoundFragmentArgs{"
        + "device=" + getDevice()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    private final HashMap values = new HashMap();

    /**
     * Null is rejected here so build always yields args holding a device.
     */
    public Builder(DrateRoDevice device) {
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.values.put("device", device);
    }

    public PairingFoundFragmentArgs build() {
      PairingFoundFragmentArgs result = new PairingFoundFragmentArgs(values);
      return result;
    }
  }
}

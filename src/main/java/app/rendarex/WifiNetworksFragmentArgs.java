/*
 * Reads a fragment's navigation arguments from a Bundle into a holder with one required device
 * value. The constructor is private, so fromBundle is the only way to build an instance. It
 * validates the bundle and fills the map that getSpeakerDevice, equals, hashCode and toString
 * read.
 */
package app.rendarex;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.data.fendatro.model.DrateRoDevice;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class WifiNetworksFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();
  @SuppressWarnings("unchecked")
  private WifiNetworksFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static WifiNetworksFragmentArgs fromBundle(Bundle bundle) {
    WifiNetworksFragmentArgs __result = new WifiNetworksFragmentArgs();
    // The class loader is set before reading, so the bundle can unparcel DrateRoDevice with
    // the app's loader.
    bundle.setClassLoader(WifiNetworksFragmentArgs.class.getClassLoader());
    // A missing key and a present-but-null value both throw IllegalArgumentException, so a
    // successful call always yields a non-null device.
    if (bundle.containsKey("speakerdevice")) {
      // The check is on the declared type, so it has the same result on every call. A type
      // implementing neither interface always throws here instead of reading the value.
      if (Parcelable.class.isAssignableFrom(DrateRoDevice.class) || Serializable.class.isAssignableFrom(DrateRoDevice.class)) {
        DrateRoDevice speakerdevice = (DrateRoDevice) bundle.get("speakerdevice");
        if (speakerdevice == null) {
          throw new IllegalArgumentException("Argument \"speakerdevice\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("speakerdevice", speakerdevice);
      } else {
        throw new UnsupportedOperationException(DrateRoDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"speakerdevice\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings({
      "unchecked",
      "GetterOnBuilder"
  })
  public DrateRoDevice getSpeakerDevice() {
    return (DrateRoDevice) arguments.get("speakerdevice");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    WifiNetworksFragmentArgs that = (WifiNetworksFragmentArgs) object;
    // Presence of the key is compared before the value itself.
    if (arguments.containsKey("speakerdevice") != that.arguments.containsKey("speakerdevice")) {
      return false;
    }
    if (getSpeakerDevice() != null ? !getSpeakerDevice().equals(that.getSpeakerDevice()) : that.getSpeakerDevice() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // With a single argument the result is 31 plus the device hash; for example, a hash of 5 gives
    // 36.
    result = 31 * result + (getSpeakerDevice() != null ? getSpeakerDevice().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "DrateRoWifiNetworksFragmentArgs{"
        + "speakerdevice=" + getSpeakerDevice()
        + "}";
  }
}

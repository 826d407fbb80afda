/*
 * Reads a fragment's navigation arguments from a Bundle into a holder: a required device and a
 * required SSID string, returned through getSpeakerDevice and getWifiSsid. fromBundle is the only
 * way to build an instance. It checks the device first, then the SSID, and throws on the first
 * missing or null value, so any returned instance holds both. equals, hashCode and toString are
 * built from the same two map entries.
 */
package app.rendarex;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.data.fendatro.model.DrateRoDevice;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class WifiSuccessFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();
  @SuppressWarnings("unchecked")
  private WifiSuccessFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static WifiSuccessFragmentArgs fromBundle(Bundle bundle) {
    WifiSuccessFragmentArgs __result = new WifiSuccessFragmentArgs();
    // The class loader is set before reading, so the bundle can unparcel DrateRoDevice with
    // the app's loader.
    bundle.setClassLoader(WifiSuccessFragmentArgs.class.getClassLoader());
    // A missing key and a present-but-null value are both rejected, so the device is never null
    // afterwards.
    if (bundle.containsKey("speakerdevice")) {
      // The test is on the declared type, so a type implementing neither interface fails on every
      // call.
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
    // The SSID is read only after the device passes, so a bundle missing both reports the device
    // first.
    if (bundle.containsKey("wifissid")) {
      String wifissid;
      // getString returns null both for a stored null and for a value of another type, and either
      // case throws below.
      wifissid = bundle.getString("wifissid");
      if (wifissid == null) {
        throw new IllegalArgumentException("Argument \"wifissid\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("wifissid", wifissid);
    } else {
      throw new IllegalArgumentException("Required argument \"wifissid\" is missing and does not have an android:defaultValue");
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

  @SuppressWarnings({
      "unchecked",
      "GetterOnBuilder"
  })
  public String getWifiSsid() {
    return (String) arguments.get("wifissid");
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
    WifiSuccessFragmentArgs that = (WifiSuccessFragmentArgs) object;
    if (arguments.containsKey("speakerdevice") != that.arguments.containsKey("speakerdevice")) {
      return false;
    }
    if (getSpeakerDevice() != null ? !getSpeakerDevice().equals(that.getSpeakerDevice()) : that.getSpeakerDevice() != null) {
      return false;
    }
    // As with the device, presence of the key is compared before the string value.
    if (arguments.containsKey("wifissid") != that.arguments.containsKey("wifissid")) {
      return false;
    }
    if (getWifiSsid() != null ? !getWifiSsid().equals(that.getWifiSsid()) : that.getWifiSsid() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getSpeakerDevice() != null ? getSpeakerDevice().hashCode() : 0);
    // Example: a device hash of 5 and an SSID hash of 7 give 31*1+5 = 36, then 31*36+7 = 1123.
    result = 31 * result + (getWifiSsid() != null ? getWifiSsid().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "DrateRoWifiSuccessFragmentArgs{"
        + "speakerdevice=" + getSpeakerDevice()
        + ", wifissid=" + getWifiSsid()
        + "}";
  }
}

/*
 * Reads and holds the required wifiName navigation argument. Instances come only from fromBundle,
 * because the constructor is private. The value is kept in an untyped map and read back through
 * its getter, and equality, hash and text form all derive from that single value.
 */
package app.pairing.wifi;

import android.os.Bundle;

import java.util.HashMap;

public class Thv3PairingWifiEnablePairedFragmentArgs implements androidx.navigation.NavArgs {
  private final HashMap arguments = new HashMap();

  private Thv3PairingWifiEnablePairedFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static Thv3PairingWifiEnablePairedFragmentArgs fromBundle(Bundle bundle) {
    Thv3PairingWifiEnablePairedFragmentArgs __result = new Thv3PairingWifiEnablePairedFragmentArgs();
    // Setting the class loader lets the bundle unpack its values with this app's classes.
    bundle.setClassLoader(Thv3PairingWifiEnablePairedFragmentArgs.class.getClassLoader());
    // A missing key and a null value both throw IllegalArgumentException, so every instance holds
    // a non-null name.
    if (bundle.containsKey("wifiName")) {
      String wifiName;
      wifiName = bundle.getString("wifiName");
      if (wifiName == null) {
        throw new IllegalArgumentException("Argument \"wifiName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("wifiName", wifiName);
    } else {
      throw new IllegalArgumentException("Required argument \"wifiName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getWifiName() {
    return (String) arguments.get("wifiName");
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
    Thv3PairingWifiEnablePairedFragmentArgs that = (Thv3PairingWifiEnablePairedFragmentArgs) object;
    if (arguments.containsKey("wifiName") != that.arguments.containsKey("wifiName")) {
      return false;
    }
    // Null-safe comparison, even though fromBundle never stores a null name.
    if (getWifiName() != null ? !getWifiName().equals(that.getWifiName()) : that.getWifiName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: the result is 31 * 1 plus the name's string hash.
    result = 31 * result + (getWifiName() != null ? getWifiName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "Thv3PairingWifiEnablePairedFragmentArgs{"
        + "wifiName=" + getWifiName()
        + "}";
  }
}

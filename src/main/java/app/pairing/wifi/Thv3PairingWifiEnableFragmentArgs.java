/*
 * Reads and holds the wifiNameFromShared navigation argument. Instances come only from fromBundle,
 * because the constructor is private. The value is kept in an untyped map and read back through
 * its getter, and equality, hash and text form all derive from that single value.
 */
package app.pairing.wifi;

import android.os.Bundle;

import java.util.HashMap;

public class Thv3PairingWifiEnableFragmentArgs implements androidx.navigation.NavArgs {
  private final HashMap arguments = new HashMap();

  private Thv3PairingWifiEnableFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static Thv3PairingWifiEnableFragmentArgs fromBundle(Bundle bundle) {
    Thv3PairingWifiEnableFragmentArgs __result = new Thv3PairingWifiEnableFragmentArgs();
    // Setting the class loader lets the bundle unpack its values with this app's classes.
    bundle.setClassLoader(Thv3PairingWifiEnableFragmentArgs.class.getClassLoader());
    // The key must be present or an IllegalArgumentException is thrown. Its value may still be
    // null, since no null check follows.
    if (bundle.containsKey("wifiNameFromShared")) {
      String wifiNameFromShared;
      wifiNameFromShared = bundle.getString("wifiNameFromShared");
      __result.arguments.put("wifiNameFromShared", wifiNameFromShared);
    } else {
      throw new IllegalArgumentException("Required argument \"wifiNameFromShared\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getWifiNameFromShared() {
    return (String) arguments.get("wifiNameFromShared");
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
    Thv3PairingWifiEnableFragmentArgs that = (Thv3PairingWifiEnableFragmentArgs) object;
    if (arguments.containsKey("wifiNameFromShared") != that.arguments.containsKey("wifiNameFromShared")) {
      return false;
    }
    // Null-safe comparison: two null names are equal, while a null and a non-null name are not.
    if (getWifiNameFromShared() != null ? !getWifiNameFromShared().equals(that.getWifiNameFromShared()) : that.getWifiNameFromShared() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a null name gives 31 * 1 + 0 = 31; otherwise the result is 31 plus the string's
    // hash.
    result = 31 * result + (getWifiNameFromShared() != null ? getWifiNameFromShared().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "Thv3PairingWifiEnableFragmentArgs{"
        + "wifiNameFromShared=" + getWifiNameFromShared()
        + "}";
  }
}

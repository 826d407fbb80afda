/*
 * Parses and holds the navigation arguments for a destination whose one required argument is the
 * non-null String deviceAddress. fromBundle is the only way to build an instance. equals, hashCode
 * and toString all read that single value from the internal map.
 */
package app.ralrenia;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class Thv3MyRalreniaFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private Thv3MyRalreniaFragmentArgs() {
    }

    public static Thv3MyRalreniaFragmentArgs fromBundle(Bundle bundle) {
        Thv3MyRalreniaFragmentArgs __result = new Thv3MyRalreniaFragmentArgs();
        // Bundle reads use this class's loader for unmarshalling.
        bundle.setClassLoader(Thv3MyRalreniaFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("deviceAddress")) {
            String deviceAddress;
            deviceAddress = bundle.getString("deviceAddress");
            // A key present with a null value, or with a non-String value that getString reads
            // back as null, is rejected just like a missing key.
            if (deviceAddress == null) {
                throw new IllegalArgumentException("Argument \"deviceAddress\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("deviceAddress", deviceAddress);
        } else {
            throw new IllegalArgumentException("Required argument \"deviceAddress\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public String getDeviceAddress() {
        return (String) arguments.get("deviceAddress");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        Thv3MyRalreniaFragmentArgs that = (Thv3MyRalreniaFragmentArgs) object;
        // Key presence is compared separately from the value, though fromBundle always stores the
        // key.
        if (arguments.containsKey("deviceAddress") != that.arguments.containsKey("deviceAddress")) {
            return false;
        }
        if (getDeviceAddress() != null ? !getDeviceAddress().equals(that.getDeviceAddress()) : that.getDeviceAddress() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: a null address contributes 0, giving 31; any other address gives 31 plus its
        // String hashCode.
        result = 31 * result + (getDeviceAddress() != null ? getDeviceAddress().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Thv3MyRalreniaFragmentArgs{"
                + "deviceAddress=" + getDeviceAddress()
                + "}";
    }
}

/*
 * Holds the gallery screen's single navigation argument, the device address. fromBundle reads it
 * from a Bundle into a map, and equals, hashCode and toString are based on that one value.
 */
package app.configurator;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class GalleryFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private GalleryFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static GalleryFragmentArgs fromBundle(Bundle bundle) {
        GalleryFragmentArgs __result = new GalleryFragmentArgs();
        bundle.setClassLoader(GalleryFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("deviceAddress")) {
            String deviceAddress;
            // A missing key and a present null both throw IllegalArgumentException, so every
            // instance built here holds a non-null address.
            deviceAddress = bundle.getString("deviceAddress");
            if (deviceAddress == null) {
                throw new IllegalArgumentException("Argument \"deviceAddress\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("deviceAddress", deviceAddress);
        } else {
            throw new IllegalArgumentException("Required argument \"deviceAddress\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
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
        GalleryFragmentArgs that = (GalleryFragmentArgs) object;
        // Key presence is checked first, so an absent key does not equal a key stored with null.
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
        // For the address "AB", whose hash is 2081, the result is 31*1 + 2081 = 2112.
        result = 31 * result + (getDeviceAddress() != null ? getDeviceAddress().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Thv3WatchfaceGalleryFragmentArgs{"
                + "deviceAddress=" + getDeviceAddress()
                + "}";
    }
}

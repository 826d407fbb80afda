/*
 * Reads the two navigation arguments of the share-device settings screen from a Bundle and exposes
 * them through getters. fromBundle is the only way to create an instance; it requires both
 * deviceAddress and thv3SerialNumber to be present and non-null, throwing IllegalArgumentException
 * otherwise. equals, hashCode and toString work on the two values.
 */
package com.galtaren.android.thv3.sharedevices;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ShareDeviceSettingsFragmentArgs implements NavArgs {
    /**
     * Filled only by fromBundle, so every instance holds both keys with non-null String values.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ShareDeviceSettingsFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static ShareDeviceSettingsFragmentArgs fromBundle(Bundle bundle) {
        ShareDeviceSettingsFragmentArgs __result = new ShareDeviceSettingsFragmentArgs();
        // Sets this class's loader on the bundle before reading from it.
        bundle.setClassLoader(ShareDeviceSettingsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("deviceAddress")) {
            String deviceAddress;
            deviceAddress = bundle.getString("deviceAddress");
            // A present key mapped to null fails here with its own message, separate from the
            // missing-key case below.
            if (deviceAddress == null) {
                throw new IllegalArgumentException("Argument \"deviceAddress\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("deviceAddress", deviceAddress);
        } else {
            throw new IllegalArgumentException("Required argument \"deviceAddress\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("thv3SerialNumber")) {
            String thv3SerialNumber;
            thv3SerialNumber = bundle.getString("thv3SerialNumber");
            if (thv3SerialNumber == null) {
                throw new IllegalArgumentException("Argument \"thv3SerialNumber\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("thv3SerialNumber", thv3SerialNumber);
        } else {
            throw new IllegalArgumentException("Required argument \"thv3SerialNumber\" is missing and does not have an android:defaultValue");
        }
        // Returns only after both keys have passed the checks, so a partly filled instance never
        // escapes.
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getDeviceAddress() {
        return (String) arguments.get("deviceAddress");
    }

    @SuppressWarnings("unchecked")
    public String getThv3SerialNumber() {
        return (String) arguments.get("thv3SerialNumber");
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
        ShareDeviceSettingsFragmentArgs that = (ShareDeviceSettingsFragmentArgs) object;
        // Compares presence, then value, for each key; since fromBundle stores both keys, presence
        // always matches between instances.
        if (arguments.containsKey("deviceAddress") != that.arguments.containsKey("deviceAddress")) {
            return false;
        }
        if (getDeviceAddress() != null ? !getDeviceAddress().equals(that.getDeviceAddress()) : that.getDeviceAddress() != null) {
            return false;
        }
        if (arguments.containsKey("thv3SerialNumber") != that.arguments.containsKey("thv3SerialNumber")) {
            return false;
        }
        if (getThv3SerialNumber() != null ? !getThv3SerialNumber().equals(that.getThv3SerialNumber()) : that.getThv3SerialNumber() != null) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        // Hashes the two values with multiplier 31; if deviceAddress hashes to 2 and
        // thv3SerialNumber to 3, the result is (1*31+2)*31+3=1026.
        int result = 1;
        result = 31 * result + (getDeviceAddress() != null ? getDeviceAddress().hashCode() : 0);
        result = 31 * result + (getThv3SerialNumber() != null ? getThv3SerialNumber().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        // The printed label is Thv3ShareDeviceSettingsFragmentArgs, followed by both values in
        // braces.
        return "Thv3ShareDeviceSettingsFragmentArgs{"
                + "deviceAddress=" + getDeviceAddress()
                + ", thv3SerialNumber=" + getThv3SerialNumber()
                + "}";
    }
}

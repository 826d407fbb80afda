/*
 * Holds the three navigation arguments of the share-device details screen in a string-keyed map
 * and converts them to and from a Bundle. fromBundle and the Builder are the only ways to create
 * an instance; both fill all three keys, reject a null deviceAddress or thv3SerialNumber, and
 * allow a null deviceSku. Getters read the map, toBundle writes it back, and equals, hashCode and
 * toString compare or print the three values.
 */
package com.galtaren.android.thv3.sharedevices;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ShareDeviceDetailsFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to String value; every instance holds the keys deviceAddress,
     * thv3SerialNumber and deviceSku, with deviceSku possibly mapped to null.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ShareDeviceDetailsFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private ShareDeviceDetailsFragmentArgs(HashMap argumentsMap) {
        // Copies the Builder's map, so the new instance owns its entries.
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static ShareDeviceDetailsFragmentArgs fromBundle(Bundle bundle) {
        ShareDeviceDetailsFragmentArgs __result = new ShareDeviceDetailsFragmentArgs();
        // The class loader is set on the bundle before any value is read, so unparcelling uses
        // this class's loader.
        bundle.setClassLoader(ShareDeviceDetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("deviceAddress")) {
            String deviceAddress;
            deviceAddress = bundle.getString("deviceAddress");
            // A key that is present but holds null is rejected just like a missing key, both with
            // IllegalArgumentException.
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
        // deviceSku must be present as a key, but unlike the other two its value may be null; a
        // bundle with deviceSku mapped to null is accepted.
        if (bundle.containsKey("deviceSku")) {
            String deviceSku;
            deviceSku = bundle.getString("deviceSku");
            __result.arguments.put("deviceSku", deviceSku);
        } else {
            throw new IllegalArgumentException("Required argument \"deviceSku\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getDeviceAddress() {
        return (String) arguments.get("deviceAddress");
    }

    @SuppressWarnings("unchecked")
    public String getDeviceSku() {
        return (String) arguments.get("deviceSku");
    }

    @SuppressWarnings("unchecked")
    public String getThv3SerialNumber() {
        return (String) arguments.get("thv3SerialNumber");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Every key is written with putString, so a null deviceSku is stored as a null entry under
        // its key rather than left out.
        if (arguments.containsKey("deviceAddress")) {
            String deviceAddress = (String) arguments.get("deviceAddress");
            __result.putString("deviceAddress", deviceAddress);
        }
        if (arguments.containsKey("thv3SerialNumber")) {
            String thv3SerialNumber = (String) arguments.get("thv3SerialNumber");
            __result.putString("thv3SerialNumber", thv3SerialNumber);
        }
        if (arguments.containsKey("deviceSku")) {
            String deviceSku = (String) arguments.get("deviceSku");
            __result.putString("deviceSku", deviceSku);
        }
        return __result;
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
        ShareDeviceDetailsFragmentArgs that = (ShareDeviceDetailsFragmentArgs) object;
        // For each key, presence is compared first, then the value, with null counting as equal
        // only to null.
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
        if (arguments.containsKey("deviceSku") != that.arguments.containsKey("deviceSku")) {
            return false;
        }
        if (getDeviceSku() != null ? !getDeviceSku().equals(that.getDeviceSku()) : that.getDeviceSku() != null) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        // A 31-multiplier hash over the three values, with null counting as 0; if deviceAddress
        // hashes to 2, thv3SerialNumber to 3 and deviceSku is null, the result is 1*31+2=33, then
        // 33*31+3=1026, then 1026*31+0=31806.
        int result = 1;
        result = 31 * result + (getDeviceAddress() != null ? getDeviceAddress().hashCode() : 0);
        result = 31 * result + (getThv3SerialNumber() != null ? getThv3SerialNumber().hashCode() : 0);
        result = 31 * result + (getDeviceSku() != null ? getDeviceSku().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        // The printed label is Thv3ShareDeviceDetailsFragmentArgs, followed by the three values in
        // braces.
        return "Thv3ShareDeviceDetailsFragmentArgs{"
                + "deviceAddress=" + getDeviceAddress()
                + ", thv3SerialNumber=" + getThv3SerialNumber()
                + ", deviceSku=" + getDeviceSku()
                + "}";
    }

    @SuppressWarnings("unchecked")
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Each required value is checked as it is added, so a null thv3SerialNumber throws after
         * deviceAddress has already been stored in this builder.
         */
        public Builder(String deviceAddress, String thv3SerialNumber, String deviceSku) {
            if (deviceAddress == null) {
                throw new IllegalArgumentException("Argument \"deviceAddress\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("deviceAddress", deviceAddress);
            if (thv3SerialNumber == null) {
                throw new IllegalArgumentException("Argument \"thv3SerialNumber\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("thv3SerialNumber", thv3SerialNumber);
            // deviceSku is stored without a null check.
            this.arguments.put("deviceSku", deviceSku);
        }

        @SuppressWarnings("unchecked")
        public ShareDeviceDetailsFragmentArgs build() {
            // Each build returns a fresh args object holding its own copy of the builder's map.
            ShareDeviceDetailsFragmentArgs result = new ShareDeviceDetailsFragmentArgs(arguments);
            return result;
        }
    }
}

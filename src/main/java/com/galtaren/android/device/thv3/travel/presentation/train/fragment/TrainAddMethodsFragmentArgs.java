/*
 * Reads the two required string arguments of the add-methods screen from a Bundle into a private
 * map and exposes them through typed getters. fromBundle is the only way to create an instance,
 * and it either stores both values or throws IllegalArgumentException. So every instance holds
 * both keys with non-null values. equals, hashCode and toString are all built from the two
 * getters.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

import androidx.navigation.NavArgs;

import android.os.Bundle;

import java.util.HashMap;

public class TrainAddMethodsFragmentArgs implements NavArgs {

    /**
     * Raw map keyed by argument name; the getters cast the values back to String.
     */
    private final HashMap arguments = new HashMap();

    private TrainAddMethodsFragmentArgs() {
    }

    public static TrainAddMethodsFragmentArgs fromBundle(Bundle bundle) {
        TrainAddMethodsFragmentArgs __result = new TrainAddMethodsFragmentArgs();
        // Sets the class loader before any read, so class-based values in the bundle resolve
        // against this app's loader.
        bundle.setClassLoader(TrainAddMethodsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("trackingSerialNumber")) {
            String trackingSerialNumber;
            trackingSerialNumber = bundle.getString("trackingSerialNumber");
            // A key that is present but maps to null, or to a non-string value, makes getString
            // return null. That case lands here, not in the missing-key branch.
            if (trackingSerialNumber == null) {
                throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("trackingSerialNumber", trackingSerialNumber);
        } else {
            throw new IllegalArgumentException("Required argument \"trackingSerialNumber\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("trackingFirmwareVersion")) {
            String trackingFirmwareVersion;
            trackingFirmwareVersion = bundle.getString("trackingFirmwareVersion");
            if (trackingFirmwareVersion == null) {
                throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
        } else {
            throw new IllegalArgumentException("Required argument \"trackingFirmwareVersion\" is missing and does not have an android:defaultValue");
        }
        // Reached only after both keys were found with non-null strings.
        return __result;
    }

    public String getTrackingFirmwareVersion() {
        return (String) arguments.get("trackingFirmwareVersion");
    }

    public String getTrackingSerialNumber() {
        return (String) arguments.get("trackingSerialNumber");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TrainAddMethodsFragmentArgs that = (TrainAddMethodsFragmentArgs) object;
        // For instances made by fromBundle both presence checks always agree, so equality rests on
        // the string comparisons.
        if (arguments.containsKey("trackingSerialNumber") != that.arguments.containsKey("trackingSerialNumber")) {
            return false;
        }
        if (getTrackingSerialNumber() != null ? !getTrackingSerialNumber().equals(that.getTrackingSerialNumber()) : that.getTrackingSerialNumber() != null) {
            return false;
        }
        if (arguments.containsKey("trackingFirmwareVersion") != that.arguments.containsKey("trackingFirmwareVersion")) {
            return false;
        }
        if (getTrackingFirmwareVersion() != null ? !getTrackingFirmwareVersion().equals(that.getTrackingFirmwareVersion()) : that.getTrackingFirmwareVersion() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: serial "A" (hash 65) gives 31*1+65 = 96. Firmware "B" (hash 66) then gives
        // 31*96+66 = 3042.
        result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
        result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints both values through the getters, in declaration order.
        return "TrainAddMethodsFragmentArgs{"
                + "trackingSerialNumber=" + getTrackingSerialNumber()
                + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
                + "}";
    }
}

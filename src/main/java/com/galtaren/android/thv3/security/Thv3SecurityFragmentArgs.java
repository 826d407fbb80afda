/*
 * Holds the navigation argument for the security fragment: one required, non-null Thv3Device
 * stored under the key "device". fromBundle is the only way to build an instance, and it rejects a
 * missing or null value. toBundle writes the device back as Parcelable or Serializable, and
 * equals, hashCode and toString all read it through getDevice.
 */
package com.galtaren.android.thv3.security;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.data.thv3.model.Thv3Device;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class Thv3SecurityFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private Thv3SecurityFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static Thv3SecurityFragmentArgs fromBundle(Bundle bundle) {
        Thv3SecurityFragmentArgs __result = new Thv3SecurityFragmentArgs();
        // Sets the class loader first so the bundle can unmarshal the app's Thv3Device class.
        bundle.setClassLoader(Thv3SecurityFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("device")) {
            // The value is read only when Thv3Device implements Parcelable or Serializable;
            // otherwise this throws instead of reading.
            if (Parcelable.class.isAssignableFrom(Thv3Device.class) ||
                Serializable.class.isAssignableFrom(Thv3Device.class)) {
                Thv3Device device = (Thv3Device) bundle.get("device");
                if (device == null) {
                    throw new IllegalArgumentException(
                        "Argument \"device\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("device", device);
            } else {
                throw new UnsupportedOperationException(Thv3Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A bundle without the key fails here, since the argument has no default.
            throw new IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public Thv3Device getDevice() {
        return (Thv3Device) arguments.get("device");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("device")) {
            Thv3Device device = (Thv3Device) arguments.get("device");
            // Parcelable takes precedence; a null device also goes through putParcelable, which
            // stores a null entry.
            if (Parcelable.class.isAssignableFrom(Thv3Device.class) || device == null) {
                __result.putParcelable("device", (Parcelable) Parcelable.class.cast(device));
            } else if (Serializable.class.isAssignableFrom(Thv3Device.class)) {
                __result.putSerializable("device", (Serializable) Serializable.class.cast(device));
            } else {
                throw new UnsupportedOperationException(Thv3Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        Thv3SecurityFragmentArgs that = (Thv3SecurityFragmentArgs) object;
        // Key presence is compared first, then the devices by equals, with two nulls counting as
        // equal.
        if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
            return false;
        }
        return getDevice() != null ? getDevice().equals(that.getDevice()) : that.getDevice() == null;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: a device whose hashCode is 5 gives 31 + 5 = 36; with no device the result is
        // 31.
        result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Thv3SecurityFragmentArgs{" +
            "device=" + getDevice() +
            "}";
    }
}

/*
 * Holds the one required navigation argument, a DrateRoDevice under the key "speakerdevice".
 * Instances come from fromBundle, which reads a Bundle, or from Builder, which takes the device
 * directly. Both reject a missing or null device, so every instance holds a non-null value under
 * that key. toBundle writes the value back to a Bundle, and equals and hashCode compare by that
 * device.
 */
package com.galtaren.android.fendatro.pairing.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.data.fendatro.model.DrateRoDevice;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class BluetoothSuccessFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; every read casts the value back to DrateRoDevice.
     */
    private final HashMap arguments = new HashMap();

    private BluetoothSuccessFragmentArgs() {
    }

    private BluetoothSuccessFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    public static BluetoothSuccessFragmentArgs fromBundle(Bundle bundle) {
        BluetoothSuccessFragmentArgs __result = new BluetoothSuccessFragmentArgs();
        // Set before the get below so the bundle can rebuild the app's DrateRoDevice class when it
        // unparcels its contents.
        bundle.setClassLoader(BluetoothSuccessFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("speakerdevice")) {
            // Checked against the declared class, not the value, so a type that is neither
            // Parcelable nor Serializable ends in UnsupportedOperationException even when the key
            // is present.
            if (Parcelable.class.isAssignableFrom(DrateRoDevice.class) || Serializable.class.isAssignableFrom(DrateRoDevice.class)) {
                DrateRoDevice speakerDevice = (DrateRoDevice) bundle.get("speakerdevice");
                if (speakerDevice == null) {
                    throw new IllegalArgumentException("Argument \"speakerdevice\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("speakerdevice", speakerDevice);
                return __result;
            }
            throw new UnsupportedOperationException(DrateRoDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        throw new IllegalArgumentException("Required argument \"speakerdevice\" is missing and does not have an android:defaultValue");
    }

    public DrateRoDevice getSpeakerDevice() {
        return (DrateRoDevice) this.arguments.get("speakerdevice");
    }

    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("speakerdevice")) {
            DrateRoDevice speakerDevice = (DrateRoDevice) this.arguments.get("speakerdevice");
            // The branch depends on what DrateRoDevice implements. A Parcelable type, or a null
            // value, goes through putParcelable; otherwise a Serializable type goes through
            // putSerializable.
            if (Parcelable.class.isAssignableFrom(DrateRoDevice.class) || speakerDevice == null) {
                __result.putParcelable("speakerdevice", (Parcelable) Parcelable.class.cast(speakerDevice));
            } else if (Serializable.class.isAssignableFrom(DrateRoDevice.class)) {
                __result.putSerializable("speakerdevice", (Serializable) Serializable.class.cast(speakerDevice));
            } else {
                throw new UnsupportedOperationException(DrateRoDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        BluetoothSuccessFragmentArgs that = (BluetoothSuccessFragmentArgs) object;
        if (this.arguments.containsKey("speakerdevice") != that.arguments.containsKey("speakerdevice")) {
            return false;
        }
        if (getSpeakerDevice() != null) {
            if (!getSpeakerDevice().equals(that.getSpeakerDevice())) {
                return false;
            }
        } else if (that.getSpeakerDevice() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The result is 31 plus the device's hash; for example, a device hash of 5 gives 36. Equal
        // instances hold equal devices and so share a hash.
        int result = 1 * 31;
        DrateRoDevice speakerDevice = getSpeakerDevice();
        return result + (getSpeakerDevice() != null ? speakerDevice.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DrateRoBluetoothSuccessFragmentArgs{speakerdevice=" + getSpeakerDevice() + "}";
    }

    public static final class Builder {
        private final HashMap arguments;

        /**
         * Null is refused here, so build() always yields args that hold a device.
         */
        public Builder(DrateRoDevice speakerDevice) {
            this.arguments = new HashMap();
            if (speakerDevice == null) {
                throw new IllegalArgumentException("Argument \"speakerdevice\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("speakerdevice", speakerDevice);
        }

        public BluetoothSuccessFragmentArgs build() {
            // The private map constructor copies the builder's entries with putAll, so the args
            // keep their own map.
            BluetoothSuccessFragmentArgs result = new BluetoothSuccessFragmentArgs(this.arguments);
            return result;
        }
    }
}

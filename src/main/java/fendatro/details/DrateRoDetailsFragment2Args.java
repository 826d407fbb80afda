/*
 * Carries one device object between navigation destinations in an untyped map under a single
 * string key. A sender builds an instance with Builder and converts it with toBundle, and the
 * receiver restores it with fromBundle. Both creation paths reject a null device, so
 * getSpeakerDevice on such an instance returns non-null. equals, hashCode and toString look only
 * at that one entry.
 */
package fendatro.details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.galtaren.data.fendatro.model.DrateRoDevice;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation arguments for DrateRoDetailsFragment2, holding one required non-null
 * "speakerdevice" entry. The key string must stay identical in fromBundle, toBundle,
 * getSpeakerDevice and Builder.
 */
public class DrateRoDetailsFragment2Args implements NavArgs {

    /**
     * Untyped map, so each read casts back to DrateRoDevice.
     */
    private final HashMap arguments = new HashMap();

    private DrateRoDetailsFragment2Args() {
        
    }

    /**
     * Copies the Builder's entries rather than keeping its map, so every built instance owns a
     * separate map.
     */
    private DrateRoDetailsFragment2Args(HashMap argumentsMap) {
        
        arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static DrateRoDetailsFragment2Args fromBundle(Bundle bundle) {
        
        DrateRoDetailsFragment2Args __result = new DrateRoDetailsFragment2Args();
        // Sets the class loader before any read so the stored device can be restored with the
        // app's classes.
        bundle.setClassLoader(DrateRoDetailsFragment2Args.class.getClassLoader());
        if (!bundle.containsKey("speakerdevice")) {
            
            throw new IllegalArgumentException("Required argument \"speakerdevice\" is missing and does not have an android:defaultValue");
        }

        DrateRoDevice speakerDevice;
        // The test is on the class, not the value, so its outcome is fixed: a device type
        // implementing neither interface makes every call throw.
        if (Parcelable.class.isAssignableFrom(DrateRoDevice.class) || Serializable.class.isAssignableFrom(DrateRoDevice.class)) {
            speakerDevice = (DrateRoDevice) bundle.get("speakerdevice");
        } else {
            throw new UnsupportedOperationException(DrateRoDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        // A key that is present but holds null is rejected separately from a missing key.
        if (speakerDevice == null) {
            
            throw new IllegalArgumentException("Argument \"speakerdevice\" is marked as non-null but was passed a null value.");
        }

        __result.arguments.put("speakerdevice", speakerDevice);

        return __result;
    }

    public DrateRoDevice getSpeakerDevice() {
        return (DrateRoDevice) arguments.get("speakerdevice");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();

        // An instance whose map lacks the key produces an empty Bundle.
        if (arguments.containsKey("speakerdevice")) {
            DrateRoDevice speakerDevice = (DrateRoDevice) arguments.get("speakerdevice");
            // A null device takes this branch because Class.cast accepts null, so null is written
            // as a null Parcelable whatever the type implements.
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
        DrateRoDetailsFragment2Args that = (DrateRoDetailsFragment2Args) object;
        // Key presence is compared first, so a missing entry and an entry holding null are not
        // treated as equal.
        if (arguments.containsKey("speakerdevice") != that.arguments.containsKey("speakerdevice")) {
            return false;
        }
        if (getSpeakerDevice() != null ? !getSpeakerDevice().equals(that.getSpeakerDevice()) : that.getSpeakerDevice() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A null device adds 0, giving 31; otherwise the result is 31 plus the device's own hash.
        result = 31 * result + (getSpeakerDevice() != null ? getSpeakerDevice().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DrateRoDetailsFragment2Args{"
            + "speakerdevice=" + getSpeakerDevice()
            + "}";
    }

    public static final class Builder {

        private final HashMap arguments = new HashMap();

        /**
         * Null is rejected here, so build needs no check of its own.
         */
        public Builder(DrateRoDevice speakerDevice) {
            if (speakerDevice == null) {
                throw new IllegalArgumentException("Argument \"speakerdevice\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("speakerdevice", speakerDevice);
        }


        /**
         * Each call yields a new instance with its own copy of the map.
         */
        public DrateRoDetailsFragment2Args build() {
            DrateRoDetailsFragment2Args result = new DrateRoDetailsFragment2Args(arguments);
            return result;
        }
    }
}

/*
 * Converts the single required Epv3Device argument of the details screen between a navigation
 * Bundle and a typed object. fromBundle rejects a missing or null "device" value, and the Builder
 * rejects null up front. toBundle writes the value back as Parcelable or else Serializable. Each
 * instance keeps the argument in its own HashMap under "device", and equals, hashCode and toString
 * read it through getDevice().
 */
package epv3.details;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.epv3Data.model.Epv3Device;

import java.io.Serializable;
import java.util.HashMap;

public class Epv3DetailsFragmentArgs implements androidx.navigation.NavArgs {
    /**
     * Each instance gets a new map; the copying constructor means a Builder's map is never shared
     * with the built object.
     */
    private final HashMap args;

    private Epv3DetailsFragmentArgs() {
        this.args = new HashMap();
    }

    private Epv3DetailsFragmentArgs(HashMap argumentsMap) {
        this.args = new HashMap();
        this.args.putAll(argumentsMap);
    }

    public static Epv3DetailsFragmentArgs fromBundle(Bundle bundle) {
        Epv3DetailsFragmentArgs epv3DetailsFragmentArgs = new Epv3DetailsFragmentArgs();
        // Sets the class loader so the stored device object can be rebuilt with this app's classes
        // when read back.
        bundle.setClassLoader(Epv3DetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("device")) {
            // A runtime type check on the class itself; it throws before any read if Epv3Device is
            // neither Parcelable nor Serializable.
            if (!Parcelable.class.isAssignableFrom(Epv3Device.class) && !Serializable.class.isAssignableFrom(Epv3Device.class)) {
                throw new UnsupportedOperationException(Epv3Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that is present but holds null reaches the next check and throws.
            Epv3Device epv3Device = (Epv3Device) bundle.get("device");
            if (epv3Device == null) {
                throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
            }
            epv3DetailsFragmentArgs.args.put("device", epv3Device);
            return epv3DetailsFragmentArgs;
        }
        // Reached only when the key is absent, so an empty Bundle throws here.
        throw new IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue");
    }

    public Epv3Device getDevice() {
        return (Epv3Device) this.args.get("device");
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.args.containsKey("device")) {
            Epv3Device epv3Device = (Epv3Device) this.args.get("device");
            // Parcelable is tried first; a null device also takes this branch, which stores the
            // key with a null value.
            if (Parcelable.class.isAssignableFrom(Epv3Device.class) || epv3Device == null) {
                bundle.putParcelable("device", (Parcelable) Parcelable.class.cast(epv3Device));
            } else if (Serializable.class.isAssignableFrom(Epv3Device.class)) {
                bundle.putSerializable("device", (Serializable) Serializable.class.cast(epv3Device));
            } else {
                throw new UnsupportedOperationException(Epv3Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Epv3DetailsFragmentArgs epv3DetailsFragmentArgs = (Epv3DetailsFragmentArgs) obj;
        // Key presence is compared first, so an instance without the key never equals one that
        // holds it, even though getDevice() returns null for both.
        if (this.args.containsKey("device") != epv3DetailsFragmentArgs.args.containsKey("device")) {
            return false;
        }
        if (getDevice() == null ? epv3DetailsFragmentArgs.getDevice() == null : getDevice().equals(epv3DetailsFragmentArgs.getDevice())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Uses the 31-based scheme over the one field; for example, a null device gives 31 + 0 =
        // 31.
        return 31 + (getDevice() != null ? getDevice().hashCode() : 0);
    }

    public String toString() {
        return "Epv3DetailsFragment2Args{device=" + getDevice() + "}";
    }

    public static final class Builder {
        private final HashMap args;

        public Builder(Epv3Device epv3Device) {
            this.args = new HashMap();
            // Rejecting null here means every built instance carries a non-null device.
            if (epv3Device != null) {
                this.args.put("device", epv3Device);
                return;
            }
            throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
        }

        public Epv3DetailsFragmentArgs build() {
            // The map is copied, so calling build() twice gives two independent instances.
            return new Epv3DetailsFragmentArgs(this.args);
        }
    }
}

/*
 * Turns a navigation argument Bundle into a read-only holder for a city search: hotel name, hotel
 * location, check-in and check-out longs, and two tracking strings. The constructor is private, so
 * fromBundle is the only way to get an instance. It reads each key in a fixed order, stores it in
 * a private map, and throws on the first missing key, so every built object holds all six keys.
 * The getters read back from that map, and equals, hashCode and toString are built only from the
 * getters, giving value semantics over the six arguments.
 */
package app.hotel.search;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtaren.data.thv3.travel.model.HotelLocation;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class HotelCitySearchFragmentArgs implements NavArgs {
    /**
     * Maps each argument name to its boxed value and is written only inside fromBundle. It is a
     * raw map, so every getter casts what it reads.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private so that fromBundle, which checks every required key, is the only way to build an
     * instance.
     */
    private HotelCitySearchFragmentArgs() {
    }

    @NonNull
    public static HotelCitySearchFragmentArgs fromBundle(@NonNull Bundle bundle) {
        HotelCitySearchFragmentArgs __result = new HotelCitySearchFragmentArgs();
        // Sets the bundle's class loader to this app's loader before any read, so unparcelling the
        // HotelLocation value can resolve app classes and not only framework ones.
        bundle.setClassLoader(HotelCitySearchFragmentArgs.class.getClassLoader());
        // The hotelName key is required, but its value is not null-checked: a key mapped to null
        // passes, and getHotelName then returns null.
        if (bundle.containsKey("hotelName")) {
            String hotelName;
            hotelName = bundle.getString("hotelName");

            __result.arguments.put("hotelName", hotelName);
        } else {
            throw new IllegalArgumentException("Required argument \"hotelName\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("hotelLocation")) {
            HotelLocation hotelLocation;
            // Both checks depend only on how HotelLocation is declared, so the same branch is
            // taken on every call. If HotelLocation implements neither interface, any bundle
            // carrying hotelLocation throws UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(HotelLocation.class) ||
                    Serializable.class.isAssignableFrom(HotelLocation.class)) {
                // The cast throws ClassCastException if the key holds another type. A null value
                // is accepted, since nothing checks for it here.
                hotelLocation = (HotelLocation) bundle.get("hotelLocation");
            } else {
                throw new UnsupportedOperationException(HotelLocation.class.getName() +
                        " must implement Parcelable or Serializable or must be an Enum.");
            }

            __result.arguments.put("hotelLocation", hotelLocation);
        } else {
            throw new IllegalArgumentException("Required argument \"hotelLocation\" is missing and does not have an android:defaultValue");
        }
        // Bundle.getLong returns 0 when the stored value is not a long, so a mistyped checkInDate
        // reads as 0 instead of failing.
        if (bundle.containsKey("checkInDate")) {
            long checkInDate;
            checkInDate = bundle.getLong("checkInDate");

            __result.arguments.put("checkInDate", checkInDate);
        } else {
            throw new IllegalArgumentException("Required argument \"checkInDate\" is missing and does not have an android:defaultValue");
        }
        // Same rule as checkInDate: the key must be present, and a mistyped value reads as 0.
        if (bundle.containsKey("checkOutDate")) {
            long checkOutDate;
            checkOutDate = bundle.getLong("checkOutDate");

            __result.arguments.put("checkOutDate", checkOutDate);
        } else {
            throw new IllegalArgumentException("Required argument \"checkOutDate\" is missing and does not have an android:defaultValue");
        }
        // Unlike hotelName and hotelLocation, both tracking strings must be present and non-null;
        // a null value throws IllegalArgumentException.
        if (bundle.containsKey("trackingSerialNumber")) {
            String trackingSerialNumber;
            trackingSerialNumber = bundle.getString("trackingSerialNumber");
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
        // Reached only when all six keys were found.
        return __result;
    }

    @SuppressWarnings("unchecked")
    public long getCheckInDate() {
        // fromBundle stored a boxed Long under this key, which is always present, so the cast
        // unboxes without meeting null.
        return (long) arguments.get("checkInDate");
    }

    @SuppressWarnings("unchecked")
    public long getCheckOutDate() {
        return (long) arguments.get("checkOutDate");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public HotelLocation getHotelLocation() {
        return (HotelLocation) arguments.get("hotelLocation");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getHotelName() {
        return (String) arguments.get("hotelName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTrackingFirmwareVersion() {
        return (String) arguments.get("trackingFirmwareVersion");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTrackingSerialNumber() {
        return (String) arguments.get("trackingSerialNumber");
    }

    /**
     * Compares key presence and then value for each argument in declaration order, stopping at the
     * first difference. Because fromBundle always stores all six keys, the containsKey checks
     * always agree and the result rests on the values. A null hotelName or hotelLocation equals
     * only another null.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        HotelCitySearchFragmentArgs that = (HotelCitySearchFragmentArgs) object;
        if (arguments.containsKey("hotelName") != that.arguments.containsKey("hotelName")) {
            return false;
        }
        if (getHotelName() != null ? !getHotelName().equals(that.getHotelName()) : that.getHotelName() != null) {
            return false;
        }
        if (arguments.containsKey("hotelLocation") != that.arguments.containsKey("hotelLocation")) {
            return false;
        }
        if (getHotelLocation() != null ? !getHotelLocation().equals(that.getHotelLocation()) : that.getHotelLocation() != null) {
            return false;
        }
        if (arguments.containsKey("checkInDate") != that.arguments.containsKey("checkInDate")) {
            return false;
        }
        // The dates are primitive longs, so != compares their values directly.
        if (getCheckInDate() != that.getCheckInDate()) {
            return false;
        }
        if (arguments.containsKey("checkOutDate") != that.arguments.containsKey("checkOutDate")) {
            return false;
        }
        if (getCheckOutDate() != that.getCheckOutDate()) {
            return false;
        }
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

    /**
     * Combines the six values by multiplying by 31 in the same order equals compares them, so
     * equal objects get equal hashes. A null string or location adds 0.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + ((getHotelName() != null ? getHotelName().hashCode() : 0));
        result = 31 * result + ((getHotelLocation() != null ? getHotelLocation().hashCode() : 0));
        // Folds the long to 32 bits by XOR of its high and low halves: for 4294967298 (high half
        // 1, low half 2) the term is 1 ^ 2 = 3.
        result = 31 * result + (int) (getCheckInDate() ^ (getCheckInDate() >>> 32));
        result = 31 * result + (int) (getCheckOutDate() ^ (getCheckOutDate() >>> 32));
        result = 31 * result + ((getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0));
        result = 31 * result + ((getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0));
        return result;
    }

    @Override
    public String toString() {
        // Reads each argument through its getter, so a null name or location prints as "null".
        return "HotelCitySearchFragmentArgs{"
                + "hotelName=" + getHotelName()
                + ", hotelLocation=" + getHotelLocation()
                + ", checkInDate=" + getCheckInDate()
                + ", checkOutDate=" + getCheckOutDate()
                + ", trackingSerialNumber=" + getTrackingSerialNumber()
                + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
                + "}";
    }
}

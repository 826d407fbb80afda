/*
 * Turns a navigation argument Bundle into a read-only holder for a hotel period pick: a breadcrumb
 * array, hotel name, location and phone, check-in and check-out longs, and two tracking strings.
 * The constructor is private, so fromBundle is the only way to get an instance. It reads the eight
 * keys in a fixed order into a private map and throws on the first missing key. It also rejects
 * null for every argument except hotelPhone. The getters read the map back, and equals, hashCode
 * and toString are built only from those getters.
 */
package app.hotel.search;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb;
import com.galtaren.data.thv3.travel.model.HotelLocation;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class HotelPeriodPickerFragmentArgs implements NavArgs {
    /**
     * Maps each argument name to its value, with longs boxed and breadcrumb kept as a typed array.
     * It is a raw map, so every getter casts, and only fromBundle writes to it.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private so that fromBundle, which checks all eight keys, is the only way to build an
     * instance.
     */
    private HotelPeriodPickerFragmentArgs() {
    }

    @NonNull
    public static HotelPeriodPickerFragmentArgs fromBundle(@NonNull Bundle bundle) {
        HotelPeriodPickerFragmentArgs __result = new HotelPeriodPickerFragmentArgs();
        // Sets the bundle's class loader to this app's loader before any read, so the parcelled
        // breadcrumbs and HotelLocation can be rebuilt from app classes.
        bundle.setClassLoader(HotelPeriodPickerFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("breadcrumb")) {
            SearchBreadcrumb[] breadcrumb;
            // The bundle hands back a Parcelable[], which cannot be cast to SearchBreadcrumb[].
            // The elements are copied into a new typed array instead.
            Parcelable[] __array = bundle.getParcelableArray("breadcrumb");
            if (__array != null) {
                breadcrumb = new SearchBreadcrumb[__array.length];
                // System.arraycopy checks each element's type at run time: an element that is not
                // a SearchBreadcrumb throws ArrayStoreException. An empty array copies to an empty
                // array and is accepted.
                System.arraycopy(__array, 0, breadcrumb, 0, __array.length);
            } else {
                breadcrumb = null;
            }
            // A key mapped to null, or to something getParcelableArray cannot return as an array,
            // ends up as null here and is rejected.
            if (breadcrumb == null) {
                throw new IllegalArgumentException("Argument \"breadcrumb\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("breadcrumb", breadcrumb);
        } else {
            throw new IllegalArgumentException("Required argument \"breadcrumb\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("hotelName")) {
            String hotelName;
            hotelName = bundle.getString("hotelName");
            if (hotelName == null) {
                throw new IllegalArgumentException("Argument \"hotelName\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("hotelName", hotelName);
        } else {
            throw new IllegalArgumentException("Required argument \"hotelName\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("hotelLocation")) {
            HotelLocation hotelLocation;
            // Both checks depend only on how HotelLocation is declared, so the same branch is
            // taken on every call. If HotelLocation implements neither interface, every bundle
            // carrying hotelLocation throws UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(HotelLocation.class) ||
                    Serializable.class.isAssignableFrom(HotelLocation.class)) {
                // The cast throws ClassCastException if the key holds another type. Unlike the
                // city search args, a null location is then rejected below.
                hotelLocation = (HotelLocation) bundle.get("hotelLocation");
            } else {
                throw new UnsupportedOperationException(HotelLocation.class.getName() +
                        " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (hotelLocation == null) {
                throw new IllegalArgumentException("Argument \"hotelLocation\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("hotelLocation", hotelLocation);
        } else {
            throw new IllegalArgumentException("Required argument \"hotelLocation\" is missing and does not have an android:defaultValue");
        }
        // hotelPhone is the only argument that may be null: the key must exist, but its value is
        // stored without a null check, so getHotelPhone can return null.
        if (bundle.containsKey("hotelPhone")) {
            String hotelPhone;
            hotelPhone = bundle.getString("hotelPhone");

            __result.arguments.put("hotelPhone", hotelPhone);
        } else {
            throw new IllegalArgumentException("Required argument \"hotelPhone\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("checkInDate")) {
            long checkInDate;
            // Bundle.getLong returns 0 when the stored value is not a long, so a mistyped check-in
            // or check-out date reads as 0 instead of failing.
            checkInDate = bundle.getLong("checkInDate");

            __result.arguments.put("checkInDate", checkInDate);
        } else {
            throw new IllegalArgumentException("Required argument \"checkInDate\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("checkOutDate")) {
            long checkOutDate;
            checkOutDate = bundle.getLong("checkOutDate");

            __result.arguments.put("checkOutDate", checkOutDate);
        } else {
            throw new IllegalArgumentException("Required argument \"checkOutDate\" is missing and does not have an android:defaultValue");
        }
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
        // Reached only when all eight keys were found and every non-null argument passed its
        // check.
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SearchBreadcrumb[] getBreadcrumbs() {
        // Returns the array stored in the map itself, so a change to its elements is seen by later
        // calls and by equals and hashCode.
        return (SearchBreadcrumb[]) arguments.get("breadcrumb");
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
    @NonNull
    public HotelLocation getHotelLocation() {
        return (HotelLocation) arguments.get("hotelLocation");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getHotelName() {
        return (String) arguments.get("hotelName");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getHotelPhone() {
        return (String) arguments.get("hotelPhone");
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
     * first difference. Since fromBundle always stores all eight keys, the containsKey checks
     * always agree, and only the values decide.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        HotelPeriodPickerFragmentArgs that = (HotelPeriodPickerFragmentArgs) object;
        if (arguments.containsKey("breadcrumb") != that.arguments.containsKey("breadcrumb")) {
            return false;
        }
        // Arrays.equals compares the breadcrumbs element by element with equals, so two separate
        // arrays with equal contents count as equal.
        if (!Arrays.equals(getBreadcrumbs(), that.getBreadcrumbs())) {
            return false;
        }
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
        if (arguments.containsKey("hotelPhone") != that.arguments.containsKey("hotelPhone")) {
            return false;
        }
        // hotelPhone is the only field here that can be null, and a null phone equals only another
        // null phone.
        if (getHotelPhone() != null ? !getHotelPhone().equals(that.getHotelPhone()) : that.getHotelPhone() != null) {
            return false;
        }
        if (arguments.containsKey("checkInDate") != that.arguments.containsKey("checkInDate")) {
            return false;
        }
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
     * Combines the eight values by multiplying by 31 in the same order equals compares them, so
     * equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = 1;
        // Arrays.hashCode hashes the breadcrumbs by content, matching the Arrays.equals test in
        // equals. An empty array contributes 1.
        result = 31 * result + Arrays.hashCode(getBreadcrumbs());
        result = 31 * result + ((getHotelName() != null ? getHotelName().hashCode() : 0));
        result = 31 * result + ((getHotelLocation() != null ? getHotelLocation().hashCode() : 0));
        result = 31 * result + ((getHotelPhone() != null ? getHotelPhone().hashCode() : 0));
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
        // Reads each argument through its getter in declaration order.
        return "HotelPeriodPickerFragmentArgs{"
                + "breadcrumb=" + getBreadcrumbs()
                + ", hotelName=" + getHotelName()
                + ", hotelLocation=" + getHotelLocation()
                + ", hotelPhone=" + getHotelPhone()
                + ", checkInDate=" + getCheckInDate()
                + ", checkOutDate=" + getCheckOutDate()
                + ", trackingSerialNumber=" + getTrackingSerialNumber()
                + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
                + "}";
    }
}

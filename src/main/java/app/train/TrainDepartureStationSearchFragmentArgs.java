/*
 * Holds the navigation arguments for a departure-station search screen, read from a Bundle into a
 * raw HashMap keyed by argument name. fromBundle requires all nine keys. breadcrumb, departureCity
 * and the two tracking strings must also be non-null, while departureStation, arrivalCity and
 * arrivalStation may be null. Typed getters cast entries back out of the map. equals, hashCode and
 * toString all walk every argument in the same fixed order, and the private constructor leaves
 * fromBundle as the only way to build an instance.
 */
package app.train;

import androidx.navigation.NavArgs;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb;
import com.galtaren.data.thv3.travel.model.City;
import com.galtaren.data.thv3.travel.model.TrainStation;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class TrainDepartureStationSearchFragmentArgs implements NavArgs {
    /**
     * Raw map with mixed value types: a SearchBreadcrumb array, City and TrainStation objects (or
     * null), two Long dates and two Strings; each getter casts its own entry back.
     */
    private final HashMap arguments = new HashMap();

    private TrainDepartureStationSearchFragmentArgs() {
    }

    public static TrainDepartureStationSearchFragmentArgs fromBundle(Bundle bundle) {
        TrainDepartureStationSearchFragmentArgs __result = new TrainDepartureStationSearchFragmentArgs();
        // Setting this class's loader lets the Bundle rebuild Parcelable and Serializable objects
        // whose classes come from this app.
        bundle.setClassLoader(TrainDepartureStationSearchFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("breadcrumb")) {
            SearchBreadcrumb[] breadcrumb;
            // getParcelableArray returns Parcelable[], not SearchBreadcrumb[], so the elements are
            // copied into a typed array; System.arraycopy throws ArrayStoreException if any
            // element is not a SearchBreadcrumb, and an empty array yields an empty breadcrumb,
            // which is accepted.
            Parcelable[] __breadcrumbParcelableArray = bundle.getParcelableArray("breadcrumb");
            if (__breadcrumbParcelableArray != null) {
                breadcrumb = new SearchBreadcrumb[__breadcrumbParcelableArray.length];
                System.arraycopy(__breadcrumbParcelableArray, 0, breadcrumb, 0, __breadcrumbParcelableArray.length);
            } else {
                breadcrumb = null;
            }
            // A present key holding null counts as a caller error, the same as a missing key, but
            // with a different message.
            if (breadcrumb == null) {
                throw new IllegalArgumentException("Argument \"breadcrumb\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("breadcrumb", breadcrumb);
        } else {
            throw new IllegalArgumentException("Required argument \"breadcrumb\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("departureCity")) {
            // Type-level guard: if City implemented neither interface, reading fails with
            // UnsupportedOperationException before any value is touched; the same check repeats
            // for each City and TrainStation argument.
            if (!Parcelable.class.isAssignableFrom(City.class) && !Serializable.class.isAssignableFrom(City.class)) {
                throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // Read untyped and then cast, so a value of another type stored under this key throws
            // ClassCastException here.
            City departureCity = (City) bundle.get("departureCity");
            if (departureCity == null) {
                throw new IllegalArgumentException("Argument \"departureCity\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("departureCity", departureCity);
        } else {
            throw new IllegalArgumentException("Required argument \"departureCity\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("departureStation")) {
            if (!Parcelable.class.isAssignableFrom(TrainStation.class) && !Serializable.class.isAssignableFrom(TrainStation.class)) {
                throw new UnsupportedOperationException(TrainStation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            TrainStation departureStation = (TrainStation) bundle.get("departureStation");
            // Unlike departureCity, a null station is stored as is; the getter then returns null.
            __result.arguments.put("departureStation", departureStation);
        } else {
            throw new IllegalArgumentException("Required argument \"departureStation\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("departureDate")) {
            long departureDate;
            // Bundle.getLong returns 0 if the stored value is not a long, so a present key of the
            // wrong type reads as 0 instead of failing.
            departureDate = bundle.getLong("departureDate");
            __result.arguments.put("departureDate", departureDate);
        } else {
            throw new IllegalArgumentException("Required argument \"departureDate\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("arrivalCity")) {
            if (!Parcelable.class.isAssignableFrom(City.class) && !Serializable.class.isAssignableFrom(City.class)) {
                throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            City arrivalCity = (City) bundle.get("arrivalCity");
            // arrivalCity may be null, unlike departureCity.
            __result.arguments.put("arrivalCity", arrivalCity);
        } else {
            throw new IllegalArgumentException("Required argument \"arrivalCity\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("arrivalStation")) {
            if (!Parcelable.class.isAssignableFrom(TrainStation.class) && !Serializable.class.isAssignableFrom(TrainStation.class)) {
                throw new UnsupportedOperationException(TrainStation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            TrainStation arrivalStation = (TrainStation) bundle.get("arrivalStation");
            __result.arguments.put("arrivalStation", arrivalStation);
        } else {
            throw new IllegalArgumentException("Required argument \"arrivalStation\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("arrivalDate")) {
            long arrivalDate;
            arrivalDate = bundle.getLong("arrivalDate");
            __result.arguments.put("arrivalDate", arrivalDate);
        } else {
            throw new IllegalArgumentException("Required argument \"arrivalDate\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("trackingSerialNumber")) {
            String trackingSerialNumber;
            // getString yields null both for a stored null and for a value that is not a String,
            // and either case is rejected.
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
        // Reached only when all nine keys were present and every non-null rule held, so every
        // instance holds all nine entries.
        return __result;
    }

    @SuppressWarnings("unchecked")
    public City getArrivalCity() {
        return (City) arguments.get("arrivalCity");
    }

    public long getArrivalDate() {
        // Unboxes the stored Long; fromBundle always stores this key, so the value is never
        // missing.
        return (long) arguments.get("arrivalDate");
    }

    @SuppressWarnings("unchecked")
    public TrainStation getArrivalStation() {
        return (TrainStation) arguments.get("arrivalStation");
    }

    public SearchBreadcrumb[] getBreadcrumb() {
        // Returns the stored array itself, not a copy, so changes to its elements show up in this
        // object's equals and hashCode.
        return (SearchBreadcrumb[]) arguments.get("breadcrumb");
    }

    @SuppressWarnings("unchecked")
    public City getDepartureCity() {
        return (City) arguments.get("departureCity");
    }

    @SuppressWarnings("unchecked")
    public TrainStation getDepartureStation() {
        return (TrainStation) arguments.get("departureStation");
    }

    public long getDepartureDate() {
        return (long) arguments.get("departureDate");
    }

    public String getTrackingSerialNumber() {
        return (String) arguments.get("trackingSerialNumber");
    }

    public String getTrackingFirmwareVersion() {
        return (String) arguments.get("trackingFirmwareVersion");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TrainDepartureStationSearchFragmentArgs that = (TrainDepartureStationSearchFragmentArgs) object;
        // Since every instance holds all nine keys, these containsKey comparisons always agree
        // here, and the result is decided by the value comparisons that follow.
        if (arguments.containsKey("breadcrumb") != that.arguments.containsKey("breadcrumb")) {
            return false;
        }
        // Arrays.equals compares element by element and treats two null arrays as equal.
        if (!Arrays.equals(getBreadcrumb(), that.getBreadcrumb())) {
            return false;
        }
        if (arguments.containsKey("departureCity") != that.arguments.containsKey("departureCity")) {
            return false;
        }
        // Null-safe equality: two nulls match, one null against a value does not, otherwise
        // City.equals decides.
        if (getDepartureCity() != null ? !getDepartureCity().equals(that.getDepartureCity()) : that.getDepartureCity() != null) {
            return false;
        }
        if (arguments.containsKey("departureStation") != that.arguments.containsKey("departureStation")) {
            return false;
        }
        if (getDepartureStation() != null ? !getDepartureStation().equals(that.getDepartureStation()) : that.getDepartureStation() != null) {
            return false;
        }
        if (arguments.containsKey("departureDate") != that.arguments.containsKey("departureDate")) {
            return false;
        }
        // Dates are compared as primitives, so identical millisecond values match exactly.
        if (getDepartureDate() != that.getDepartureDate()) {
            return false;
        }
        if (arguments.containsKey("arrivalCity") != that.arguments.containsKey("arrivalCity")) {
            return false;
        }
        if (getArrivalCity() != null ? !getArrivalCity().equals(that.getArrivalCity()) : that.getArrivalCity() != null) {
            return false;
        }
        if (arguments.containsKey("arrivalStation") != that.arguments.containsKey("arrivalStation")) {
            return false;
        }
        if (getArrivalStation() != null ? !getArrivalStation().equals(that.getArrivalStation()) : that.getArrivalStation() != null) {
            return false;
        }
        if (arguments.containsKey("arrivalDate") != that.arguments.containsKey("arrivalDate")) {
            return false;
        }
        if (getArrivalDate() != that.getArrivalDate()) {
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

    @Override
    public int hashCode() {
        int result = 1;
        // Content-based array hash, so two args that are equal under Arrays.equals also hash the
        // same.
        result = 31 * result + Arrays.hashCode(getBreadcrumb());
        // A null object contributes 0; the multiply-by-31 chain keeps the order of fields
        // significant.
        result = 31 * result + (getDepartureCity() != null ? getDepartureCity().hashCode() : 0);
        result = 31 * result + (getDepartureStation() != null ? getDepartureStation().hashCode() : 0);
        // Folds the 64-bit date into 32 bits by XOR-ing its high and low halves; for example
        // 0x0000000100000001 gives 1 XOR 1, which is 0.
        result = 31 * result + (int) (getDepartureDate() ^ (getDepartureDate() >>> 32));
        result = 31 * result + (getArrivalCity() != null ? getArrivalCity().hashCode() : 0);
        result = 31 * result + (getArrivalStation() != null ? getArrivalStation().hashCode() : 0);
        result = 31 * result + (int) (getArrivalDate() ^ (getArrivalDate() >>> 32));
        result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
        result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Arrays print with Object.toString, so breadcrumb shows as a type tag and identity hash
        // rather than its elements.
        return "TrainDepartureStationSearchFragmentArgs{"
                + "breadcrumb=" + getBreadcrumb()
                + ", departureCity=" + getDepartureCity()
                + ", departureStation=" + getDepartureStation()
                + ", departureDate=" + getDepartureDate()
                + ", arrivalCity=" + getArrivalCity()
                + ", arrivalStation=" + getArrivalStation()
                + ", arrivalDate=" + getArrivalDate()
                + ", trackingSerialNumber=" + getTrackingSerialNumber()
                + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
                + "}";
    }
}

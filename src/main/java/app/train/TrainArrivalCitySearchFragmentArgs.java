/*
 * Typed navigation arguments for an arrival city search screen, read from a Bundle and held in a
 * map keyed by argument name. fromBundle is the only way to build an instance: it checks each key
 * in a fixed order and throws on the first one missing or wrongly null, so every instance it
 * returns holds all nine keys. The getters cast map values back to their types, and equals,
 * hashCode and toString cover the same nine arguments in the same order.
 */
package app.train;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb;
import com.galtaren.data.thv3.travel.model.City;
import com.galtaren.data.thv3.travel.model.TrainStation;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class TrainArrivalCitySearchFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to value; dates are stored boxed as Long, breadcrumbs as a
     * SearchBreadcrumb array, and arrivalCity and arrivalStation may map to null.
     */
    private final HashMap arguments;

    /**
     * Private so instances come only from fromBundle, which fills the map before returning.
     */
    private TrainArrivalCitySearchFragmentArgs() {
        this.arguments = new HashMap();
    }

    /**
     * Checks arguments in this order: breadcrumb, departureCity, departureStation, departureDate,
     * arrivalCity, arrivalStation, arrivalDate, trackingSerialNumber, trackingFirmwareVersion,
     * throwing IllegalArgumentException at the first missing one. For example, a bundle lacking
     * both departureDate and arrivalDate reports departureDate, and an empty bundle reports
     * breadcrumb. Null is rejected for every object argument except arrivalCity and
     * arrivalStation. The bundle itself must be non-null.
     */
    public static TrainArrivalCitySearchFragmentArgs fromBundle(Bundle bundle) {
        TrainArrivalCitySearchFragmentArgs __result = new TrainArrivalCitySearchFragmentArgs();
        // Sets this class's loader on the bundle before any read, so app-defined Parcelable types
        // such as City and TrainStation can be unparcelled.
        bundle.setClassLoader(TrainArrivalCitySearchFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("breadcrumb")) {
            // getParcelableArray yields a Parcelable[], which cannot be cast to
            // SearchBreadcrumb[]; the elements are copied into a new typed array instead, and
            // arraycopy throws ArrayStoreException if any element is not a SearchBreadcrumb.
            Parcelable[] parcelableArray = bundle.getParcelableArray("breadcrumb");
            SearchBreadcrumb[] breadcrumb;
            if (parcelableArray != null) {
                breadcrumb = new SearchBreadcrumb[parcelableArray.length];
                System.arraycopy(parcelableArray, 0, breadcrumb, 0, parcelableArray.length);
            } else {
                breadcrumb = null;
            }
            // A present key holding null is reported as a null value, with a different message
            // from a missing key.
            if (breadcrumb == null) {
                throw new IllegalArgumentException("Argument \"breadcrumb\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("breadcrumb", breadcrumb);
            if (bundle.containsKey("departureCity")) {
                // The result depends only on City's declared interfaces, not on the bundle; when
                // it fails, the far else branch throws UnsupportedOperationException instead of
                // reading.
                if (Parcelable.class.isAssignableFrom(City.class) || Serializable.class.isAssignableFrom(City.class)) {
                    // The cast throws ClassCastException if the key holds some other type.
                    City departureCity = (City) bundle.get("departureCity");
                    if (departureCity == null) {
                        throw new IllegalArgumentException("Argument \"departureCity\" is marked as non-null but was passed a null value.");
                    }
                    __result.arguments.put("departureCity", departureCity);
                    if (bundle.containsKey("departureStation")) {
                        if (Parcelable.class.isAssignableFrom(TrainStation.class) || Serializable.class.isAssignableFrom(TrainStation.class)) {
                            TrainStation departureStation = (TrainStation) bundle.get("departureStation");
                            if (departureStation == null) {
                                throw new IllegalArgumentException("Argument \"departureStation\" is marked as non-null but was passed a null value.");
                            }
                            __result.arguments.put("departureStation", departureStation);
                            if (bundle.containsKey("departureDate")) {
                                // getLong yields 0 when the stored value is not a long, so a
                                // mistyped date becomes 0 rather than throwing.
                                long departureDate = bundle.getLong("departureDate");
                                __result.arguments.put("departureDate", departureDate);
                                if (bundle.containsKey("arrivalCity")) {
                                    if (Parcelable.class.isAssignableFrom(City.class) || Serializable.class.isAssignableFrom(City.class)) {
                                        City arrivalCity = (City) bundle.get("arrivalCity");
                                        // No null check here: arrivalCity may be null, and equals
                                        // and hashCode handle that case.
                                        __result.arguments.put("arrivalCity", arrivalCity);
                                        if (bundle.containsKey("arrivalStation")) {
                                            if (Parcelable.class.isAssignableFrom(TrainStation.class) || Serializable.class.isAssignableFrom(TrainStation.class)) {
                                                TrainStation arrivalStation = (TrainStation) bundle.get("arrivalStation");
                                                // Likewise, arrivalStation is stored even when null.
                                                __result.arguments.put("arrivalStation", arrivalStation);
                                                if (bundle.containsKey("arrivalDate")) {
                                                    long arrivalDate = bundle.getLong("arrivalDate");
                                                    __result.arguments.put("arrivalDate", arrivalDate);
                                                    // From here the nesting flips: the missing-key check
                                                    // comes first, and absent and null values get
                                                    // separate messages.
                                                    if (!bundle.containsKey("trackingSerialNumber")) {
                                                        throw new IllegalArgumentException("Required argument \"trackingSerialNumber\" is missing and does not have an android:defaultValue");
                                                    } else if (bundle.getString("trackingSerialNumber") == null) {
                                                        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
                                                    } else {
                                                        __result.arguments.put("trackingSerialNumber", bundle.getString("trackingSerialNumber"));
                                                        if (!bundle.containsKey("trackingFirmwareVersion")) {
                                                            throw new IllegalArgumentException("Required argument \"trackingFirmwareVersion\" is missing and does not have an android:defaultValue");
                                                        } else if (bundle.getString("trackingFirmwareVersion") != null) {
                                                            __result.arguments.put("trackingFirmwareVersion", bundle.getString("trackingFirmwareVersion"));
                                                            // The only exit that returns, reached after all nine
                                                            // arguments are stored.
                                                            return __result;
                                                        } else {
                                                            throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
                                                        }
                                                    }
                                                } else {
                                                    throw new IllegalArgumentException("Required argument \"arrivalDate\" is missing and does not have an android:defaultValue");
                                                }
                                            } else {
                                                throw new UnsupportedOperationException(TrainStation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                                            }
                                        } else {
                                            throw new IllegalArgumentException("Required argument \"arrivalStation\" is missing and does not have an android:defaultValue");
                                        }
                                    } else {
                                        throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                                    }
                                } else {
                                    throw new IllegalArgumentException("Required argument \"arrivalCity\" is missing and does not have an android:defaultValue");
                                }
                            } else {
                                throw new IllegalArgumentException("Required argument \"departureDate\" is missing and does not have an android:defaultValue");
                            }
                        } else {
                            throw new UnsupportedOperationException(TrainStation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                        }
                    } else {
                        throw new IllegalArgumentException("Required argument \"departureStation\" is missing and does not have an android:defaultValue");
                    }
                } else {
                    throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                throw new IllegalArgumentException("Required argument \"departureCity\" is missing and does not have an android:defaultValue");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"breadcrumb\" is missing and does not have an android:defaultValue");
        }
    }

    /**
     * May return null, since fromBundle accepts a null arrivalCity.
     */
    public City getArrivalCity() {
        return (City) this.arguments.get("arrivalCity");
    }

    /**
     * Unboxes the stored Long; on any instance from fromBundle the key is present, so this cannot
     * hit a null.
     */
    public long getArrivalDate() {
        return ((Long) this.arguments.get("arrivalDate")).longValue();
    }

    public TrainStation getArrivalStation() {
        return (TrainStation) this.arguments.get("arrivalStation");
    }

    /**
     * Returns the stored array itself, so changes to its elements show up in this object and in
     * its equals and hashCode.
     */
    public SearchBreadcrumb[] getBreadcrumbs() {
        return (SearchBreadcrumb[]) this.arguments.get("breadcrumb");
    }

    /**
     * Non-null on instances from fromBundle, which rejects a null departureCity.
     */
    public City getDepartureCity() {
        return (City) this.arguments.get("departureCity");
    }

    /**
     * Compares argument by argument in fromBundle's order, first requiring both objects to hold or
     * lack each key, then comparing values null-safely; breadcrumb arrays compare element by
     * element with Arrays.equals, dates by numeric value, and other objects with their own equals.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Uses getClass equality, not instanceof, so a subclass instance never equals a base one.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        // The cast cannot fail after the getClass check.
        TrainArrivalCitySearchFragmentArgs that = (TrainArrivalCitySearchFragmentArgs) object;
        if (this.arguments.containsKey("breadcrumb") != that.arguments.containsKey("breadcrumb")) {
            return false;
        }
        if (getBreadcrumbs() != null) {
            if (!Arrays.equals(getBreadcrumbs(), that.getBreadcrumbs())) {
                return false;
            }
        } else if (that.getBreadcrumbs() != null) {
            return false;
        }
        if (this.arguments.containsKey("departureCity") != that.arguments.containsKey("departureCity")) {
            return false;
        }
        if (getDepartureCity() != null) {
            if (!getDepartureCity().equals(that.getDepartureCity())) {
                return false;
            }
        } else if (that.getDepartureCity() != null) {
            return false;
        }
        if (this.arguments.containsKey("departureStation") != that.arguments.containsKey("departureStation")) {
            return false;
        }
        if (getDepartureStation() != null) {
            if (!getDepartureStation().equals(that.getDepartureStation())) {
                return false;
            }
        } else if (that.getDepartureStation() != null) {
            return false;
        }
        // Presence and value are checked in one condition because a long cannot be null.
        if (this.arguments.containsKey("departureDate") != that.arguments.containsKey("departureDate") || getDepartureDate() != that.getDepartureDate()) {
            return false;
        }
        if (this.arguments.containsKey("arrivalCity") != that.arguments.containsKey("arrivalCity")) {
            return false;
        }
        if (getArrivalCity() != null) {
            if (!getArrivalCity().equals(that.getArrivalCity())) {
                return false;
            }
        } else if (that.getArrivalCity() != null) {
            return false;
        }
        if (this.arguments.containsKey("arrivalStation") != that.arguments.containsKey("arrivalStation")) {
            return false;
        }
        if (getArrivalStation() != null) {
            if (!getArrivalStation().equals(that.getArrivalStation())) {
                return false;
            }
        } else if (that.getArrivalStation() != null) {
            return false;
        }
        if (this.arguments.containsKey("arrivalDate") != that.arguments.containsKey("arrivalDate") || getArrivalDate() != that.getArrivalDate()) {
            return false;
        }
        if (this.arguments.containsKey("trackingSerialNumber") != that.arguments.containsKey("trackingSerialNumber")) {
            return false;
        }
        if (getTrackingSerialNumber() != null) {
            if (!getTrackingSerialNumber().equals(that.getTrackingSerialNumber())) {
                return false;
            }
        } else if (that.getTrackingSerialNumber() != null) {
            return false;
        }
        if (this.arguments.containsKey("trackingFirmwareVersion") != that.arguments.containsKey("trackingFirmwareVersion")) {
            return false;
        }
        if (getTrackingFirmwareVersion() != null) {
            if (!getTrackingFirmwareVersion().equals(that.getTrackingFirmwareVersion())) {
                return false;
            }
        } else if (that.getTrackingFirmwareVersion() != null) {
            return false;
        }
        // Reached only when all nine arguments match.
        return true;
    }

    /**
     * Same unboxing rule as getArrivalDate; fromBundle always stores this key.
     */
    public long getDepartureDate() {
        return ((Long) this.arguments.get("departureDate")).longValue();
    }

    /**
     * Non-null on instances from fromBundle, which rejects a null departureStation.
     */
    public TrainStation getDepartureStation() {
        return (TrainStation) this.arguments.get("departureStation");
    }

    /**
     * Non-null on instances from fromBundle, which rejects a missing or null value.
     */
    public String getTrackingFirmwareVersion() {
        return (String) this.arguments.get("trackingFirmwareVersion");
    }

    /**
     * Combines the nine arguments with the usual multiply-by-31 fold, starting from
     * Arrays.hashCode of the breadcrumbs plus 31 and treating null values as 0, so it agrees with
     * equals. Each long date folds to an int by XORing its high and low halves: 0x100000002 gives
     * 0x100000002 ^ 0x1 = 0x100000003, which truncates to 3.
     */
    @Override
    public int hashCode() {
        // Kept in a local so the fold calls getArrivalDate once; departureDate is read twice
        // inline.
        long arrivalDateLong = getArrivalDate();
        return ((((((((((((((((Arrays.hashCode(getBreadcrumbs()) + 31) * 31) + (getDepartureCity() != null ? getDepartureCity().hashCode() : 0)) * 31) + (getDepartureStation() != null ? getDepartureStation().hashCode() : 0)) * 31) + ((int) (getDepartureDate() ^ (getDepartureDate() >>> 32)))) * 31) + (getArrivalCity() != null ? getArrivalCity().hashCode() : 0)) * 31) + (getArrivalStation() != null ? getArrivalStation().hashCode() : 0)) * 31) + ((int) (arrivalDateLong ^ (arrivalDateLong >>> 32)))) * 31) + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0)) * 31) + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
    }

    /**
     * Non-null on instances from fromBundle, which checks absence and null separately for this
     * key.
     */
    public String getTrackingSerialNumber() {
        return (String) this.arguments.get("trackingSerialNumber");
    }

    /**
     * Breadcrumbs print through the array's default toString, a type and identity hash, not the
     * element contents.
     */
    @Override
    public String toString() {
        return "TrainArrivalCitySearchFragmentArgs{breadcrumb=" + getBreadcrumbs() + ", departureCity=" + getDepartureCity() + ", departureStation=" + getDepartureStation() + ", departureDate=" + getDepartureDate() + ", arrivalCity=" + getArrivalCity() + ", arrivalStation=" + getArrivalStation() + ", arrivalDate=" + getArrivalDate() + ", trackingSerialNumber=" + getTrackingSerialNumber() + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion() + "}";
    }
}

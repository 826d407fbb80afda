/*
 * Rebuilds the nine navigation arguments of the arrival-airport search screen from a Bundle and
 * exposes them through typed getters. The private constructor makes fromBundle the only way to get
 * an instance. fromBundle checks the keys in a fixed order, throws IllegalArgumentException at the
 * first one that is absent or holds a forbidden null, and copies each accepted value into one
 * HashMap. Every getter, equals, hashCode and toString then reads from that map, which nothing
 * writes again after fromBundle returns.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import androidx.navigation.NavArgs;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb;

import java.util.Arrays;
import java.util.HashMap;

public class FlightArrivalAirportSearchFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to boxed value. The getters cast on the way out, so each key must
     * hold the type its getter expects: SearchBreadcrumb[], String, or Long for departureDate.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private so that fromBundle, which fills the map, is the only way to build an instance.
     */
    private FlightArrivalAirportSearchFragmentArgs() {
    }

    /**
     * Fails fast: a Bundle missing departureAirport throws after breadcrumb and airlineIataCode
     * were already read, and no partial instance escapes. The keys arrivalAirport, departureCity
     * and arrivalCity must be present but may map to null; breadcrumb and the other String keys
     * must also be non-null.
     */
    public static FlightArrivalAirportSearchFragmentArgs fromBundle(Bundle bundle) {
        FlightArrivalAirportSearchFragmentArgs __result = new FlightArrivalAirportSearchFragmentArgs();
        // Points the Bundle at this class's loader so the parcelable breadcrumb entries can be
        // unmarshalled into app classes when the Bundle is read.
        bundle.setClassLoader(FlightArrivalAirportSearchFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("breadcrumb")) {
            SearchBreadcrumb[] breadcrumb;
            // The Bundle only gives back Parcelable[], which cannot be cast to SearchBreadcrumb[],
            // so the elements are copied into a new array of the same length. A 3-element array
            // yields a new SearchBreadcrumb[3], and an element of another type makes
            // System.arraycopy throw ArrayStoreException.
            Parcelable[] __array = bundle.getParcelableArray("breadcrumb");
            if (__array != null) {
                breadcrumb = new SearchBreadcrumb[__array.length];
                System.arraycopy(__array, 0, breadcrumb, 0, __array.length);
            } else {
                // A key mapped to null ends here and is rejected just below, the same as a missing
                // array.
                breadcrumb = null;
            }
            if (breadcrumb == null) {
                throw new IllegalArgumentException("Argument \"breadcrumb\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("breadcrumb", breadcrumb);
        } else {
            throw new IllegalArgumentException("Required argument \"breadcrumb\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("airlineIataCode")) {
            String airlineIataCode = bundle.getString("airlineIataCode");
            if (airlineIataCode == null) {
                throw new IllegalArgumentException("Argument \"airlineIataCode\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("airlineIataCode", airlineIataCode);
        } else {
            throw new IllegalArgumentException("Required argument \"airlineIataCode\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("departureAirport")) {
            String departureAirport = bundle.getString("departureAirport");
            if (departureAirport == null) {
                throw new IllegalArgumentException("Argument \"departureAirport\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("departureAirport", departureAirport);
        } else {
            throw new IllegalArgumentException("Required argument \"departureAirport\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("arrivalAirport")) {
            // Only presence is required here; a null value is stored as is, and getArrivalAirport
            // then returns null.
            __result.arguments.put("arrivalAirport", bundle.getString("arrivalAirport"));
        } else {
            throw new IllegalArgumentException("Required argument \"arrivalAirport\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("departureCity")) {
            __result.arguments.put("departureCity", bundle.getString("departureCity"));
        } else {
            throw new IllegalArgumentException("Required argument \"departureCity\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("arrivalCity")) {
            __result.arguments.put("arrivalCity", bundle.getString("arrivalCity"));
        } else {
            throw new IllegalArgumentException("Required argument \"arrivalCity\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("departureDate")) {
            // Boxed into Long because the map holds objects. Bundle.getLong returns 0 when the key
            // maps to something other than a long, so such a value passes as date 0.
            __result.arguments.put("departureDate", Long.valueOf(bundle.getLong("departureDate")));
        } else {
            throw new IllegalArgumentException("Required argument \"departureDate\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("trackingSerialNumber")) {
            String trackingSerialNumber = bundle.getString("trackingSerialNumber");
            if (trackingSerialNumber == null) {
                throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("trackingSerialNumber", trackingSerialNumber);
        } else {
            throw new IllegalArgumentException("Required argument \"trackingSerialNumber\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("trackingFirmwareVersion")) {
            String trackingFirmwareVersion = bundle.getString("trackingFirmwareVersion");
            if (trackingFirmwareVersion == null) {
                throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
        } else {
            throw new IllegalArgumentException("Required argument \"trackingFirmwareVersion\" is missing and does not have an android:defaultValue");
        }
        // Reached only when all nine keys were accepted, so every instance holds every key.
        return __result;
    }

    /**
     * Returns the same array object that fromBundle built, so later changes to its elements show
     * up in equals, hashCode and later calls.
     */
    public SearchBreadcrumb[] getBreadcrumb() {
        return (SearchBreadcrumb[]) this.arguments.get("breadcrumb");
    }

    public String getAirlineIataCode() {
        return (String) this.arguments.get("airlineIataCode");
    }

    public String getDepartureAirport() {
        return (String) this.arguments.get("departureAirport");
    }

    public String getArrivalAirport() {
        return (String) this.arguments.get("arrivalAirport");
    }

    public String getDepartureCity() {
        return (String) this.arguments.get("departureCity");
    }

    public String getArrivalCity() {
        return (String) this.arguments.get("arrivalCity");
    }

    /**
     * Unboxes the stored Long; this cannot meet null because fromBundle always stores a boxed
     * value under this key.
     */
    public long getDepartureDate() {
        return ((Long) this.arguments.get("departureDate")).longValue();
    }

    public String getTrackingSerialNumber() {
        return (String) this.arguments.get("trackingSerialNumber");
    }

    public String getTrackingFirmwareVersion() {
        return (String) this.arguments.get("trackingFirmwareVersion");
    }

    /**
     * Value equality field by field, in the order fromBundle reads the keys. For each key, both
     * maps must agree on whether it is present. The values must then both be null or be equal, and
     * the breadcrumb arrays are compared element by element through Arrays.equals rather than by
     * identity.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FlightArrivalAirportSearchFragmentArgs that = (FlightArrivalAirportSearchFragmentArgs) object;
        // Both instances come from fromBundle, which stores every key, so these presence checks
        // agree and the value comparisons decide the result.
        if (this.arguments.containsKey("breadcrumb") != that.arguments.containsKey("breadcrumb")) {
            return false;
        }
        if (getBreadcrumb() != null) {
            if (!Arrays.equals(getBreadcrumb(), that.getBreadcrumb())) {
                return false;
            }
        } else if (that.getBreadcrumb() != null) {
            return false;
        }
        if (this.arguments.containsKey("airlineIataCode") != that.arguments.containsKey("airlineIataCode")) {
            return false;
        }
        if (getAirlineIataCode() != null) {
            if (!getAirlineIataCode().equals(that.getAirlineIataCode())) {
                return false;
            }
        } else if (that.getAirlineIataCode() != null) {
            return false;
        }
        if (this.arguments.containsKey("departureAirport") != that.arguments.containsKey("departureAirport")) {
            return false;
        }
        if (getDepartureAirport() != null) {
            if (!getDepartureAirport().equals(that.getDepartureAirport())) {
                return false;
            }
        } else if (that.getDepartureAirport() != null) {
            return false;
        }
        if (this.arguments.containsKey("arrivalAirport") != that.arguments.containsKey("arrivalAirport")) {
            return false;
        }
        if (getArrivalAirport() != null) {
            if (!getArrivalAirport().equals(that.getArrivalAirport())) {
                return false;
            }
        } else if (that.getArrivalAirport() != null) {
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
        // Packs three checks into one condition: presence of departureDate, the two dates compared
        // as primitive longs, and presence of trackingSerialNumber.
        if (this.arguments.containsKey("departureDate") != that.arguments.containsKey("departureDate") || getDepartureDate() != that.getDepartureDate() || this.arguments.containsKey("trackingSerialNumber") != that.arguments.containsKey("trackingSerialNumber")) {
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
        return true;
    }

    public int hashCode() {
        // A 31-multiplier hash over the same nine values in the same order as equals, so equal
        // instances hash alike. Arrays.hashCode hashes the breadcrumb by its contents and gives 0
        // for null, as does each null String.
        int result = (1 * 31) + Arrays.hashCode(getBreadcrumb());
        int hashCode = (((result * 31) + (getAirlineIataCode() != null ? getAirlineIataCode().hashCode() : 0)) * 31) + (getDepartureAirport() != null ? getDepartureAirport().hashCode() : 0);
        int hashCode2 = (((hashCode * 31) + (getArrivalAirport() != null ? getArrivalAirport().hashCode() : 0)) * 31) + (getDepartureCity() != null ? getDepartureCity().hashCode() : 0);
        // The long date is folded into an int by XORing its high and low halves: 0x100000002 gives
        // 0x100000002 ^ 0x1 = 0x100000003, which casts to 3.
        int hashCode3 = (((hashCode2 * 31) + (getArrivalCity() != null ? getArrivalCity().hashCode() : 0)) * 31) + ((int) (getDepartureDate() ^ (getDepartureDate() >>> 32)));
        int hashCode4 = (((hashCode3 * 31) + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0)) * 31) + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
        return hashCode4;
    }

    public String toString() {
        // The breadcrumb array is concatenated with the default array toString, so it prints its
        // type and identity hash, not its elements.
        return "FlightArrivalAirportSearchFragmentArgs{breadcrumb=" + getBreadcrumb() + ", airlineIataCode=" + getAirlineIataCode() + ", departureAirport=" + getDepartureAirport() + ", arrivalAirport=" + getArrivalAirport() + ", departureCity=" + getDepartureCity() + ", arrivalCity=" + getArrivalCity() + ", departureDate=" + getDepartureDate() + ", trackingSerialNumber=" + getTrackingSerialNumber() + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion() + "}";
    }

}

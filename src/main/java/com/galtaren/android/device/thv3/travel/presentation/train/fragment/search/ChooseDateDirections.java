/*
 * Packs the arguments of the date-choosing navigation action into an immutable holder built
 * through one static factory. The factory forwards to a private constructor, which throws for null
 * in any of five required arguments and stores all nine values in one map keyed by argument name.
 * getArguments turns that map into a Bundle, storing model objects as Parcelable or Serializable.
 * The getters, equals, hashCode and toString read back the same map. Unlike the city action, the
 * departure station is required here, so both departure fields are always set, while arrival city
 * and arrival station may be null.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment.search;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb;
import com.galtaren.data.thv3.travel.model.City;
import com.galtaren.data.thv3.travel.model.TrainStation;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import resourceids.ViewIds;

/**
 * Holds only the static factory and the nested action type, with no fields.
 */
public class ChooseDateDirections {
    /**
     * Forwards all nine arguments unchanged. A null in any required one, the departure station
     * included, surfaces from this call as IllegalArgumentException raised by the constructor.
     */
    @NonNull
    public static ActionChooseDate actionChooseDate(@NonNull SearchBreadcrumb[] breadcrumb, @NonNull City departureCity, @NonNull TrainStation departureStation, long departureDate, @Nullable City arrivalCity, @Nullable TrainStation arrivalStation, long arrivalDate, @NonNull String trackingSerialNumber, @NonNull String trackingFirmwareVersion) {
        return new ActionChooseDate(breadcrumb, departureCity, departureStation, departureDate, arrivalCity, arrivalStation, arrivalDate, trackingSerialNumber, trackingFirmwareVersion);
    }
    
    /**
     * As a NavDirections, it supplies the action id and argument Bundle that navigation reads. Its
     * map is written only during construction.
     */
    public static class ActionChooseDate implements NavDirections {
        /**
         * Untyped map from argument name to value. The same key strings must be used by the
         * constructor, getArguments and every getter, or a getter returns null, and the date
         * getters fail while unboxing.
         */
        private final HashMap arguments = new HashMap();
        
        /**
         * Checks the required arguments one by one in parameter order and stops at the first null.
         * For example, with both departure city and departure station null, only departure city is
         * reported. Because nullable arguments are still put into the map, every constructed
         * instance holds all nine keys.
         */
        private ActionChooseDate(@NonNull SearchBreadcrumb[] breadcrumb, @NonNull City departureCity, @NonNull TrainStation departureStation, long departureDate, @Nullable City arrivalCity, @Nullable TrainStation arrivalStation, long arrivalDate, @NonNull String trackingSerialNumber, @NonNull String trackingFirmwareVersion) {
            if (breadcrumb == null) {
                throw new IllegalArgumentException("Argument \"breadcrumb\" is marked as non-null but was passed a null value.");
            }
            arguments.put("breadcrumb", breadcrumb);
            if (departureCity == null) {
                throw new IllegalArgumentException("Argument \"departureCity\" is marked as non-null but was passed a null value.");
            }
            arguments.put("departureCity", departureCity);
            // The departure station is required for this action, so from here on
            // getDepartureStation never returns null.
            if (departureStation == null) {
                throw new IllegalArgumentException("Argument \"departureStation\" is marked as non-null but was passed a null value.");
            }
            arguments.put("departureStation", departureStation);
            arguments.put("departureDate", departureDate);
            // A null arrival city or station is kept as a null value under its key, not omitted.
            arguments.put("arrivalCity", arrivalCity);
            arguments.put("arrivalStation", arrivalStation);
            // Both dates are boxed to Long on the way in and unboxed by their getters and by
            // getArguments.
            arguments.put("arrivalDate", arrivalDate);
            if (trackingSerialNumber == null) {
                throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
            }
            arguments.put("trackingSerialNumber", trackingSerialNumber);
            if (trackingFirmwareVersion == null) {
                throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
            }
            arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
        }
        
        @Override
        @SuppressWarnings("unchecked")
        public int getActionId() {
            // Constant resource id of this action, also folded into equals and hashCode.
            return ViewIds.actionChooseDate;
        }
        
        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is created on each call, and the map stays unchanged.
            Bundle __outBundle = new Bundle();
            // Every key exists after construction, so each of these tests passes, and the Bundle
            // always receives all nine names.
            if (arguments.containsKey("breadcrumb")) {
                SearchBreadcrumb[] breadcrumb = (SearchBreadcrumb[]) arguments.get("breadcrumb");
                // Written as a Parcelable array, which compiles only because SearchBreadcrumb is
                // Parcelable. The Bundle holds the same array reference that the getter returns.
                __outBundle.putParcelableArray("breadcrumb", breadcrumb);
            }
            if (arguments.containsKey("departureCity")) {
                City departureCity = (City) arguments.get("departureCity");
                // The choice depends on the declared class City, not on the value's runtime class.
                // A null value always goes here and is stored as a null Parcelable.
                if (Parcelable.class.isAssignableFrom(City.class) || departureCity == null) {
                    __outBundle.putParcelable("departureCity", Parcelable.class.cast(departureCity));
                } else if (Serializable.class.isAssignableFrom(City.class)) {
                    __outBundle.putSerializable("departureCity", Serializable.class.cast(departureCity));
                } else {
                    // Raised only if City implements neither interface. Since the test is on the
                    // class, it would then occur on each call with a non-null city.
                    throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("departureStation")) {
                TrainStation departureStation = (TrainStation) arguments.get("departureStation");
                // The departure station is never null here, so the branch depends only on what
                // TrainStation implements.
                if (Parcelable.class.isAssignableFrom(TrainStation.class) || departureStation == null) {
                    __outBundle.putParcelable("departureStation", Parcelable.class.cast(departureStation));
                } else if (Serializable.class.isAssignableFrom(TrainStation.class)) {
                    __outBundle.putSerializable("departureStation", Serializable.class.cast(departureStation));
                } else {
                    throw new UnsupportedOperationException(TrainStation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("departureDate")) {
                // The value was stored from a primitive, so it is never null and this unboxing
                // returns the date passed to the factory.
                long departureDate = (Long) arguments.get("departureDate");
                __outBundle.putLong("departureDate", departureDate);
            }
            if (arguments.containsKey("arrivalCity")) {
                City arrivalCity = (City) arguments.get("arrivalCity");
                // Arrival city is optional, so when none was given this path writes the key with a
                // null value.
                if (Parcelable.class.isAssignableFrom(City.class) || arrivalCity == null) {
                    __outBundle.putParcelable("arrivalCity", Parcelable.class.cast(arrivalCity));
                } else if (Serializable.class.isAssignableFrom(City.class)) {
                    __outBundle.putSerializable("arrivalCity", Serializable.class.cast(arrivalCity));
                } else {
                    throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("arrivalStation")) {
                TrainStation arrivalStation = (TrainStation) arguments.get("arrivalStation");
                if (Parcelable.class.isAssignableFrom(TrainStation.class) || arrivalStation == null) {
                    __outBundle.putParcelable("arrivalStation", Parcelable.class.cast(arrivalStation));
                } else if (Serializable.class.isAssignableFrom(TrainStation.class)) {
                    __outBundle.putSerializable("arrivalStation", Serializable.class.cast(arrivalStation));
                } else {
                    throw new UnsupportedOperationException(TrainStation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("arrivalDate")) {
                long arrivalDate = (Long) arguments.get("arrivalDate");
                __outBundle.putLong("arrivalDate", arrivalDate);
            }
            // Both tracking strings passed the constructor's null checks and are copied as they
            // are.
            if (arguments.containsKey("trackingSerialNumber")) {
                String trackingSerialNumber = (String) arguments.get("trackingSerialNumber");
                __outBundle.putString("trackingSerialNumber", trackingSerialNumber);
            }
            if (arguments.containsKey("trackingFirmwareVersion")) {
                String trackingFirmwareVersion = (String) arguments.get("trackingFirmwareVersion");
                __outBundle.putString("trackingFirmwareVersion", trackingFirmwareVersion);
            }
            return __outBundle;
        }
        
        @SuppressWarnings("unchecked")
        @NonNull
        public SearchBreadcrumb[] getBreadcrumb() {
            // Returns the stored array itself, so changes to its elements show up in getArguments,
            // equals and hashCode.
            return (SearchBreadcrumb[]) arguments.get("breadcrumb");
        }
        
        @SuppressWarnings("unchecked")
        @NonNull
        public City getDepartureCity() {
            return (City) arguments.get("departureCity");
        }
        
        @SuppressWarnings("unchecked")
        @NonNull
        public TrainStation getDepartureStation() {
            // Marked non-null because the constructor refuses a null departure station.
            return (TrainStation) arguments.get("departureStation");
        }
        
        @SuppressWarnings("unchecked")
        public long getDepartureDate() {
            // Unboxes the stored Long, which is always present after construction.
            return (Long) arguments.get("departureDate");
        }
        
        @SuppressWarnings("unchecked")
        @Nullable
        public City getArrivalCity() {
            // Returns null when no arrival city was given.
            return (City) arguments.get("arrivalCity");
        }
        
        @SuppressWarnings("unchecked")
        @Nullable
        public TrainStation getArrivalStation() {
            return (TrainStation) arguments.get("arrivalStation");
        }
        
        @SuppressWarnings("unchecked")
        public long getArrivalDate() {
            return (Long) arguments.get("arrivalDate");
        }
        
        @SuppressWarnings("unchecked")
        @NonNull
        public String getTrackingSerialNumber() {
            return (String) arguments.get("trackingSerialNumber");
        }
        
        @SuppressWarnings("unchecked")
        @NonNull
        public String getTrackingFirmwareVersion() {
            return (String) arguments.get("trackingFirmwareVersion");
        }
        
        @Override
        public boolean equals(Object object) {
            // Returns true for the same reference. Otherwise the class is compared, then every
            // argument in constructor order, then the action id.
            if (this == object) {
                return true;
            }
            // getClass equality means an instance of any other class, subclasses included, is
            // never equal to this one.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionChooseDate that = (ActionChooseDate) object;
            // Both maps hold all nine keys, so these containsKey tests never differ between two
            // instances; the value comparisons that follow decide equality.
            if (arguments.containsKey("breadcrumb") != that.arguments.containsKey("breadcrumb")) {
                return false;
            }
            // Arrays.equals compares the breadcrumbs by their elements, as hashCode hashes them.
            if (!Arrays.equals(getBreadcrumb(), that.getBreadcrumb())) {
                return false;
            }
            if (arguments.containsKey("departureCity") != that.arguments.containsKey("departureCity")) {
                return false;
            }
            if (getDepartureCity() != null ? !getDepartureCity().equals(that.getDepartureCity()) : that.getDepartureCity() != null) {
                return false;
            }
            if (arguments.containsKey("departureStation") != that.arguments.containsKey("departureStation")) {
                return false;
            }
            // Null-aware comparison. A departure station is never null in this type, so the equals
            // branch is the one taken.
            if (getDepartureStation() != null ? !getDepartureStation().equals(that.getDepartureStation()) : that.getDepartureStation() != null) {
                return false;
            }
            if (arguments.containsKey("departureDate") != that.arguments.containsKey("departureDate")) {
                return false;
            }
            // The longs are compared exactly with !=.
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
            // Identical for any two instances, because the id is constant. It pairs with the id
            // term in hashCode.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            // Each field, in the order equals compares them, is folded in as result = 31 * result
            // + hash, so equal instances hash equally. Arrays.hashCode hashes the breadcrumb by
            // elements, consistent with Arrays.equals.
            int result = 1;
            result = 31 * result + Arrays.hashCode(getBreadcrumb());
            result = 31 * result + (getDepartureCity() != null ? getDepartureCity().hashCode() : 0);
            result = 31 * result + (getDepartureStation() != null ? getDepartureStation().hashCode() : 0);
            // Reduces the 64-bit date to 32 bits by XOR-ing its upper half onto its lower half.
            // For 4294967298 (2^32 + 2), the shift gives 1, the XOR gives 4294967299, and the int
            // cast leaves 3.
            result = 31 * result + (int) (getDepartureDate() ^ (getDepartureDate() >>> 32));
            result = 31 * result + (getArrivalCity() != null ? getArrivalCity().hashCode() : 0);
            result = 31 * result + (getArrivalStation() != null ? getArrivalStation().hashCode() : 0);
            // The arrival date is folded the same way, so dates differing only in their upper 32
            // bits can still produce different hashes.
            result = 31 * result + (int) (getArrivalDate() ^ (getArrivalDate() >>> 32));
            result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
            result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }
        
        @Override
        public String toString() {
            // The breadcrumb array is concatenated directly, so it prints as its type and identity
            // hash rather than its elements. Other fields print through their own toString, and a
            // null arrival city or station shows as the text null.
            return "ActionChooseDate(actionId=" + getActionId() + "){" + "breadcrumb=" + getBreadcrumb() + ", " + "departureCity=" + getDepartureCity() + ", " + "departureStation=" + getDepartureStation() + ", " + "departureDate=" + getDepartureDate() + ", " + "arrivalCity=" + getArrivalCity() + ", " + "arrivalStation=" + getArrivalStation() + ", " + "arrivalDate=" + getArrivalDate() + ", " + "trackingSerialNumber=" + getTrackingSerialNumber() + ", " + "trackingFirmwareVersion=" + getTrackingFirmwareVersion() + "}";
        }
    }
}

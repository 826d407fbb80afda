/*
 * Builds two navigation requests. The first carries breadcrumbs, departure and arrival cities and
 * stations, two dates and two tracking strings. The second carries a train and the same two
 * tracking strings. Each static factory calls a private constructor that stores the values in a
 * per-object map under fixed key strings. Navigation code reads getActionId() and getArguments(),
 * which copies the map into a new Bundle and picks the put method by value type, while the typed
 * getters read the same map. equals() and hashCode() take every stored value and the action id
 * into account.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment.search;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb;
import com.galtaren.data.thv3.travel.model.City;
import com.galtaren.data.thv3.travel.model.Train;
import com.galtaren.data.thv3.travel.model.TrainStation;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import resourceids.ViewIds;
import androidx.navigation.NavDirections;

@SuppressWarnings("unused")
public class TrainSearchFragmentDirections {

    /**
     * The two dates are primitive longs with no range check. The arrival city and station are
     * still null when the departure station is chosen; every other object argument must be
     * non-null, or the constructor throws IllegalArgumentException.
     */
    public static ActionChooseStation actionChooseStation(SearchBreadcrumb[] breadcrumb,
            City departureCity, TrainStation departureStation,
            long departureDate, City arrivalCity, TrainStation arrivalStation,
            long arrivalDate, String trackingSerialNumber,
            String trackingFirmwareVersion) {
        // The values are forwarded in the constructor's parameter order. Both dates are longs and
        // both tracking values are Strings, so swapping either pair still compiles and silently
        // stores them under the wrong keys.
        return new ActionChooseStation(breadcrumb, departureCity, departureStation, departureDate, arrivalCity, arrivalStation, arrivalDate, trackingSerialNumber, trackingFirmwareVersion);
    }

    public static ActionEditManually actionEditManually(Train train,
            String trackingSerialNumber,
            String trackingFirmwareVersion) {
        // The rules are the same as for the other factory's constructor: train and both tracking
        // strings must be non-null, or IllegalArgumentException is thrown.
        return new ActionEditManually(train, trackingSerialNumber, trackingFirmwareVersion);
    }

    /**
     * Stores nine arguments by name. getArguments() copies each one into a Bundle under the same key string,
     * and getActionId() returns ViewIds.actionChooseStation. A key string renamed in one method but not the
     * others leaves that value missing from the Bundle or makes its getter return null.
     */
    public static class ActionChooseStation implements NavDirections {
        /**
         * Raw map from key string to boxed value. The constructor fills all nine keys and nothing
         * else writes to it, so arrivalCity and arrivalStation are present even when their value
         * is null.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionChooseStation(SearchBreadcrumb[] breadcrumb,
                City departureCity, TrainStation departureStation,
                long departureDate, City arrivalCity, TrainStation arrivalStation,
                long arrivalDate, String trackingSerialNumber,
                String trackingFirmwareVersion) {
            // The null checks run in parameter order and stop at the first failure, so a call with
            // both breadcrumb and departureCity null reports breadcrumb. An empty breadcrumb array
            // passes, since only null is rejected.
            if (breadcrumb == null) {
                throw new IllegalArgumentException("Argument \"breadcrumb\" is marked as non-null but was passed a null value.");
            }
            // The caller's array reference is stored as is, with no copy made, so later changes to
            // its elements show up in the getter, equals(), hashCode() and getArguments().
            this.arguments.put("breadcrumb", breadcrumb);
            if (departureCity == null) {
                throw new IllegalArgumentException("Argument \"departureCity\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("departureCity", departureCity);
            if (departureStation == null) {
                throw new IllegalArgumentException("Argument \"departureStation\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("departureStation", departureStation);
            // The date is autoboxed to Long. The put is unconditional, so the unboxing in getArguments() and
            // getDepartureDate() cannot meet null.
            this.arguments.put("departureDate", departureDate);
            // Neither arrival value has a null check; both keys are always put, and null is a
            // valid value that getArguments(), equals() and hashCode() each handle.
            this.arguments.put("arrivalCity", arrivalCity);
            this.arguments.put("arrivalStation", arrivalStation);
            // Boxed to Long like departureDate and always put, so the unboxing in getArrivalDate()
            // always finds a Long.
            this.arguments.put("arrivalDate", arrivalDate);
            if (trackingSerialNumber == null) {
                throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("trackingSerialNumber", trackingSerialNumber);
            if (trackingFirmwareVersion == null) {
                throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            // Each call builds a new Bundle with the same key strings as the map, so adding or
            // removing keys in a returned Bundle leaves the map unchanged.
            Bundle __result = new Bundle();
            if (arguments.containsKey("breadcrumb")) {
                SearchBreadcrumb[] breadcrumb = (SearchBreadcrumb[]) arguments.get("breadcrumb");
                // The array is passed where Parcelable[] is expected, so its element type is
                // already a Parcelable and needs no runtime type branch like the single objects
                // below.
                __result.putParcelableArray("breadcrumb", breadcrumb);
            }
            if (arguments.containsKey("departureCity")) {
                City departureCity = (City) arguments.get("departureCity");
                // The branch depends on the declared type of City. Parcelable is preferred and
                // Serializable is the fallback, and a City implementing neither makes getArguments() throw
                // UnsupportedOperationException on every call.
                if (Parcelable.class.isAssignableFrom(City.class) || departureCity == null) {
                    __result.putParcelable("departureCity", Parcelable.class.cast(departureCity));
                } else if (Serializable.class.isAssignableFrom(City.class)) {
                    __result.putSerializable("departureCity", Serializable.class.cast(departureCity));
                } else {
                    throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("departureStation")) {
                TrainStation departureStation = (TrainStation) arguments.get("departureStation");
                // Uses the same Parcelable-first rule as City, but decided by TrainStation's
                // declared type; a TrainStation that implements neither interface makes this
                // throw.
                if (Parcelable.class.isAssignableFrom(TrainStation.class) || departureStation == null) {
                    __result.putParcelable("departureStation", Parcelable.class.cast(departureStation));
                } else if (Serializable.class.isAssignableFrom(TrainStation.class)) {
                    __result.putSerializable("departureStation", Serializable.class.cast(departureStation));
                } else {
                    throw new UnsupportedOperationException(TrainStation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("departureDate")) {
                // The stored Long is unboxed back to a primitive and written with putLong.
                long departureDate = (Long) arguments.get("departureDate");
                __result.putLong("departureDate", departureDate);
            }
            if (arguments.containsKey("arrivalCity")) {
                City arrivalCity = (City) arguments.get("arrivalCity");
                // arrivalCity may be null, and then the first condition holds whatever City
                // implements, so a null goes in through putParcelable and the key is still
                // written. For example, with a City that is only Serializable, a null arrivalCity
                // takes this branch, while a non-null one takes the putSerializable branch.
                if (Parcelable.class.isAssignableFrom(City.class) || arrivalCity == null) {
                    __result.putParcelable("arrivalCity", Parcelable.class.cast(arrivalCity));
                } else if (Serializable.class.isAssignableFrom(City.class)) {
                    __result.putSerializable("arrivalCity", Serializable.class.cast(arrivalCity));
                } else {
                    throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("arrivalStation")) {
                TrainStation arrivalStation = (TrainStation) arguments.get("arrivalStation");
                // As with arrivalCity, a null arrivalStation bypasses the type tests and is put as
                // a null Parcelable under its key.
                if (Parcelable.class.isAssignableFrom(TrainStation.class) || arrivalStation == null) {
                    __result.putParcelable("arrivalStation", Parcelable.class.cast(arrivalStation));
                } else if (Serializable.class.isAssignableFrom(TrainStation.class)) {
                    __result.putSerializable("arrivalStation", Serializable.class.cast(arrivalStation));
                } else {
                    throw new UnsupportedOperationException(TrainStation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("arrivalDate")) {
                long arrivalDate = (Long) arguments.get("arrivalDate");
                __result.putLong("arrivalDate", arrivalDate);
            }
            if (arguments.containsKey("trackingSerialNumber")) {
                String trackingSerialNumber = (String) arguments.get("trackingSerialNumber");
                // Neither tracking string can be null here, because the constructor rejects null
                // for both.
                __result.putString("trackingSerialNumber", trackingSerialNumber);
            }
            if (arguments.containsKey("trackingFirmwareVersion")) {
                String trackingFirmwareVersion = (String) arguments.get("trackingFirmwareVersion");
                __result.putString("trackingFirmwareVersion", trackingFirmwareVersion);
            }
            // The Bundle holds nine entries, including both arrival keys even when their values
            // are null.
            return __result;
        }

        @Override
        public int getActionId() {
            return ViewIds.actionChooseStation;
        }

        /**
         * Returns the same array the caller passed in, not a copy.
         */
        @SuppressWarnings("unchecked")
        public SearchBreadcrumb[] getBreadcrumb() {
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

        @SuppressWarnings("unchecked")
        public long getDepartureDate() {
            return (Long) arguments.get("departureDate");
        }

        @SuppressWarnings("unchecked")
        public City getArrivalCity() {
            // Unlike the departure getters, this can return null, because the constructor accepts
            // a null arrival city.
            return (City) arguments.get("arrivalCity");
        }

        @SuppressWarnings("unchecked")
        public TrainStation getArrivalStation() {
            return (TrainStation) arguments.get("arrivalStation");
        }

        @SuppressWarnings("unchecked")
        public long getArrivalDate() {
            return (Long) arguments.get("arrivalDate");
        }

        @SuppressWarnings("unchecked")
        public String getTrackingSerialNumber() {
            return (String) arguments.get("trackingSerialNumber");
        }

        @SuppressWarnings("unchecked")
        public String getTrackingFirmwareVersion() {
            return (String) arguments.get("trackingFirmwareVersion");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // This compares getClass() rather than using instanceof, so an object of any other
            // class, including a subclass, is unequal.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionChooseStation that = (ActionChooseStation) object;
            // The containsKey tests always agree, since both objects hold all nine keys, so the
            // outcome rests on the values and the action id.
            if (arguments.containsKey("breadcrumb") != that.arguments.containsKey("breadcrumb")) {
                return false;
            }
            // Arrays.equals compares the lengths and then each element with equals(), so two
            // distinct arrays holding equal breadcrumbs in the same order match.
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
            if (getDepartureStation() != null ? !getDepartureStation().equals(that.getDepartureStation()) : that.getDepartureStation() != null) {
                return false;
            }
            if (arguments.containsKey("departureDate") != that.arguments.containsKey("departureDate")) {
                return false;
            }
            // The dates are compared as primitives with !=, so only identical long values match.
            if (getDepartureDate() != that.getDepartureDate()) {
                return false;
            }
            if (arguments.containsKey("arrivalCity") != that.arguments.containsKey("arrivalCity")) {
                return false;
            }
            // The comparison is null-aware: two null arrival cities count as equal, and a null
            // city against a non-null one does not.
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
            // getActionId() returns the same constant for every ActionChooseStation, so this test
            // does not fail between two of them.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Each step multiplies by 31 and adds the next value's hash in the order equals()
            // checks them, so swapping the departure and arrival date values usually changes the
            // hash.
            int result = 1;
            // Arrays.hashCode hashes the elements, which matches the element-wise Arrays.equals
            // above, so distinct arrays with equal contents give equal hashes.
            result = 31 * result + Arrays.hashCode(getBreadcrumb());
            result = 31 * result + (getDepartureCity() != null ? getDepartureCity().hashCode() : 0);
            result = 31 * result + (getDepartureStation() != null ? getDepartureStation().hashCode() : 0);
            // Folds the 64-bit date into 32 bits by XOR-ing its high and low halves. For
            // 0x0000000100000002L, the shifted value is 1, the XOR gives 0x0000000100000003L, and
            // the int cast keeps 3.
            result = 31 * result + (int) (getDepartureDate() ^ (getDepartureDate() >>> 32));
            // A null city or station adds 0, which matches equals() treating two nulls as equal.
            result = 31 * result + (getArrivalCity() != null ? getArrivalCity().hashCode() : 0);
            result = 31 * result + (getArrivalStation() != null ? getArrivalStation().hashCode() : 0);
            result = 31 * result + (int) (getArrivalDate() ^ (getArrivalDate() >>> 32));
            result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
            result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The breadcrumb array is joined in the array's default form, type and identity hash,
            // rather than its elements, and null arrival values print as null.
            return "ActionChooseStation(actionId=" + getActionId() + "){"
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

    /**
     * Carries the same three keys and getActionId() value as ExploreDirections.ActionEditManually, but it is
     * a distinct class, so an object from one never equals an object from the other.
     */
    public static class ActionEditManually implements NavDirections {
        /**
         * Raw key-to-value map that only the constructor fills, always with all three keys, so
         * every containsKey test in this class is true.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionEditManually(Train train, String trackingSerialNumber,
                String trackingFirmwareVersion) {
            // The checks stop at the first null in parameter order; none of the three values may
            // be null.
            if (train == null) {
                throw new IllegalArgumentException("Argument \"train\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("train", train);
            if (trackingSerialNumber == null) {
                throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("trackingSerialNumber", trackingSerialNumber);
            if (trackingFirmwareVersion == null) {
                throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            // A new Bundle is built on each call, so changing the keys of a returned Bundle does
            // not touch the map.
            Bundle __result = new Bundle();
            if (arguments.containsKey("train")) {
                Train train = (Train) arguments.get("train");
                // Parcelable is chosen over Serializable from Train's declared type. If Train
                // implements neither, every call to getArguments() throws UnsupportedOperationException.
                if (Parcelable.class.isAssignableFrom(Train.class) || train == null) {
                    __result.putParcelable("train", Parcelable.class.cast(train));
                } else if (Serializable.class.isAssignableFrom(Train.class)) {
                    __result.putSerializable("train", Serializable.class.cast(train));
                } else {
                    throw new UnsupportedOperationException(Train.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("trackingSerialNumber")) {
                String trackingSerialNumber = (String) arguments.get("trackingSerialNumber");
                // Both tracking values go in as plain strings and are never null here.
                __result.putString("trackingSerialNumber", trackingSerialNumber);
            }
            if (arguments.containsKey("trackingFirmwareVersion")) {
                String trackingFirmwareVersion = (String) arguments.get("trackingFirmwareVersion");
                __result.putString("trackingFirmwareVersion", trackingFirmwareVersion);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return ViewIds.actionEditManually;
        }

        @SuppressWarnings("unchecked")
        public Train getTrain() {
            // Never null for an object built by the factory, since the constructor rejects a null
            // train.
            return (Train) arguments.get("train");
        }

        @SuppressWarnings("unchecked")
        public String getTrackingSerialNumber() {
            return (String) arguments.get("trackingSerialNumber");
        }

        @SuppressWarnings("unchecked")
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
            // After the class check, each key's presence and then its value are compared
            // null-aware, then the action id; since both maps always hold all three keys, only the
            // values decide.
            ActionEditManually that = (ActionEditManually) object;
            if (arguments.containsKey("train") != that.arguments.containsKey("train")) {
                return false;
            }
            if (getTrain() != null ? !getTrain().equals(that.getTrain()) : that.getTrain() != null) {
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
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Combines the values with the 31 multiplier in the order equals() checks them, so
            // equal objects hash alike.
            result = 31 * result + (getTrain() != null ? getTrain().hashCode() : 0);
            result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
            result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the action id and each value through its own toString().
            return "ActionEditManually(actionId=" + getActionId() + "){"
                    + "train=" + getTrain()
                    + ", trackingSerialNumber=" + getTrackingSerialNumber()
                    + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
                    + "}";
        }
    }
}

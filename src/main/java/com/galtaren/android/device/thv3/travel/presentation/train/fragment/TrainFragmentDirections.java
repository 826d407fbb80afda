/*
 * Builds the navigation actions that leave the train screen, each pairing a fixed action id from
 * navigation.R with its arguments. The static factory methods call private constructors, which
 * store every argument in a per-action map and reject null for the non-null ones with
 * IllegalArgumentException. getArguments later copies that map into a new Bundle, choosing a
 * Parcelable, Serializable, long or String put for each argument. The getters, equals, hashCode
 * and toString read the same map. Map keys and Bundle keys are the same argument names.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.data.thv3.travel.model.City;
import com.galtaren.data.thv3.travel.model.ETravelType;
import com.galtaren.data.thv3.travel.model.Train;
import com.galtaren.data.thv3.travel.model.TrainStation;

import java.io.Serializable;
import java.util.HashMap;

import navigation.R;

public class TrainFragmentDirections {

    /**
     * Cities and stations may be null here. Only the two tracking strings are checked, and the
     * check happens in the constructor.
     */
    public static ActionSearch actionSearch(City departureCity, TrainStation departureStation, long departureDate, City arrivalCity, TrainStation arrivalStation, long arrivalDate, String trackingSerialNumber, String trackingFirmwareVersion) {
        return new ActionSearch(departureCity, departureStation, departureDate, arrivalCity, arrivalStation, arrivalDate, trackingSerialNumber, trackingFirmwareVersion);
    }

    /**
     * Throws IllegalArgumentException if any of the three arguments is null.
     */
    public static ActionMail actionMail(ETravelType travelType, String trackingSerialNumber, String trackingFirmwareVersion) {
        return new ActionMail(travelType, trackingSerialNumber, trackingFirmwareVersion);
    }

    /**
     * The train and both tracking strings must be non-null, or construction throws.
     */
    public static ActionEditManually actionEditManually(Train train, String trackingSerialNumber, String trackingFirmwareVersion) {
        return new ActionEditManually(train, trackingSerialNumber, trackingFirmwareVersion);
    }

    /**
     * Carries departure and arrival places and times, plus the tracking serial and firmware
     * strings, for the search action.
     */
    public static class ActionSearch implements NavDirections {

        /**
         * Raw map from argument name to value. The constructor puts every key, and the two dates
         * are stored as boxed Long values through autoboxing.
         */
        private final HashMap arguments = new HashMap();

        /**
         * The six travel values are put before the strings are checked. A throw means no object is
         * returned, so a half-filled map is never seen.
         */
        private ActionSearch(City departureCity, TrainStation departureStation, long departureDate, City arrivalCity, TrainStation arrivalStation, long arrivalDate, String trackingSerialNumber, String trackingFirmwareVersion) {
            arguments.put("departureCity", departureCity);
            arguments.put("departureStation", departureStation);
            arguments.put("departureDate", departureDate);
            arguments.put("arrivalCity", arrivalCity);
            arguments.put("arrivalStation", arrivalStation);
            arguments.put("arrivalDate", arrivalDate);
            // The check sits in the constructor, so every path that builds an ActionSearch
            // enforces it.
            if (trackingSerialNumber == null) {
                throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
            }
            arguments.put("trackingSerialNumber", trackingSerialNumber);
            if (trackingFirmwareVersion == null) {
                throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
            }
            arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
        }

        // Builds the argument bundle; objects go in as Parcelable or Serializable.
        @Override
        public Bundle getArguments() {
            // A fresh Bundle is made on each call. Because the constructor puts every key, each
            // containsKey below is true and all eight entries are written.
            Bundle __result = new Bundle();
            if (arguments.containsKey("departureCity")) {
                City departureCity = (City) arguments.get("departureCity");
                // The branch depends on City's declared type, not on the value. A Parcelable City,
                // or a null value of either kind, goes to putParcelable, where casting null
                // succeeds and stores null. Example: a null departureCity is written as a null
                // Parcelable even if City is only Serializable.
                if (Parcelable.class.isAssignableFrom(City.class) || departureCity == null) {
                    __result.putParcelable("departureCity", (Parcelable) Parcelable.class.cast(departureCity));
                } else if (Serializable.class.isAssignableFrom(City.class)) {
                    // Reached only for a non-null value when City is Serializable but not
                    // Parcelable.
                    __result.putSerializable("departureCity", (Serializable) Serializable.class.cast(departureCity));
                } else {
                    // Thrown when the bundle is built, not when the action is constructed, if the
                    // type has neither interface.
                    throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("departureStation")) {
                TrainStation departureStation = (TrainStation) arguments.get("departureStation");
                // Same choice for TrainStation: the type decides the put, and a null value always
                // takes the Parcelable path.
                if (Parcelable.class.isAssignableFrom(TrainStation.class) || departureStation == null) {
                    __result.putParcelable("departureStation", (Parcelable) Parcelable.class.cast(departureStation));
                } else if (Serializable.class.isAssignableFrom(TrainStation.class)) {
                    __result.putSerializable("departureStation", (Serializable) Serializable.class.cast(departureStation));
                } else {
                    throw new UnsupportedOperationException(TrainStation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("departureDate")) {
                // Unboxes the stored Long. The constructor always stores a value here, so the cast
                // never meets null.
                __result.putLong("departureDate", (long) arguments.get("departureDate"));
            }
            if (arguments.containsKey("arrivalCity")) {
                City arrivalCity = (City) arguments.get("arrivalCity");
                // Same rule as for departureCity.
                if (Parcelable.class.isAssignableFrom(City.class) || arrivalCity == null) {
                    __result.putParcelable("arrivalCity", (Parcelable) Parcelable.class.cast(arrivalCity));
                } else if (Serializable.class.isAssignableFrom(City.class)) {
                    __result.putSerializable("arrivalCity", (Serializable) Serializable.class.cast(arrivalCity));
                } else {
                    throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("arrivalStation")) {
                TrainStation arrivalStation = (TrainStation) arguments.get("arrivalStation");
                // Same rule as for departureStation.
                if (Parcelable.class.isAssignableFrom(TrainStation.class) || arrivalStation == null) {
                    __result.putParcelable("arrivalStation", (Parcelable) Parcelable.class.cast(arrivalStation));
                } else if (Serializable.class.isAssignableFrom(TrainStation.class)) {
                    __result.putSerializable("arrivalStation", (Serializable) Serializable.class.cast(arrivalStation));
                } else {
                    throw new UnsupportedOperationException(TrainStation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("arrivalDate")) {
                // Unboxed the same way as departureDate.
                __result.putLong("arrivalDate", (long) arguments.get("arrivalDate"));
            }
            if (arguments.containsKey("trackingSerialNumber")) {
                // Tracking strings go in as plain strings. They are never null, because the
                // constructor rejected null.
                __result.putString("trackingSerialNumber", (String) arguments.get("trackingSerialNumber"));
            }
            if (arguments.containsKey("trackingFirmwareVersion")) {
                __result.putString("trackingFirmwareVersion", (String) arguments.get("trackingFirmwareVersion"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Fixed id from navigation.R; equals and hashCode both include it.
            return R.id.action_search;
        }

        public City getDepartureCity() {
            return (City) arguments.get("departureCity");
        }

        public TrainStation getDepartureStation() {
            return (TrainStation) arguments.get("departureStation");
        }

        /**
         * Unboxing here cannot meet null, since the constructor always puts this key.
         */
        public long getDepartureDate() {
            return (long) arguments.get("departureDate");
        }

        public City getArrivalCity() {
            return (City) arguments.get("arrivalCity");
        }

        public TrainStation getArrivalStation() {
            return (TrainStation) arguments.get("arrivalStation");
        }

        public long getArrivalDate() {
            return (long) arguments.get("arrivalDate");
        }

        public String getTrackingSerialNumber() {
            return (String) arguments.get("trackingSerialNumber");
        }

        public String getTrackingFirmwareVersion() {
            return (String) arguments.get("trackingFirmwareVersion");
        }

        @Override
        public boolean equals(Object object) {
            // Equality is checked per argument: key presence first, then the value. Objects use
            // null-aware equals, the two longs use ==, and the action id comes last. Because
            // constructors put every key, the presence checks always agree between two
            // ActionSearch objects.
            if (this == object) {
                return true;
            }
            // Requires an exact class match rather than instanceof.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionSearch that = (ActionSearch) object;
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
            // Compares the primitive longs after unboxing, so the two dates must match exactly.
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
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the arguments into result with the 31 multiplier, in the same order that
            // equals checks them, so equal actions give equal hashes.
            int result = 1;
            result = 31 * result + (getDepartureCity() != null ? getDepartureCity().hashCode() : 0);
            result = 31 * result + (getDepartureStation() != null ? getDepartureStation().hashCode() : 0);
            // A long is folded into an int by xoring its high half into its low half. For
            // 0x100000002 the high word is 1, and 0x100000002 ^ 1 = 0x100000003, which the int
            // cast cuts to 3.
            result = 31 * result + (int) (getDepartureDate() ^ (getDepartureDate() >>> 32));
            result = 31 * result + (getArrivalCity() != null ? getArrivalCity().hashCode() : 0);
            result = 31 * result + (getArrivalStation() != null ? getArrivalStation().hashCode() : 0);
            result = 31 * result + (int) (getArrivalDate() ^ (getArrivalDate() >>> 32));
            result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
            result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
            // The action id is folded in after every argument.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the action id and then every argument through the getters; null objects print
            // as "null".
            return "ActionSearch(actionId=" + getActionId() + "){"
                    + "departureCity=" + getDepartureCity()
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
     * Mail action, carrying a travel type and the two tracking strings; all three are required to
     * be non-null.
     */
    public static class ActionMail implements NavDirections {

        private final HashMap arguments = new HashMap();

        /**
         * Checks and puts the arguments in order, so the first null found decides which message is
         * thrown.
         */
        private ActionMail(ETravelType travelType, String trackingSerialNumber, String trackingFirmwareVersion) {
            if (travelType == null) {
                throw new IllegalArgumentException("Argument \"travelType\" is marked as non-null but was passed a null value.");
            }
            arguments.put("travelType", travelType);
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
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("travelType")) {
                ETravelType travelType = (ETravelType) arguments.get("travelType");
                // The type test decides the put. The constructor rejected null, so the null
                // shortcut never applies here.
                if (Parcelable.class.isAssignableFrom(ETravelType.class) || travelType == null) {
                    __result.putParcelable("travelType", (Parcelable) Parcelable.class.cast(travelType));
                } else if (Serializable.class.isAssignableFrom(ETravelType.class)) {
                    __result.putSerializable("travelType", (Serializable) Serializable.class.cast(travelType));
                } else {
                    // Same failure as for the search objects, raised only when the bundle is
                    // built.
                    throw new UnsupportedOperationException(ETravelType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("trackingSerialNumber")) {
                // Both strings are copied from the map under the same keys.
                __result.putString("trackingSerialNumber", (String) arguments.get("trackingSerialNumber"));
            }
            if (arguments.containsKey("trackingFirmwareVersion")) {
                __result.putString("trackingFirmwareVersion", (String) arguments.get("trackingFirmwareVersion"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Distinct fixed id. Because equals first requires the exact class, this comparison
            // only ever runs between two ActionMail objects.
            return R.id.action_mail;
        }

        public ETravelType getTravelType() {
            return (ETravelType) arguments.get("travelType");
        }

        public String getTrackingSerialNumber() {
            return (String) arguments.get("trackingSerialNumber");
        }

        public String getTrackingFirmwareVersion() {
            return (String) arguments.get("trackingFirmwareVersion");
        }

        @Override
        public boolean equals(Object object) {
            // Compares key presence and then null-aware values for the travel type and both
            // strings, and finally the action id.
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionMail that = (ActionMail) object;
            if (arguments.containsKey("travelType") != that.arguments.containsKey("travelType")) {
                return false;
            }
            if (getTravelType() != null ? !getTravelType().equals(that.getTravelType()) : that.getTravelType() != null) {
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
            // Same 31-based folding as ActionSearch, over three arguments and then the id.
            result = 31 * result + (getTravelType() != null ? getTravelType().hashCode() : 0);
            result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
            result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the id first, then the three arguments through the getters.
            return "ActionMail(actionId=" + getActionId() + "){"
                    + "travelType=" + getTravelType()
                    + ", trackingSerialNumber=" + getTrackingSerialNumber()
                    + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
                    + "}";
        }
    }

    /**
     * Manual-edit action, carrying a Train and the two tracking strings.
     */
    public static class ActionEditManually implements NavDirections {

        private final HashMap arguments = new HashMap();

        /**
         * The train is checked first, so a call with all three arguments null reports the train.
         */
        private ActionEditManually(Train train, String trackingSerialNumber, String trackingFirmwareVersion) {
            if (train == null) {
                throw new IllegalArgumentException("Argument \"train\" is marked as non-null but was passed a null value.");
            }
            arguments.put("train", train);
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
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("train")) {
                Train train = (Train) arguments.get("train");
                // The Train is written as Parcelable or Serializable depending on its declared
                // type. The constructor rejected null, so the null shortcut is never taken.
                if (Parcelable.class.isAssignableFrom(Train.class) || train == null) {
                    __result.putParcelable("train", (Parcelable) Parcelable.class.cast(train));
                } else if (Serializable.class.isAssignableFrom(Train.class)) {
                    __result.putSerializable("train", (Serializable) Serializable.class.cast(train));
                } else {
                    // Raised at bundle-building time if Train implements neither interface.
                    throw new UnsupportedOperationException(Train.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("trackingSerialNumber")) {
                __result.putString("trackingSerialNumber", (String) arguments.get("trackingSerialNumber"));
            }
            if (arguments.containsKey("trackingFirmwareVersion")) {
                __result.putString("trackingFirmwareVersion", (String) arguments.get("trackingFirmwareVersion"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Fixed id for the manual-edit action; it takes part in equals and hashCode.
            return R.id.action_edit_manually;
        }

        public Train getTrain() {
            return (Train) arguments.get("train");
        }

        public String getTrackingSerialNumber() {
            return (String) arguments.get("trackingSerialNumber");
        }

        public String getTrackingFirmwareVersion() {
            return (String) arguments.get("trackingFirmwareVersion");
        }

        @Override
        public boolean equals(Object object) {
            // Compares the train, then the two strings, each by presence and then by null-aware
            // equals, and finally the action id.
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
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
            // With a train whose hash is h, result becomes 31*1 + h = 31 + h before the strings
            // are folded in.
            result = 31 * result + (getTrain() != null ? getTrain().hashCode() : 0);
            result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
            result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the id, then the train and both tracking strings.
            return "ActionEditManually(actionId=" + getActionId() + "){"
                    + "train=" + getTrain()
                    + ", trackingSerialNumber=" + getTrackingSerialNumber()
                    + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
                    + "}";
        }
    }
}

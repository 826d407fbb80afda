/*
 * Builds the navigation request for the manual-edit action. The static factory passes a train and
 * two tracking strings to the nested class's private constructor, which rejects nulls and stores
 * each value by name. Navigation code reads getActionId() and getArguments(), and getArguments()
 * turns the stored values into a new Bundle. The getters, equals(), hashCode() and toString() all
 * read the same map, and equality and hashing cover the three values plus the action id.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment.search;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.data.thv3.travel.model.Train;

import java.io.Serializable;
import java.util.HashMap;

import resourceids.ViewIds;
import androidx.navigation.NavDirections;

/**
 * Holds one factory and its own nested argument class. That class is separate from
 * TrainSearchFragmentDirections.ActionEditManually even though the names, keys and getActionId() value
 * match, so instances of the two never compare equal.
 */
@SuppressWarnings("unused")
public class ExploreDirections {

    /**
     * Because the constructor is private, this is the only way to build the object from outside
     * this class; a null in any argument makes it throw IllegalArgumentException.
     */
    public static ActionEditManually actionEditManually(Train train,
            String trackingSerialNumber,
            String trackingFirmwareVersion) {
        return new ActionEditManually(train, trackingSerialNumber, trackingFirmwareVersion);
    }

    /**
     * Keeps the arguments in a map keyed by name. getArguments() copies them into a Bundle under the same key
     * strings, and getActionId() returns ViewIds.actionEditManually.
     */
    public static class ActionEditManually implements NavDirections {
        /**
         * Raw map from key string to value. Only the constructor writes to it, and it always puts
         * all three keys, so no key is absent afterwards.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionEditManually(Train train, String trackingSerialNumber,
                String trackingFirmwareVersion) {
            // The checks run in parameter order and stop at the first null, so a call with both
            // train and the serial number null reports train; the object is never returned in that
            // case, so the keys already put do not matter.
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
            // Each call builds a new Bundle, so adding or removing keys in a returned Bundle
            // leaves the map and later results unchanged.
            Bundle __result = new Bundle();
            // The constructor puts every key, so this test and the two below are always true for
            // objects built here.
            if (arguments.containsKey("train")) {
                Train train = (Train) arguments.get("train");
                // The branch depends on the declared type of Train, not on the instance.
                // Parcelable wins over Serializable, and a Train implementing neither makes every
                // call to getArguments() throw.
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
                // The strings go in with putString under the same key text that the getters read
                // from the map.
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
            // Never null for an object built by the factory, because the constructor rejects a
            // null train.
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
            // This compares getClass() rather than using instanceof, so an object of any other
            // class, including a subclass, is unequal.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionEditManually that = (ActionEditManually) object;
            // Key presence is checked before each value; since both maps always hold all three
            // keys, the result rests on the values and the action id.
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
            // Folds the values and the action id with the 31 multiplier in the order equals()
            // compares them, so equal objects get equal hashes.
            int result = 1;
            result = 31 * result + (getTrain() != null ? getTrain().hashCode() : 0);
            result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
            result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Each value is joined through its own toString(), and the action id is printed as its
            // integer.
            return "ActionEditManually(actionId=" + getActionId() + "){"
                    + "train=" + getTrain()
                    + ", trackingSerialNumber=" + getTrackingSerialNumber()
                    + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
                    + "}";
        }
    }
}

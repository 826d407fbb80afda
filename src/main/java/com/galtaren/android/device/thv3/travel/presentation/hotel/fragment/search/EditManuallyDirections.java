/*
 * Builds the navigation action that hands a Hotel and two tracking strings to
 * ViewIds.actionEditManually. The static factory calls a private constructor that rejects any null
 * value and stores the three values in a string-keyed map. getArguments() copies the map into a
 * new Bundle under the same keys, storing the hotel as Parcelable or Serializable according to its
 * declared class. The getters, equals, hashCode and toString all read the same map.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.data.thv3.travel.model.Hotel;

import java.io.Serializable;
import java.util.HashMap;

import resourceids.ViewIds;
import androidx.navigation.NavDirections;

/**
 * Holds only the factory and the nested action type, with no state of its own.
 */
public class EditManuallyDirections {
    /**
     * This is the only way to build an ActionEditManually outside this class. It throws
     * IllegalArgumentException if hotel, trackingSerialNumber or trackingFirmwareVersion is null.
     */
    public static ActionEditManually actionEditManually(Hotel hotel, String trackingSerialNumber, String trackingFirmwareVersion) {
        return new ActionEditManually(hotel, trackingSerialNumber, trackingFirmwareVersion);
    }

    public static class ActionEditManually implements NavDirections {
        /**
         * Only the constructor fills this map, with the keys hotel, trackingSerialNumber and
         * trackingFirmwareVersion, and nothing changes it afterward.
         */
        private final HashMap arguments;

        private ActionEditManually(Hotel hotel, String trackingSerialNumber, String trackingFirmwareVersion) {
            this.arguments = new HashMap();
            // Checks run hotel, serial number, firmware version, so with several nulls the message
            // names the first in that order.
            if (hotel != null) {
                this.arguments.put("hotel", hotel);
                if (trackingSerialNumber != null) {
                    this.arguments.put("trackingSerialNumber", trackingSerialNumber);
                    if (trackingFirmwareVersion != null) {
                        this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
                        // A successful construction ends here with all three keys set; any other
                        // path throws before the object exists.
                        return;
                    } else {
                        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
                    }
                } else {
                    throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new IllegalArgumentException("Argument \"hotel\" is marked as non-null but was passed a null value.");
            }
        }

        // Navigation action id
        @Override
        public int getActionId() {
            // The same constant as ChooseHotelDirections.ActionEditManuallyHotel uses, so both
            // actions share one action id.
            return ViewIds.actionEditManually;
        }

        // Navigation arguments
        @Override
        public Bundle getArguments() {
            // A new Bundle is made on each call, so changes to the returned Bundle leave this
            // action's map untouched.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("hotel")) {
                Hotel hotel = (Hotel) this.arguments.get("hotel");
                // The storage form comes from Hotel's declared type. Parcelable is used first and
                // Serializable second; any other type throws when getArguments() runs. A null value would go
                // through putParcelable, but the constructor never stores one.
                if (Parcelable.class.isAssignableFrom(Hotel.class) || hotel == null) {
                    __result.putParcelable("hotel", (Parcelable) Parcelable.class.cast(hotel));
                } else if (Serializable.class.isAssignableFrom(Hotel.class)) {
                    __result.putSerializable("hotel", (Serializable) Serializable.class.cast(hotel));
                } else {
                    throw new UnsupportedOperationException(Hotel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // Always taken after construction, since the constructor stores this key whenever it
            // returns.
            if (this.arguments.containsKey("trackingSerialNumber")) {
                __result.putString("trackingSerialNumber", (String) this.arguments.get("trackingSerialNumber"));
            }
            if (this.arguments.containsKey("trackingFirmwareVersion")) {
                __result.putString("trackingFirmwareVersion", (String) this.arguments.get("trackingFirmwareVersion"));
            }
            return __result;
        }

        public Hotel getHotel() {
            // Returns the stored Hotel itself, not a copy.
            return (Hotel) this.arguments.get("hotel");
        }

        public String getTrackingSerialNumber() {
            return (String) this.arguments.get("trackingSerialNumber");
        }

        /**
         * Never null after construction.
         */
        public String getTrackingFirmwareVersion() {
            return (String) this.arguments.get("trackingFirmwareVersion");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Only another ActionEditManually can match; any other NavDirections object returns
            // false here.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionEditManually that = (ActionEditManually) object;
            if (this.arguments.containsKey("hotel") != that.arguments.containsKey("hotel")) {
                return false;
            }
            if (getHotel() != null) {
                // Hotel equality is defined by Hotel.equals, which hashCode() pairs with
                // Hotel.hashCode.
                if (!getHotel().equals(that.getHotel())) {
                    return false;
                }
            } else if (that.getHotel() != null) {
                return false;
            }
            // Each field check first compares key presence, then the values, with null equal only
            // to null.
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
            if (getActionId() == that.getActionId()) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // This is the same as starting at 1 and applying result = 31 * result + fieldHash for
            // hotel, serial number and firmware version, then adding getActionId(). If all three field
            // hashes were 0, the result would be 31^4 = 923521 plus getActionId().
            return (((((((getHotel() != null ? getHotel().hashCode() : 0) + 31) * 31) + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0)) * 31) + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            // Values print through their own toString, and the action id prints as a number.
            return "ActionEditManually(actionId=" + getActionId() + "){hotel=" + getHotel() + ", trackingSerialNumber=" + getTrackingSerialNumber() + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion() + "}";
        }
    }
}

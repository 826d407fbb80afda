/*
 * Builds the navigation action that carries a breadcrumb array, a hotel location, a hotel name,
 * check-in and check-out dates and two tracking strings to ViewIds.actionChooseCity. The static
 * factory passes the values to a private constructor, which null-checks the required ones and
 * keeps all of them in a string-keyed map. getArguments() copies that map into a Bundle, storing
 * the location as Parcelable or Serializable according to its declared class. The getters, equals,
 * hashCode and toString all read the same map, so two actions compare equal when every stored
 * value matches.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb;
import com.galtaren.data.thv3.travel.model.HotelLocation;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import resourceids.ViewIds;
import androidx.navigation.NavDirections;

/**
 * Holds only the static factory and the nested action type; it has no state of its own.
 */
public class ChooseCityDirections {
    /**
     * Passes every value straight to the private constructor, so this is the only way to create an
     * ActionChooseCity outside this class. It throws IllegalArgumentException when breadcrumb,
     * hotelLocation, trackingSerialNumber or trackingFirmwareVersion is null; hotelName may be
     * null.
     */
    public static ActionChooseCity actionChooseCity(SearchBreadcrumb[] breadcrumb, HotelLocation hotelLocation, String hotelName, long checkInDate, long checkOutDate, String trackingSerialNumber, String trackingFirmwareVersion) {
        return new ActionChooseCity(breadcrumb, hotelLocation, hotelName, checkInDate, checkOutDate, trackingSerialNumber, trackingFirmwareVersion);
    }

    public static class ActionChooseCity implements NavDirections {
        /**
         * Maps each argument name to its value, and the same string keys are used as Bundle keys
         * in getArguments(). Only the constructor fills it, nothing changes it afterward, and the
         * dates are held as boxed Long values.
         */
        private final HashMap arguments;

        private ActionChooseCity(SearchBreadcrumb[] breadcrumb, HotelLocation hotelLocation, String hotelName, long checkInDate, long checkOutDate, String trackingSerialNumber, String trackingFirmwareVersion) {
            this.arguments = new HashMap();
            // Checks run in the order breadcrumb, hotelLocation, trackingSerialNumber,
            // trackingFirmwareVersion, so when several are null the exception names the first of
            // them. A throw abandons the half-filled map along with the object.
            if (breadcrumb != null) {
                // The array is kept by reference, so later changes the caller makes to its
                // elements show up in the getters and in getArguments().
                this.arguments.put("breadcrumb", breadcrumb);
                if (hotelLocation != null) {
                    this.arguments.put("hotelLocation", hotelLocation);
                    // hotelName has no null check; a null is stored under its key and later
                    // written to the Bundle through putString as a null string.
                    this.arguments.put("hotelName", hotelName);
                    // Dates are boxed to Long for the map and unboxed again by the getters and
                    // getArguments(). No check relates checkOutDate to checkInDate, so equal or reversed
                    // values are stored as given.
                    this.arguments.put("checkInDate", Long.valueOf(checkInDate));
                    this.arguments.put("checkOutDate", Long.valueOf(checkOutDate));
                    if (trackingSerialNumber != null) {
                        this.arguments.put("trackingSerialNumber", trackingSerialNumber);
                        if (trackingFirmwareVersion != null) {
                            this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
                        } else {
                            throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
                        }
                    } else {
                        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
                    }
                } else {
                    throw new IllegalArgumentException("Argument \"hotelLocation\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new IllegalArgumentException("Argument \"breadcrumb\" is marked as non-null but was passed a null value.");
            }
        }

        // Navigation action id
        @Override
        public int getActionId() {
            return ViewIds.actionChooseCity;
        }

        // Navigation arguments
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Every key is present after a successful construction, so each branch below runs; the
            // Bundle keys match the map keys exactly.
            if (this.arguments.containsKey("breadcrumb")) {
                // putParcelableArray takes a Parcelable[], so this line compiles only because
                // SearchBreadcrumb is a Parcelable type.
                __result.putParcelableArray("breadcrumb", (SearchBreadcrumb[]) this.arguments.get("breadcrumb"));
            }
            if (this.arguments.containsKey("hotelLocation")) {
                HotelLocation hotelLocation = (HotelLocation) this.arguments.get("hotelLocation");
                // The test is on the declared class HotelLocation, not on the runtime object, so
                // every instance takes the same branch. The null alternative never applies here
                // because the constructor rejects a null location.
                if (Parcelable.class.isAssignableFrom(HotelLocation.class) || hotelLocation == null) {
                    __result.putParcelable("hotelLocation", (Parcelable) Parcelable.class.cast(hotelLocation));
                } else if (Serializable.class.isAssignableFrom(HotelLocation.class)) {
                    __result.putSerializable("hotelLocation", (Serializable) Serializable.class.cast(hotelLocation));
                } else {
                    // Reached only when HotelLocation is neither Parcelable nor Serializable. The
                    // failure appears when getArguments() runs, not at compile time.
                    throw new UnsupportedOperationException(HotelLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("hotelName")) {
                __result.putString("hotelName", (String) this.arguments.get("hotelName"));
            }
            if (this.arguments.containsKey("checkInDate")) {
                // Unboxes the stored Long; the constructor always sets this key, so the value is
                // never null here.
                __result.putLong("checkInDate", ((Long) this.arguments.get("checkInDate")).longValue());
            }
            if (this.arguments.containsKey("checkOutDate")) {
                __result.putLong("checkOutDate", ((Long) this.arguments.get("checkOutDate")).longValue());
            }
            if (this.arguments.containsKey("trackingSerialNumber")) {
                __result.putString("trackingSerialNumber", (String) this.arguments.get("trackingSerialNumber"));
            }
            if (this.arguments.containsKey("trackingFirmwareVersion")) {
                __result.putString("trackingFirmwareVersion", (String) this.arguments.get("trackingFirmwareVersion"));
            }
            return __result;
        }

        /**
         * Returns the stored array itself, so writes to it change this action's arguments,
         * equality and hash.
         */
        public SearchBreadcrumb[] getBreadcrumb() {
            return (SearchBreadcrumb[]) this.arguments.get("breadcrumb");
        }

        public HotelLocation getHotelLocation() {
            return (HotelLocation) this.arguments.get("hotelLocation");
        }

        public String getHotelName() {
            return (String) this.arguments.get("hotelName");
        }

        /**
         * Unboxing would throw NullPointerException if the key were absent, which the constructor
         * prevents.
         */
        public long getCheckInDate() {
            return ((Long) this.arguments.get("checkInDate")).longValue();
        }

        public long getCheckOutDate() {
            return ((Long) this.arguments.get("checkOutDate")).longValue();
        }

        public String getTrackingSerialNumber() {
            return (String) this.arguments.get("trackingSerialNumber");
        }

        public String getTrackingFirmwareVersion() {
            return (String) this.arguments.get("trackingFirmwareVersion");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Uses getClass rather than instanceof, so only two ActionChooseCity objects can be
            // equal.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionChooseCity that = (ActionChooseCity) object;
            if (this.arguments.containsKey("breadcrumb") != that.arguments.containsKey("breadcrumb")) {
                return false;
            }
            if (getBreadcrumb() != null) {
                // Arrays.equals compares length and then the elements pairwise with their equals
                // methods, not array identity; this matches the Arrays.hashCode call in
                // hashCode().
                if (!Arrays.equals(getBreadcrumb(), that.getBreadcrumb())) {
                    return false;
                }
            } else if (that.getBreadcrumb() != null) {
                return false;
            }
            if (this.arguments.containsKey("hotelLocation") != that.arguments.containsKey("hotelLocation")) {
                return false;
            }
            if (getHotelLocation() != null) {
                if (!getHotelLocation().equals(that.getHotelLocation())) {
                    return false;
                }
            } else if (that.getHotelLocation() != null) {
                return false;
            }
            if (this.arguments.containsKey("hotelName") != that.arguments.containsKey("hotelName")) {
                return false;
            }
            if (getHotelName() != null) {
                if (!getHotelName().equals(that.getHotelName())) {
                    return false;
                }
            } else if (that.getHotelName() != null) {
                return false;
            }
            // Short-circuit evaluation compares key presence before each unboxing getter runs. The
            // dates are compared as primitive longs, so two values of 1000 are equal even if they
            // are separate Long objects in the two maps.
            if (this.arguments.containsKey("checkInDate") != that.arguments.containsKey("checkInDate") || getCheckInDate() != that.getCheckInDate() || this.arguments.containsKey("checkOutDate") != that.arguments.containsKey("checkOutDate") || getCheckOutDate() != that.getCheckOutDate() || this.arguments.containsKey("trackingSerialNumber") != that.arguments.containsKey("trackingSerialNumber")) {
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
            // getActionId() returns one constant for this class, so after the getClass check this comparison
            // always holds.
            if (getActionId() == that.getActionId()) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // This is the same as starting at 1 and applying result = 31 * result + fieldHash for
            // each field in order, then adding getActionId(); null fields add 0. Each long is folded to an
            // int as (int)(v ^ (v >>> 32)). For example, 0x100000001 becomes 0x100000000, whose
            // low 32 bits are 0. The int arithmetic wraps on overflow.
            return ((((((((((((((Arrays.hashCode(getBreadcrumb()) + 31) * 31) + (getHotelLocation() != null ? getHotelLocation().hashCode() : 0)) * 31) + (getHotelName() != null ? getHotelName().hashCode() : 0)) * 31) + ((int) (getCheckInDate() ^ (getCheckInDate() >>> 32)))) * 31) + ((int) (getCheckOutDate() ^ (getCheckOutDate() >>> 32)))) * 31) + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0)) * 31) + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            // breadcrumb is concatenated as an array, so it prints the array type and identity
            // hash rather than its elements; the other values print through their own toString or
            // as numbers.
            return "ActionChooseCity(actionId=" + getActionId() + "){breadcrumb=" + getBreadcrumb() + ", hotelLocation=" + getHotelLocation() + ", hotelName=" + getHotelName() + ", checkInDate=" + getCheckInDate() + ", checkOutDate=" + getCheckOutDate() + ", trackingSerialNumber=" + getTrackingSerialNumber() + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion() + "}";
        }
    }
}

/*
 * Builds two navigation actions. ActionChooseHotel carries a breadcrumb array, hotel name,
 * location and phone, check-in and check-out dates and two tracking strings to
 * ViewIds.actionChooseHotel. ActionEditManuallyHotel carries a Hotel and the same two tracking
 * strings to ViewIds.actionEditManually. Each static factory calls a private constructor that
 * null-checks the required values and fills a string-keyed map. getArguments() copies that map
 * into a Bundle under the same keys, and the getters, equals, hashCode and toString all read the
 * map, so an action is defined by its stored values plus its action id.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb;
import com.galtaren.data.thv3.travel.model.Hotel;
import com.galtaren.data.thv3.travel.model.HotelLocation;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import resourceids.ViewIds;
import androidx.navigation.NavDirections;

/**
 * Groups the two factories and their action types; it holds no state.
 */
public class ChooseHotelDirections {
    /**
     * This is the only way to create an ActionChooseHotel outside this class, since its
     * constructor is private. The parameter order puts hotelName before hotelLocation, unlike
     * ChooseCityDirections.actionChooseCity; because they are a String and a HotelLocation, a
     * swapped call does not compile unless null is passed.
     */
    public static ActionChooseHotel actionChooseHotel(SearchBreadcrumb[] breadcrumb, String hotelName, HotelLocation hotelLocation, String hotelPhone, long checkInDate, long checkOutDate, String trackingSerialNumber, String trackingFirmwareVersion) {
        return new ActionChooseHotel(breadcrumb, hotelName, hotelLocation, hotelPhone, checkInDate, checkOutDate, trackingSerialNumber, trackingFirmwareVersion);
    }

    /**
     * Creates an ActionEditManuallyHotel; it takes the same parameters as
     * EditManuallyDirections.actionEditManually and targets the same action id.
     */
    public static ActionEditManuallyHotel actionEditManuallyHotel(Hotel hotel, String trackingSerialNumber, String trackingFirmwareVersion) {
        return new ActionEditManuallyHotel(hotel, trackingSerialNumber, trackingFirmwareVersion);
    }

    public static class ActionChooseHotel implements NavDirections {
        /**
         * Maps each argument name to its value and is filled once, in the constructor. Its keys
         * double as the Bundle keys, and the dates sit in it as boxed Long values.
         */
        private final HashMap arguments;

        private ActionChooseHotel(SearchBreadcrumb[] breadcrumb, String hotelName, HotelLocation hotelLocation, String hotelPhone, long checkInDate, long checkOutDate, String trackingSerialNumber, String trackingFirmwareVersion) {
            this.arguments = new HashMap();
            // Checks run in the order breadcrumb, hotelName, hotelLocation, trackingSerialNumber,
            // trackingFirmwareVersion, so with several nulls the message names the earliest.
            // hotelPhone and the two dates are stored without checks.
            if (breadcrumb != null) {
                this.arguments.put("breadcrumb", breadcrumb);
                if (hotelName != null) {
                    this.arguments.put("hotelName", hotelName);
                    if (hotelLocation != null) {
                        this.arguments.put("hotelLocation", hotelLocation);
                        // hotelPhone may be null. A null is stored, returned by getHotelPhone(),
                        // and written to the Bundle through putString as null.
                        this.arguments.put("hotelPhone", hotelPhone);
                        // No relation between the dates is checked; for example, a checkInDate of
                        // 2000 with a checkOutDate of 1000 is kept as given.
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
                    throw new IllegalArgumentException("Argument \"hotelName\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new IllegalArgumentException("Argument \"breadcrumb\" is marked as non-null but was passed a null value.");
            }
        }

        // Navigation action id
        @Override
        public int getActionId() {
            // Each instance returns this same constant, and equals() and hashCode() both include
            // it.
            return ViewIds.actionChooseHotel;
        }

        // Navigation arguments
        @Override
        public Bundle getArguments() {
            // A new Bundle is built on every call, so callers can change the returned one without
            // touching this action's map.
            Bundle __result = new Bundle();
            // After construction all eight keys are present, so each branch below writes its
            // entry, using Bundle key names equal to the map keys.
            if (this.arguments.containsKey("breadcrumb")) {
                // putParcelableArray accepts a Parcelable[], so SearchBreadcrumb must be a
                // Parcelable type for this to compile.
                __result.putParcelableArray("breadcrumb", (SearchBreadcrumb[]) this.arguments.get("breadcrumb"));
            }
            if (this.arguments.containsKey("hotelName")) {
                __result.putString("hotelName", (String) this.arguments.get("hotelName"));
            }
            if (this.arguments.containsKey("hotelLocation")) {
                HotelLocation hotelLocation = (HotelLocation) this.arguments.get("hotelLocation");
                // The choice rests on the declared class, so it is fixed for all instances, and
                // Parcelable wins when HotelLocation is both. The null test never decides the
                // branch because the constructor rejects a null location.
                if (Parcelable.class.isAssignableFrom(HotelLocation.class) || hotelLocation == null) {
                    __result.putParcelable("hotelLocation", (Parcelable) Parcelable.class.cast(hotelLocation));
                } else if (Serializable.class.isAssignableFrom(HotelLocation.class)) {
                    __result.putSerializable("hotelLocation", (Serializable) Serializable.class.cast(hotelLocation));
                } else {
                    // Reached only when HotelLocation is neither Parcelable nor Serializable. The
                    // failure appears when getArguments() runs.
                    throw new UnsupportedOperationException(HotelLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("hotelPhone")) {
                // Writes the entry even when the phone is null, because containsKey is true for a
                // key whose stored value is null.
                __result.putString("hotelPhone", (String) this.arguments.get("hotelPhone"));
            }
            if (this.arguments.containsKey("checkInDate")) {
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
         * Returns the stored array, not a copy; changing its elements alters equals, hashCode and
         * getArguments().
         */
        public SearchBreadcrumb[] getBreadcrumb() {
            return (SearchBreadcrumb[]) this.arguments.get("breadcrumb");
        }

        /**
         * Never null, since the constructor rejects a null hotelName.
         */
        public String getHotelName() {
            return (String) this.arguments.get("hotelName");
        }

        /**
         * Never null after construction.
         */
        public HotelLocation getHotelLocation() {
            return (HotelLocation) this.arguments.get("hotelLocation");
        }

        public String getHotelPhone() {
            return (String) this.arguments.get("hotelPhone");
        }

        /**
         * Unboxes the stored Long; the constructor always stores this key, so no
         * NullPointerException arises here.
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
            // Because of the getClass test, an ActionChooseHotel never equals an action of another
            // class, even one with the same action id.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionChooseHotel that = (ActionChooseHotel) object;
            if (this.arguments.containsKey("breadcrumb") != that.arguments.containsKey("breadcrumb")) {
                return false;
            }
            if (getBreadcrumb() != null) {
                // Compares the arrays element by element, the same notion of equality as the
                // Arrays.hashCode call in hashCode().
                if (!Arrays.equals(getBreadcrumb(), that.getBreadcrumb())) {
                    return false;
                }
            } else if (that.getBreadcrumb() != null) {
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
            // HotelLocation equality is whatever its equals method defines, and hashCode() pairs
            // it with HotelLocation.hashCode.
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
            if (this.arguments.containsKey("hotelPhone") != that.arguments.containsKey("hotelPhone")) {
                return false;
            }
            // The presence check above passes for two null phones, and this branch then treats
            // null as equal to null.
            if (getHotelPhone() != null) {
                if (!getHotelPhone().equals(that.getHotelPhone())) {
                    return false;
                }
            } else if (that.getHotelPhone() != null) {
                return false;
            }
            // Short-circuit order compares key presence before each date getter unboxes. Dates
            // compare as primitive values, so separate Long objects holding 5000 are equal.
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
            if (getActionId() == that.getActionId()) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // This is the same as starting at 1 and applying result = 31 * result + fieldHash over
            // the eight fields in declaration order, then adding getActionId(). A null hotelPhone adds 0.
            // breadcrumb is hashed by its array contents. Each long is folded as (int)(v ^ (v >>>
            // 32)); for example, 0x100000001 folds to 0.
            return ((((((((((((((((Arrays.hashCode(getBreadcrumb()) + 31) * 31) + (getHotelName() != null ? getHotelName().hashCode() : 0)) * 31) + (getHotelLocation() != null ? getHotelLocation().hashCode() : 0)) * 31) + (getHotelPhone() != null ? getHotelPhone().hashCode() : 0)) * 31) + ((int) (getCheckInDate() ^ (getCheckInDate() >>> 32)))) * 31) + ((int) (getCheckOutDate() ^ (getCheckOutDate() >>> 32)))) * 31) + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0)) * 31) + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            // The breadcrumb array prints as its type and identity hash, not its elements, so two
            // equal actions can print different text.
            return "ActionChooseHotel(actionId=" + getActionId() + "){breadcrumb=" + getBreadcrumb() + ", hotelName=" + getHotelName() + ", hotelLocation=" + getHotelLocation() + ", hotelPhone=" + getHotelPhone() + ", checkInDate=" + getCheckInDate() + ", checkOutDate=" + getCheckOutDate() + ", trackingSerialNumber=" + getTrackingSerialNumber() + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion() + "}";
        }
    }

    /**
     * Action carrying a Hotel and two tracking strings. Apart from its name and the class it is
     * nested in, its code matches EditManuallyDirections.ActionEditManually, including the action
     * id.
     */
    public static class ActionEditManuallyHotel implements NavDirections {
        /**
         * Holds exactly three keys after construction: hotel, trackingSerialNumber and
         * trackingFirmwareVersion.
         */
        private final HashMap arguments;

        private ActionEditManuallyHotel(Hotel hotel, String trackingSerialNumber, String trackingFirmwareVersion) {
            this.arguments = new HashMap();
            // All three values are required; checks run hotel, then serial number, then firmware
            // version, and the first null found is the one the exception names.
            if (hotel != null) {
                this.arguments.put("hotel", hotel);
                if (trackingSerialNumber != null) {
                    this.arguments.put("trackingSerialNumber", trackingSerialNumber);
                    if (trackingFirmwareVersion != null) {
                        this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
                        // Returns after storing the last value; a failed check throws instead, so
                        // no action exists with a partial map.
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
            // Shares ViewIds.actionEditManually with EditManuallyDirections.ActionEditManually, so
            // both navigate by the same action id.
            return ViewIds.actionEditManually;
        }

        // Navigation arguments
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("hotel")) {
                Hotel hotel = (Hotel) this.arguments.get("hotel");
                // Parcelable.class.cast and Serializable.class.cast cannot throw here, because
                // each runs only after the matching isAssignableFrom test passes or on null.
                if (Parcelable.class.isAssignableFrom(Hotel.class) || hotel == null) {
                    __result.putParcelable("hotel", (Parcelable) Parcelable.class.cast(hotel));
                } else if (Serializable.class.isAssignableFrom(Hotel.class)) {
                    __result.putSerializable("hotel", (Serializable) Serializable.class.cast(hotel));
                } else {
                    throw new UnsupportedOperationException(Hotel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("trackingSerialNumber")) {
                __result.putString("trackingSerialNumber", (String) this.arguments.get("trackingSerialNumber"));
            }
            if (this.arguments.containsKey("trackingFirmwareVersion")) {
                __result.putString("trackingFirmwareVersion", (String) this.arguments.get("trackingFirmwareVersion"));
            }
            return __result;
        }

        public Hotel getHotel() {
            // Returns the stored Hotel object itself; equality and the Bundle use that same
            // object.
            return (Hotel) this.arguments.get("hotel");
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
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            // Each field must match in key presence and in value, with two nulls counting as
            // equal; hotel is compared by its own equals.
            ActionEditManuallyHotel that = (ActionEditManuallyHotel) object;
            if (this.arguments.containsKey("hotel") != that.arguments.containsKey("hotel")) {
                return false;
            }
            if (getHotel() != null) {
                if (!getHotel().equals(that.getHotel())) {
                    return false;
                }
            } else if (that.getHotel() != null) {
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
            if (getActionId() == that.getActionId()) {
                return true;
            }
            return false;
        }

        /**
         * Worked example: with a hotel hash of 1 and both string hashes 0, the result is
         * ((1+31)*31*31)*31 = 953312 plus getActionId().
         */
        @Override
        public int hashCode() {
            // The formula and getActionId() match EditManuallyDirections.ActionEditManually, so equal field
            // values give equal hashes in both classes even though equals between them is false.
            return (((((((getHotel() != null ? getHotel().hashCode() : 0) + 31) * 31) + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0)) * 31) + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            // The text starts with ActionEditManually, the same prefix that
            // EditManuallyDirections.ActionEditManually.toString uses, so for equal values the two
            // strings are identical.
            return "ActionEditManually(actionId=" + getActionId() + "){hotel=" + getHotel() + ", trackingSerialNumber=" + getTrackingSerialNumber() + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion() + "}";
        }
    }
}

/*
 * Builds navigation requests leaving a search screen. Each static factory returns a NavDirections
 * object that pairs a fixed action id from ViewIds with a Bundle of its arguments.
 * ActionChooseArrivalAirport writes the same nine keys, with the same types, that
 * FlightArrivalAirportSearchFragmentArgs.fromBundle reads back. ActionEditManually carries a
 * Flight plus the two tracking strings. Both classes check for nulls in their private
 * constructors, keep the values in a private HashMap, and build a new Bundle from that map on each
 * getArguments call.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb;
import com.galtaren.data.thv3.travel.model.Flight;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import resourceids.ViewIds;

public class FlightSearchFragmentDirections {
    /**
     * Thin factory; all checks happen in the constructor, so a null breadcrumb, departureAirport,
     * arrivalAirport or tracking string throws IllegalArgumentException from here.
     */
    public static ActionChooseArrivalAirport actionChooseArrivalAirport(SearchBreadcrumb[] breadcrumb, String airlineIataCode, String departureAirport, String arrivalAirport, String departureCity, String arrivalCity, long departureDate, String trackingSerialNumber, String trackingFirmwareVersion) {
        return new ActionChooseArrivalAirport(breadcrumb, airlineIataCode, departureAirport, arrivalAirport, departureCity, arrivalCity, departureDate, trackingSerialNumber, trackingFirmwareVersion);
    }

    /**
     * Throws IllegalArgumentException through the constructor if any of the three arguments is
     * null.
     */
    public static ActionEditManually actionEditManually(Flight flight, String trackingSerialNumber, String trackingFirmwareVersion) {
        return new ActionEditManually(flight, trackingSerialNumber, trackingFirmwareVersion);
    }

    public static class ActionChooseArrivalAirport implements NavDirections {
        /**
         * Maps argument name to boxed value. Only the constructor writes it, and it puts all nine
         * keys, so the containsKey guards in getArguments always find them.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Checks and stores alternate, so the first null among the required arguments stops
         * construction. airlineIataCode, departureCity and arrivalCity are stored even when null,
         * and the Bundle then carries those keys with null values.
         */
        private ActionChooseArrivalAirport(SearchBreadcrumb[] breadcrumb, String airlineIataCode, String departureAirport, String arrivalAirport, String departureCity, String arrivalCity, long departureDate, String trackingSerialNumber, String trackingFirmwareVersion) {
            if (breadcrumb == null) {
                throw new IllegalArgumentException("Argument \"breadcrumb\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("breadcrumb", breadcrumb);
            this.arguments.put("airlineIataCode", airlineIataCode);
            if (departureAirport == null) {
                throw new IllegalArgumentException("Argument \"departureAirport\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("departureAirport", departureAirport);
            if (arrivalAirport == null) {
                throw new IllegalArgumentException("Argument \"arrivalAirport\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("arrivalAirport", arrivalAirport);
            this.arguments.put("departureCity", departureCity);
            this.arguments.put("arrivalCity", arrivalCity);
            // Boxed because the map holds objects; getDepartureDate unboxes it and never sees
            // null, since this line always runs.
            this.arguments.put("departureDate", Long.valueOf(departureDate));
            if (trackingSerialNumber == null) {
                throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("trackingSerialNumber", trackingSerialNumber);
            if (trackingFirmwareVersion == null) {
                throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
        }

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

        public long getDepartureDate() {
            return ((Long) this.arguments.get("departureDate")).longValue();
        }

        public String getTrackingSerialNumber() {
            return (String) this.arguments.get("trackingSerialNumber");
        }

        public String getTrackingFirmwareVersion() {
            return (String) this.arguments.get("trackingFirmwareVersion");
        }

        @Override
        public int getActionId() {
            // Selects which navigation action is run; the id also takes part in equals and
            // hashCode.
            return ViewIds.actionChooseArrivalAirport;
        }

        @Override
        public Bundle getArguments() {
            // The key names and put methods here must match what the destination reads:
            // departureDate as a long and breadcrumb as a parcelable array, for example.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("breadcrumb")) {
                // putParcelableArray takes the SearchBreadcrumb[] directly, which requires
                // SearchBreadcrumb to be Parcelable.
                __result.putParcelableArray("breadcrumb", (SearchBreadcrumb[]) this.arguments.get("breadcrumb"));
            }
            if (this.arguments.containsKey("airlineIataCode")) {
                __result.putString("airlineIataCode", (String) this.arguments.get("airlineIataCode"));
            }
            if (this.arguments.containsKey("departureAirport")) {
                __result.putString("departureAirport", (String) this.arguments.get("departureAirport"));
            }
            if (this.arguments.containsKey("arrivalAirport")) {
                __result.putString("arrivalAirport", (String) this.arguments.get("arrivalAirport"));
            }
            if (this.arguments.containsKey("departureCity")) {
                __result.putString("departureCity", (String) this.arguments.get("departureCity"));
            }
            if (this.arguments.containsKey("arrivalCity")) {
                __result.putString("arrivalCity", (String) this.arguments.get("arrivalCity"));
            }
            if (this.arguments.containsKey("departureDate")) {
                __result.putLong("departureDate", ((Long) this.arguments.get("departureDate")).longValue());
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
         * Compares each key the same way as the argument class, first presence and then value,
         * with arrays compared by contents through Arrays.equals. It also requires both objects to
         * report the same action id.
         */
        public boolean equals(Object object) {
            boolean sameAction = true;
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionChooseArrivalAirport that = (ActionChooseArrivalAirport) object;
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
            // Checks presence of departureDate, the date values as primitive longs, and presence
            // of trackingSerialNumber in one condition.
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
            // Reached only when all arguments matched, so the result then depends on the action id
            // alone, which here is a single constant.
            if (getActionId() != that.getActionId()) {
                sameAction = false;
            }
            return sameAction;
        }

        public int hashCode() {
            // A 31-multiplier hash over the nine arguments in equals order, with the action id
            // added last. A null String adds 0 and the long date is reduced by XORing its two
            // 32-bit halves, so equal objects hash alike.
            return (((((((((((((((((((1 * 31) + Arrays.hashCode(getBreadcrumb())) * 31) + (getAirlineIataCode() != null ? getAirlineIataCode().hashCode() : 0)) * 31) + (getDepartureAirport() != null ? getDepartureAirport().hashCode() : 0)) * 31) + (getArrivalAirport() != null ? getArrivalAirport().hashCode() : 0)) * 31) + (getDepartureCity() != null ? getDepartureCity().hashCode() : 0)) * 31) + (getArrivalCity() != null ? getArrivalCity().hashCode() : 0)) * 31) + ((int) (getDepartureDate() ^ (getDepartureDate() >>> 32)))) * 31) + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0)) * 31) + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0)) * 31) + getActionId();
        }

        public String toString() {
            // The breadcrumb array prints through its default toString, showing its type and
            // identity hash rather than its elements.
            return "ActionChooseArrivalAirport(actionId=" + getActionId() + "){breadcrumb=" + getBreadcrumb() + ", airlineIataCode=" + getAirlineIataCode() + ", departureAirport=" + getDepartureAirport() + ", arrivalAirport=" + getArrivalAirport() + ", departureCity=" + getDepartureCity() + ", arrivalCity=" + getArrivalCity() + ", departureDate=" + getDepartureDate() + ", trackingSerialNumber=" + getTrackingSerialNumber() + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion() + "}";
        }
    }

    public static class ActionEditManually implements NavDirections {
        /**
         * Holds flight and the two tracking strings; all three are non-null once the constructor
         * returns.
         */
        private final HashMap arguments = new HashMap();

        /**
         * The checks run in order, so a null flight is reported before any tracking string is
         * checked.
         */
        private ActionEditManually(Flight flight, String trackingSerialNumber, String trackingFirmwareVersion) {
            if (flight == null) {
                throw new IllegalArgumentException("Argument \"flight\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("flight", flight);
            if (trackingSerialNumber == null) {
                throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("trackingSerialNumber", trackingSerialNumber);
            if (trackingFirmwareVersion == null) {
                throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
        }

        public Flight getFlight() {
            return (Flight) this.arguments.get("flight");
        }

        public String getTrackingSerialNumber() {
            return (String) this.arguments.get("trackingSerialNumber");
        }

        public String getTrackingFirmwareVersion() {
            return (String) this.arguments.get("trackingFirmwareVersion");
        }

        @Override
        public int getActionId() {
            return ViewIds.actionEditManually;
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("flight")) {
                Flight flight = (Flight) this.arguments.get("flight");
                // Chooses the Bundle encoding from the runtime type of Flight. If Flight
                // implements Parcelable it is stored with putParcelable; otherwise, if it
                // implements Serializable, it is stored with putSerializable. If it implements
                // neither, every call throws UnsupportedOperationException. The null case goes to
                // putParcelable, but the constructor never lets flight be null.
                if (Parcelable.class.isAssignableFrom(Flight.class) || flight == null) {
                    // Class.cast only checks the type, and the isAssignableFrom test has already
                    // settled it.
                    __result.putParcelable("flight", (Parcelable) Parcelable.class.cast(flight));
                } else if (Serializable.class.isAssignableFrom(Flight.class)) {
                    __result.putSerializable("flight", (Serializable) Serializable.class.cast(flight));
                } else {
                    throw new UnsupportedOperationException(Flight.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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

        /**
         * Flight equality is left to Flight.equals, so two requests are equal only if that method
         * calls the flights equal. Both tracking strings and the action id must match as well.
         */
        public boolean equals(Object object) {
            boolean sameAction = true;
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionEditManually that = (ActionEditManually) object;
            if (this.arguments.containsKey("flight") != that.arguments.containsKey("flight")) {
                return false;
            }
            if (getFlight() != null) {
                if (!getFlight().equals(that.getFlight())) {
                    return false;
                }
            } else if (that.getFlight() != null) {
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
            if (getActionId() != that.getActionId()) {
                sameAction = false;
            }
            return sameAction;
        }

        public int hashCode() {
            // Starting with flightHash + 31 equals the usual 31 * 1 + flightHash. With flightHash
            // 0, that gives 31, times 31 is 961; each string hash and the action id are then
            // added, with a multiplication by 31 between steps.
            return (((((((getFlight() != null ? getFlight().hashCode() : 0) + 31) * 31) + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0)) * 31) + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0)) * 31) + getActionId();
        }

        public String toString() {
            // The flight is printed through its own toString.
            return "ActionEditManually(actionId=" + getActionId() + "){flight=" + getFlight() + ", trackingSerialNumber=" + getTrackingSerialNumber() + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion() + "}";
        }
    }
}

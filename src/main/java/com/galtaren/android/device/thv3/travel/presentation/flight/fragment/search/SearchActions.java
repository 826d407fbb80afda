/*
 * Builds navigation directions for two actions reached from the flight search screens. The static
 * factories call private constructors, which reject null for each required argument and store
 * every argument in a HashMap under its bundle key. getArguments() copies that map into a Bundle
 * for the navigation library. The getters, equals(), hashCode() and toString() read the same map,
 * so a key renamed in one place must be renamed everywhere, including where the destination reads
 * its arguments.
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

public class SearchActions {
        /**
         * Only breadcrumb, airlineIataCode, trackingSerialNumber and trackingFirmwareVersion must
         * be non-null. The two airports and two cities may be null, and departureDate is a
         * primitive long, so it cannot be null.
         */
        public static ChooseAirportAction chooseAirportAction(SearchBreadcrumb[] breadcrumb, String airlineIataCode, String departureAirport, String arrivalAirport, String departureCity, String arrivalCity, long departureDate, String trackingSerialNumber, String trackingFirmwareVersion) {
        return new ChooseAirportAction(breadcrumb, airlineIataCode, departureAirport, arrivalAirport, departureCity, arrivalCity, departureDate, trackingSerialNumber, trackingFirmwareVersion);
    }

    /**
     * All three arguments are required. Any null one throws IllegalArgumentException before an
     * action object exists.
     */
    public static EditManuallyAction editManuallyAction(Flight flight, String trackingSerialNumber, String trackingFirmwareVersion) {
        return new EditManuallyAction(flight, trackingSerialNumber, trackingFirmwareVersion);
    }

    /**
     * Arguments live in one map keyed by the same names the bundle uses, so getters, equals,
     * hashCode and getArguments() all read one store.
     */
    public static class ChooseAirportAction implements NavDirections {
        /**
         * Raw map from argument name to value. Each getter casts its entry back to the expected
         * type; for example, departureDate is stored as a Long and unboxed in getDepartureDate().
         */
        private final HashMap arguments;

        @Override
        public int getActionId() {
            // A fixed destination id for this action class. equals() and hashCode() both fold it
            // in.
            return ViewIds.actionChooseAirport;
        }

        /**
         * The null checks nest in parameter order, so the exception names the earliest null
         * required argument. With breadcrumb and trackingSerialNumber both null, the message names
         * breadcrumb. Optional strings are stored even when null, so after a successful
         * construction all nine keys are present.
         */
        private ChooseAirportAction(SearchBreadcrumb[] breadcrumb, String airlineIataCode, String departureAirport, String arrivalAirport, String departureCity, String arrivalCity, long departureDate, String trackingSerialNumber, String trackingFirmwareVersion) {
            this.arguments = new HashMap<>();
            if (breadcrumb == null) {
                throw new IllegalArgumentException("Argument \"breadcrumb\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("breadcrumb", breadcrumb);
                if (airlineIataCode == null) {
                    throw new IllegalArgumentException("Argument \"airlineIataCode\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("airlineIataCode", airlineIataCode);
                    this.arguments.put("departureAirport", departureAirport);
                    this.arguments.put("arrivalAirport", arrivalAirport);
                    this.arguments.put("departureCity", departureCity);
                    this.arguments.put("arrivalCity", arrivalCity);
                    // Boxed explicitly because the map holds objects. getDepartureDate() unboxes
                    // it again.
                    this.arguments.put("departureDate", Long.valueOf(departureDate));
                    if (trackingSerialNumber == null) {
                        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
                    } else {
                        this.arguments.put("trackingSerialNumber", trackingSerialNumber);
                        if (trackingFirmwareVersion == null) {
                            throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
                        } else {
                            this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
                        }
                    }
                }
            }
        }

        @Override
        public Bundle getArguments() {
            // Each entry is copied only when its key is present. Since the constructor puts all
            // nine keys, every one reaches the Bundle, including null strings.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("breadcrumb")) {
                // The breadcrumb array is written as a Parcelable array, so the destination must
                // read it with the matching parcelable-array getter under the same key.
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
                // Unboxed and written as a primitive long, so the receiver reads it with getLong.
                __result.putLong("departureDate", ((Long) this.arguments.get("departureDate")).longValue());
            }

            if (this.arguments.containsKey("trackingSerialNumber")) {
                __result.putString("trackingSerialNumber", (String) this.arguments.get("trackingSerialNumber"));
            }

            if (this.arguments.containsKey("trackingFirmwareVersion")) {
                __result.putString("trackingFirmwareVersion", (String) this.arguments.get("trackingFirmwareVersion"));
            }

            // A new Bundle is built on every call, so changes a caller makes to it do not reach
            // the map.
            return __result;
        }

        @Override
        public boolean equals(Object object) {
            // Compares in constructor order, checking key presence before each value, and returns
            // false at the first difference. The breadcrumb arrays are compared element by element
            // with Arrays.equals, not by reference.
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ChooseAirportAction that = (ChooseAirportAction) object;
                if (this.arguments.containsKey("breadcrumb") != that.arguments.containsKey("breadcrumb")) {
                    return false;
                } else if (!Arrays.equals(this.getBreadcrumb(), that.getBreadcrumb())) {
                    return false;
                } else if (this.arguments.containsKey("airlineIataCode") != that.arguments.containsKey("airlineIataCode")) {
                    return false;
                } else if (!(this.getAirlineIataCode() != null ? this.getAirlineIataCode().equals(that.getAirlineIataCode()) : that.getAirlineIataCode() == null)) {
                    return false;
                } else if (this.arguments.containsKey("departureAirport") != that.arguments.containsKey("departureAirport")) {
                    return false;
                } else if (!(this.getDepartureAirport() != null ? this.getDepartureAirport().equals(that.getDepartureAirport()) : that.getDepartureAirport() == null)) {
                    return false;
                } else if (this.arguments.containsKey("arrivalAirport") != that.arguments.containsKey("arrivalAirport")) {
                    return false;
                } else if (!(this.getArrivalAirport() != null ? this.getArrivalAirport().equals(that.getArrivalAirport()) : that.getArrivalAirport() == null)) {
                    return false;
                } else if (this.arguments.containsKey("departureCity") != that.arguments.containsKey("departureCity")) {
                    return false;
                } else if (!(this.getDepartureCity() != null ? this.getDepartureCity().equals(that.getDepartureCity()) : that.getDepartureCity() == null)) {
                    return false;
                } else if (this.arguments.containsKey("arrivalCity") != that.arguments.containsKey("arrivalCity")) {
                    return false;
                } else if (!(this.getArrivalCity() != null ? this.getArrivalCity().equals(that.getArrivalCity()) : that.getArrivalCity() == null)) {
                    return false;
                } else if (this.arguments.containsKey("departureDate") != that.arguments.containsKey("departureDate")) {
                    // The date is compared as a primitive through getDepartureDate(), which is
                    // safe here because both sides were built with a Long under this key.
                    return false;
                } else if (this.getDepartureDate() != that.getDepartureDate()) {
                    return false;
                } else if (this.arguments.containsKey("trackingSerialNumber") != that.arguments.containsKey("trackingSerialNumber")) {
                    return false;
                } else if (!(this.getTrackingSerialNumber() != null ? this.getTrackingSerialNumber().equals(that.getTrackingSerialNumber()) : that.getTrackingSerialNumber() == null)) {
                    return false;
                } else if (this.arguments.containsKey("trackingFirmwareVersion") != that.arguments.containsKey("trackingFirmwareVersion")) {
                    return false;
                } else if (!(this.getTrackingFirmwareVersion() != null ? this.getTrackingFirmwareVersion().equals(that.getTrackingFirmwareVersion()) : that.getTrackingFirmwareVersion() == null)) {
                    return false;
                } else {
                    // Reached only when all nine arguments match.
                    return this.getActionId() == that.getActionId();
                }
            } else {
                // A null argument or an object of another class, including a subclass, is never
                // equal.
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Uses a 31-multiplier fold over the same fields equals() checks, so equal actions
            // give equal hashes. The breadcrumb contributes Arrays.hashCode of its elements,
            // matching the element-wise equals.
            int result = 1;
            result = 31 * result + Arrays.hashCode(this.getBreadcrumb());
            result = 31 * result + (this.getAirlineIataCode() != null ? this.getAirlineIataCode().hashCode() : 0);
            result = 31 * result + (this.getDepartureAirport() != null ? this.getDepartureAirport().hashCode() : 0);
            result = 31 * result + (this.getArrivalAirport() != null ? this.getArrivalAirport().hashCode() : 0);
            result = 31 * result + (this.getDepartureCity() != null ? this.getDepartureCity().hashCode() : 0);
            result = 31 * result + (this.getArrivalCity() != null ? this.getArrivalCity().hashCode() : 0);
            // Folds the 64-bit date into an int by XORing its high half into its low half. For
            // 0x100000005, the shift gives 1, the XOR gives 0x100000004, and the cast keeps 4.
            result = 31 * result + (int) (this.getDepartureDate() ^ this.getDepartureDate() >>> 32);
            result = 31 * result + (this.getTrackingSerialNumber() != null ? this.getTrackingSerialNumber().hashCode() : 0);
            result = 31 * result + (this.getTrackingFirmwareVersion() != null ? this.getTrackingFirmwareVersion().hashCode() : 0);
            // Adds the action id last, so identical arguments on a different action id give a
            // different hash.
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The breadcrumb is concatenated as an array, so the text shows the array's type and
            // identity hash rather than its elements.
            return "ActionChooseAirport(actionId=" + this.getActionId() + "){breadcrumb=" + this.getBreadcrumb() + ", airlineIataCode=" + this.getAirlineIataCode() + ", departureAirport=" + this.getDepartureAirport() + ", arrivalAirport=" + this.getArrivalAirport() + ", departureCity=" + this.getDepartureCity() + ", arrivalCity=" + this.getArrivalCity() + ", departureDate=" + this.getDepartureDate() + ", trackingSerialNumber=" + this.getTrackingSerialNumber() + ", trackingFirmwareVersion=" + this.getTrackingFirmwareVersion() + "}";
        }

        /**
         * Returns the same array instance that was passed in, not a copy.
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
         * Unboxes without a null check. The constructor always stores a Long under this key, so
         * any constructed action has the entry.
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
    }

    /**
     * Directions to the manual edit destination, carrying a Flight plus the two tracking strings
     * in the same map-backed layout as ChooseAirportAction.
     */
    public static class EditManuallyAction implements NavDirections {
        private final HashMap arguments;

        @Override
        public int getActionId() {
            return ViewIds.actionEditManually;
        }

        /**
         * Checks flight, then trackingSerialNumber, then trackingFirmwareVersion. The first null
         * one aborts construction with an IllegalArgumentException naming that argument.
         */
        private EditManuallyAction(Flight flight, String trackingSerialNumber, String trackingFirmwareVersion) {
            this.arguments = new HashMap<>();
            if (flight == null) {
                throw new IllegalArgumentException("Argument \"flight\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("flight", flight);
                if (trackingSerialNumber == null) {
                    throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("trackingSerialNumber", trackingSerialNumber);
                    if (trackingFirmwareVersion == null) {
                        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
                    } else {
                        this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
                    }
                }
            }
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("flight")) {
                Flight flight = (Flight) this.arguments.get("flight");
                // Chooses the Bundle method by Flight's declared class, not the runtime object. If
                // Flight is not Parcelable and the value is non-null, it must be Serializable, or
                // UnsupportedOperationException is thrown. Every other case goes through
                // putParcelable, including a null flight.
                if (!Parcelable.class.isAssignableFrom(Flight.class) && flight != null) {
                    if (!Serializable.class.isAssignableFrom(Flight.class)) {
                        throw new UnsupportedOperationException(Flight.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    // The cast cannot fail here because the check just above established that
                    // Flight is Serializable.
                    __result.putSerializable("flight", (Serializable) Serializable.class.cast(flight));
                } else {
                    __result.putParcelable("flight", (Parcelable) Parcelable.class.cast(flight));
                }
            }

            // The tracking strings are always present after construction and are copied unchanged
            // under their own names.
            if (this.arguments.containsKey("trackingSerialNumber")) {
                __result.putString("trackingSerialNumber", (String) this.arguments.get("trackingSerialNumber"));
            }

            if (this.arguments.containsKey("trackingFirmwareVersion")) {
                __result.putString("trackingFirmwareVersion", (String) this.arguments.get("trackingFirmwareVersion"));
            }

            return __result;
        }

        @Override
        public boolean equals(Object object) {
            // Same first-difference logic as ChooseAirportAction.equals, written as nested
            // branches. Each matching value moves on to the next check, and any mismatch ends in
            // one of the false branches.
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                EditManuallyAction that = (EditManuallyAction) object;
                if (this.arguments.containsKey("flight") != that.arguments.containsKey("flight")) {
                    return false;
                } else if (this.getFlight() != null ? this.getFlight().equals(that.getFlight()) : that.getFlight() == null) {
                    if (this.arguments.containsKey("trackingSerialNumber") != that.arguments.containsKey("trackingSerialNumber")) {
                        return false;
                    } else if (this.getTrackingSerialNumber() != null ? this.getTrackingSerialNumber().equals(that.getTrackingSerialNumber()) : that.getTrackingSerialNumber() == null) {
                        if (this.arguments.containsKey("trackingFirmwareVersion") != that.arguments.containsKey("trackingFirmwareVersion")) {
                            return false;
                        } else if (this.getTrackingFirmwareVersion() != null ? this.getTrackingFirmwareVersion().equals(that.getTrackingFirmwareVersion()) : that.getTrackingFirmwareVersion() == null) {
                            // Reached only after flight and both tracking strings have matched.
                            return this.getActionId() == that.getActionId();
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Flight contributes its own hashCode(), keeping hashing consistent with the
            // Flight.equals comparison above.
            result = 31 * result + (this.getFlight() != null ? this.getFlight().hashCode() : 0);
            result = 31 * result + (this.getTrackingSerialNumber() != null ? this.getTrackingSerialNumber().hashCode() : 0);
            result = 31 * result + (this.getTrackingFirmwareVersion() != null ? this.getTrackingFirmwareVersion().hashCode() : 0);
            // The action id is folded in last, in the same way as in ChooseAirportAction.
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionEditManually(actionId=" + this.getActionId() + "){flight=" + this.getFlight() + ", trackingSerialNumber=" + this.getTrackingSerialNumber() + ", trackingFirmwareVersion=" + this.getTrackingFirmwareVersion() + "}";
        }

        /**
         * Returns the Flight object stored by the constructor. getArguments() writes this same
         * object into the Bundle.
         */
        public Flight getFlight() {
            return (Flight) this.arguments.get("flight");
        }

        public String getTrackingSerialNumber() {
            return (String) this.arguments.get("trackingSerialNumber");
        }

        public String getTrackingFirmwareVersion() {
            return (String) this.arguments.get("trackingFirmwareVersion");
        }
    }
}

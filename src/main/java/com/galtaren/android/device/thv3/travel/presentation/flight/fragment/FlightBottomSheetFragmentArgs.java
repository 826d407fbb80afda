/*
 * Reads the three required navigation arguments of a flight bottom sheet out of a Bundle and holds
 * them for typed access. fromBundle is the only way to build an instance. It checks the keys
 * flight, trackingSerialNumber and trackingFirmwareVersion in that order, throws on the first that
 * is missing or null, and stores each value in a map. The getters read that map, and equals,
 * hashCode and toString work from the same three values.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.galtaren.data.thv3.travel.model.Flight;

import java.io.Serializable;
import java.util.HashMap;

public class FlightBottomSheetFragmentArgs implements NavArgs {
   /**
    * Keyed by argument name and filled only by fromBundle, so an instance that was built
    * successfully holds exactly three non-null entries.
    */
   private final HashMap arguments = new HashMap();

   /**
    * Private, so instances come only from fromBundle, which enforces the required keys.
    */
   private FlightBottomSheetFragmentArgs() {
   }

   public static FlightBottomSheetFragmentArgs fromBundle(Bundle bundle) {
      FlightBottomSheetFragmentArgs __result = new FlightBottomSheetFragmentArgs();
      // Set before any value is read, so the Bundle can resolve the Flight class when it unparcels
      // the value.
      bundle.setClassLoader(FlightBottomSheetFragmentArgs.class.getClassLoader());
      if(bundle.containsKey("flight")) {
         // Checks the Flight type itself, not the stored value. It throws
         // UnsupportedOperationException only if Flight implements neither Parcelable nor
         // Serializable.
         if(!Parcelable.class.isAssignableFrom(Flight.class) && !Serializable.class.isAssignableFrom(Flight.class)) {
            throw new UnsupportedOperationException(Flight.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
         }

         // A key that is present but maps to null is still rejected below, so a Bundle that merely
         // contains the key is not enough.
         Flight flight = (Flight)bundle.get("flight");
         if(flight == null) {
            throw new IllegalArgumentException("Argument \"flight\" is marked as non-null but was passed a null value.");
         }

         __result.arguments.put("flight", flight);
      } else {
         throw new IllegalArgumentException("Required argument \"flight\" is missing and does not have an android:defaultValue");
      }

      if(bundle.containsKey("trackingSerialNumber")) {
         // getString returns null both for a null value and for a value that is not a String, and
         // either case throws below.
         String trackingSerialNumber = bundle.getString("trackingSerialNumber");
         if(trackingSerialNumber == null) {
            throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
         }

         __result.arguments.put("trackingSerialNumber", trackingSerialNumber);
      } else {
         throw new IllegalArgumentException("Required argument \"trackingSerialNumber\" is missing and does not have an android:defaultValue");
      }

      if(bundle.containsKey("trackingFirmwareVersion")) {
         String trackingFirmwareVersion = bundle.getString("trackingFirmwareVersion");
         if(trackingFirmwareVersion == null) {
            throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
         }

         __result.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
      } else {
         throw new IllegalArgumentException("Required argument \"trackingFirmwareVersion\" is missing and does not have an android:defaultValue");
      }

      return __result;
   }

   public Flight getFlight() {
      return (Flight)this.arguments.get("flight");
   }

   public String getTrackingFirmwareVersion() {
      return (String)this.arguments.get("trackingFirmwareVersion");
   }

   public String getTrackingSerialNumber() {
      return (String)this.arguments.get("trackingSerialNumber");
   }

   /**
    * Compares the values in the order flight, serial number, firmware version. For each, key
    * presence must match and the values must be both null or equal by equals.
    */
   public boolean equals(Object object) {
      if(this == object) {
         return true;
      } else if(object != null && this.getClass() == object.getClass()) {
         FlightBottomSheetFragmentArgs that = (FlightBottomSheetFragmentArgs)object;
         if(this.arguments.containsKey("flight") != that.arguments.containsKey("flight")) {
            return false;
         } else {
            // The labeled block is left with break when the flight values match; falling out of it
            // reaches return false.
            flightEqual: {
               if(this.getFlight() != null) {
                  if(this.getFlight().equals(that.getFlight())) {
                     break flightEqual;
                  }
               } else if(that.getFlight() == null) {
                  break flightEqual;
               }

               return false;
            }

            if(this.arguments.containsKey("trackingSerialNumber") != that.arguments.containsKey("trackingSerialNumber")) {
               return false;
            } else {
               serialEqual: {
                  if(this.getTrackingSerialNumber() != null) {
                     if(this.getTrackingSerialNumber().equals(that.getTrackingSerialNumber())) {
                        break serialEqual;
                     }
                  } else if(that.getTrackingSerialNumber() == null) {
                     break serialEqual;
                  }

                  return false;
               }

               if(this.arguments.containsKey("trackingFirmwareVersion") != that.arguments.containsKey("trackingFirmwareVersion")) {
                  return false;
               } else {
                  if(this.getTrackingFirmwareVersion() != null) {
                     if(this.getTrackingFirmwareVersion().equals(that.getTrackingFirmwareVersion())) {
                        return true;
                     }
                  } else if(that.getTrackingFirmwareVersion() == null) {
                     return true;
                  }

                  return false;
               }
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Mixes the three values with multiplier 31, using 0 for a null value. With all three null the
    * result would go 31, then 961, then 29791.
    */
   public int hashCode() {
      int result = 31 + (this.getFlight() != null?this.getFlight().hashCode():0);
      result = result * 31 + (this.getTrackingSerialNumber() != null?this.getTrackingSerialNumber().hashCode():0);
      result = result * 31 + (this.getTrackingFirmwareVersion() != null?this.getTrackingFirmwareVersion().hashCode():0);
      return result;
   }

   public String toString() {
      return "FlightBottomSheetFragmentArgs{flight=" + this.getFlight() + ", trackingSerialNumber=" + this.getTrackingSerialNumber() + ", trackingFirmwareVersion=" + this.getTrackingFirmwareVersion() + "}";
   }
}

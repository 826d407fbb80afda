/*
 * Builds the navigation action that carries a flight and two tracking strings to the edit
 * destination. actionEdit wraps the three values in an ActionEdit, whose constructor rejects any
 * null. The navigation library then asks the action for its id and for getArguments, which packs
 * the values into a Bundle under the keys flight, trackingSerialNumber and
 * trackingFirmwareVersion, the same keys the fromBundle readers in this package expect. equals and
 * hashCode cover the three values plus the action id.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.galtaren.data.thv3.travel.model.Flight;

import java.io.Serializable;
import java.util.HashMap;

import resourceids.ViewIds;

public class FlightEditDirections {
   /**
    * The only public way to create an ActionEdit; it passes any null on to the constructor, which
    * throws.
    */
   public static FlightEditDirections.ActionEdit actionEdit(Flight flight, String trackingSerialNumber, String trackingFirmwareVersion) {
      return new FlightEditDirections.ActionEdit(flight, trackingSerialNumber, trackingFirmwareVersion);
   }

   public static class ActionEdit implements NavDirections {
      /**
       * Keyed by argument name; the constructor fills all three entries before the object is
       * handed out.
       */
      private final HashMap arguments = new HashMap();

      /**
       * Checks and stores the arguments in the order flight, serial number, firmware version, so a
       * null flight is reported even when the other two are also null.
       */
      private ActionEdit(Flight flight, String trackingSerialNumber, String trackingFirmwareVersion) {
         if(flight == null) {
            throw new IllegalArgumentException("Argument \"flight\" is marked as non-null but was passed a null value.");
         } else {
            this.arguments.put("flight", flight);
            if(trackingSerialNumber == null) {
               throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
            } else {
               this.arguments.put("trackingSerialNumber", trackingSerialNumber);
               if(trackingFirmwareVersion == null) {
                  throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
               } else {
                  this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
               }
            }
         }
      }

      /**
       * NavController resolves this id, taken from ViewIds.actionEdit, against the actions of the
       * current destination.
       */
      public int getActionId() {
         return ViewIds.actionEdit;
      }

      public Flight getFlight() {
         return (Flight)this.arguments.get("flight");
      }

      /**
       * Builds a new Bundle on each call. Each key is written only if the map has it, which after
       * construction is all three.
       */
      public Bundle getArguments() {
         Bundle __result = new Bundle();
         if(this.arguments.containsKey("flight")) {
            Flight flight = (Flight)this.arguments.get("flight");
            // Chooses how Flight is written. A Parcelable type, or a null value, goes through
            // putParcelable; otherwise a Serializable type goes through putSerializable, and a
            // type that is neither throws UnsupportedOperationException.
            if(!Parcelable.class.isAssignableFrom(Flight.class) && flight != null) {
               if(Serializable.class.isAssignableFrom(Flight.class)) {
                  __result.putSerializable("flight", (Serializable)Serializable.class.cast(flight));
               } else {
                  throw new UnsupportedOperationException(Flight.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
               }
            } else {
               __result.putParcelable("flight", (Parcelable)Parcelable.class.cast(flight));
            }
         }

         if(this.arguments.containsKey("trackingSerialNumber")) {
            __result.putString("trackingSerialNumber", (String)this.arguments.get("trackingSerialNumber"));
         }

         if(this.arguments.containsKey("trackingFirmwareVersion")) {
            __result.putString("trackingFirmwareVersion", (String)this.arguments.get("trackingFirmwareVersion"));
         }

         return __result;
      }

      public String getTrackingFirmwareVersion() {
         return (String)this.arguments.get("trackingFirmwareVersion");
      }

      public String getTrackingSerialNumber() {
         return (String)this.arguments.get("trackingSerialNumber");
      }

      /**
       * Two actions are equal when each of the three values matches (same key presence, then both
       * null or equal by equals) and their action ids are the same.
       */
      public boolean equals(Object object) {
         if(this == object) {
            return true;
         } else if(object != null && this.getClass() == object.getClass()) {
            FlightEditDirections.ActionEdit that = (FlightEditDirections.ActionEdit)object;
            if(this.arguments.containsKey("flight") != that.arguments.containsKey("flight")) {
               return false;
            } else {
               // Leaving the labeled block with break means the flight values matched; falling
               // through returns false.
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
                     firmwareEqual: {
                        if(this.getTrackingFirmwareVersion() != null) {
                           if(this.getTrackingFirmwareVersion().equals(that.getTrackingFirmwareVersion())) {
                              break firmwareEqual;
                           }
                        } else if(that.getTrackingFirmwareVersion() == null) {
                           break firmwareEqual;
                        }

                        return false;
                     }

                     if(this.getActionId() != that.getActionId()) {
                        return false;
                     } else {
                        return true;
                     }
                  }
               }
            }
         } else {
            return false;
         }
      }

      public int hashCode() {
         int result = 31 + (this.getFlight() != null?this.getFlight().hashCode():0);
         result = result * 31 + (this.getTrackingSerialNumber() != null?this.getTrackingSerialNumber().hashCode():0);
         result = result * 31 + (this.getTrackingFirmwareVersion() != null?this.getTrackingFirmwareVersion().hashCode():0);
         // Unlike the Args classes, the action id is folded in as a fourth term: 31 times the
         // argument hash plus the id.
         result = result * 31 + this.getActionId();
         return result;
      }

      /**
       * Prints the action id before the three arguments, and string concatenation shows any null
       * value as null.
       */
      public String toString() {
         return "ActionEdit(actionId=" + this.getActionId() + "){flight=" + this.getFlight() + ", trackingSerialNumber=" + this.getTrackingSerialNumber() + ", trackingFirmwareVersion=" + this.getTrackingFirmwareVersion() + "}";
      }
   }
}

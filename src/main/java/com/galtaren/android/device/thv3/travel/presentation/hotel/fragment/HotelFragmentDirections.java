/*
 * Builds the navigation actions that lead away from the hotel screen: search, manual edit and
 * mail. Each static factory calls a private constructor, which throws IllegalArgumentException for
 * a null @NonNull argument and stores every argument in a raw HashMap under fixed string keys.
 * getArguments() copies that map into a new Bundle, choosing putString, putLong, putParcelable or
 * putSerializable by type. The getters, equals, hashCode and toString read the same map. All three
 * actions carry the two tracking strings besides their own data.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtaren.data.thv3.travel.model.ETravelType;
import com.galtaren.data.thv3.travel.model.Hotel;
import com.galtaren.data.thv3.travel.model.HotelLocation;

import java.io.Serializable;
import java.util.HashMap;

import resourceids.ViewIds;

/**
 * One factory per navigation action from the hotel screen. Each result carries its action id from
 * getActionId() and its arguments as a Bundle from getArguments().
 */
public class HotelFragmentDirections {
  /**
   * Only the two tracking strings are checked for null. The name and location may be null, and the
   * two dates are accepted as any long values, with no check of order or range.
   */
  @NonNull
  public static ActionSearch actionSearch(@Nullable String hotelName, @Nullable HotelLocation hotelLocation,
      long checkInDate, long checkOutDate, @NonNull String trackingSerialNumber,
      @NonNull String trackingFirmwareVersion) {
    return new ActionSearch(hotelName, hotelLocation, checkInDate, checkOutDate, trackingSerialNumber, trackingFirmwareVersion);
  }

  /**
   * The hotel and both tracking strings must be non-null; the constructor throws on the first null
   * in parameter order.
   */
  @NonNull
  public static ActionEditManually actionEditManually(@NonNull Hotel hotel,
      @NonNull String trackingSerialNumber, @NonNull String trackingFirmwareVersion) {
    return new ActionEditManually(hotel, trackingSerialNumber, trackingFirmwareVersion);
  }

  /**
   * The travel type and both tracking strings are required; a null one throws
   * IllegalArgumentException naming that argument.
   */
  @NonNull
  public static ActionMail actionMail(@NonNull ETravelType travelType,
      @NonNull String trackingSerialNumber, @NonNull String trackingFirmwareVersion) {
    return new ActionMail(travelType, trackingSerialNumber, trackingFirmwareVersion);
  }

  /**
   * Arguments for the search action. The constructor stores all six keys, so each containsKey
   * guard in getArguments() and equals always holds.
   */
  public static class ActionSearch implements NavDirections {
    /**
     * Raw map from argument name to value. Only the constructor writes to it, and nothing changes
     * it afterwards.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSearch(@Nullable String hotelName, @Nullable HotelLocation hotelLocation,
        long checkInDate, long checkOutDate, @NonNull String trackingSerialNumber,
        @NonNull String trackingFirmwareVersion) {
      // Null values are still put, so the key exists. getArguments() then writes an explicit null entry
      // instead of leaving the key out.
      this.arguments.put("hotelName", hotelName);
      this.arguments.put("hotelLocation", hotelLocation);
      // Both dates are autoboxed to Long on the way in; the getters and getArguments() unbox them
      // again.
      this.arguments.put("checkInDate", checkInDate);
      this.arguments.put("checkOutDate", checkOutDate);
      // The null checks run after the first four puts, but a throw discards the half-filled
      // object, so no caller receives it.
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingSerialNumber", trackingSerialNumber);
      if (trackingFirmwareVersion == null) {
        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on each call and fills it from the map, so adding or removing entries
      // in the returned Bundle leaves this action's stored arguments as they were.
      Bundle __result = new Bundle();
      if (arguments.containsKey("hotelName")) {
        String hotelName = (String) arguments.get("hotelName");
        __result.putString("hotelName", hotelName);
      }
      if (arguments.containsKey("hotelLocation")) {
        HotelLocation hotelLocation = (HotelLocation) arguments.get("hotelLocation");
        // The test is on the declared class HotelLocation, not on the runtime object, so non-null
        // values always take the same branch. A null location goes to putParcelable and becomes an
        // explicit null entry.
        if (Parcelable.class.isAssignableFrom(HotelLocation.class) || hotelLocation == null) {
          __result.putParcelable("hotelLocation", (Parcelable) Parcelable.class.cast(hotelLocation));
        } else if (Serializable.class.isAssignableFrom(HotelLocation.class)) {
          __result.putSerializable("hotelLocation", (Serializable) Serializable.class.cast(hotelLocation));
        } else {
          // Reached only for a non-null location whose class is neither Parcelable nor
          // Serializable. The whole getArguments() call then fails.
          throw new UnsupportedOperationException(HotelLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("checkInDate")) {
        // The cast unboxes a Long that the constructor boxed from a primitive, so it never meets
        // null here.
        long checkInDate = (Long) arguments.get("checkInDate");
        __result.putLong("checkInDate", checkInDate);
      }
      if (arguments.containsKey("checkOutDate")) {
        long checkOutDate = (Long) arguments.get("checkOutDate");
        __result.putLong("checkOutDate", checkOutDate);
      }
      // The constructor rejected null for this key, so the Bundle always carries a non-null
      // tracking serial for this action.
      if (arguments.containsKey("trackingSerialNumber")) {
        String trackingSerialNumber = (String) arguments.get("trackingSerialNumber");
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
      // Constant destination id from ViewIds; equals, hashCode and toString all include it.
      return ViewIds.action_search;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getHotelName() {
      return (String) arguments.get("hotelName");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public HotelLocation getHotelLocation() {
      return (HotelLocation) arguments.get("hotelLocation");
    }

    @SuppressWarnings("unchecked")
    public long getCheckInDate() {
      // Unboxing here never sees null, because the constructor always stores this key from a
      // primitive long.
      return (Long) arguments.get("checkInDate");
    }

    @SuppressWarnings("unchecked")
    public long getCheckOutDate() {
      return (Long) arguments.get("checkOutDate");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTrackingSerialNumber() {
      return (String) arguments.get("trackingSerialNumber");
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      ActionSearch that = (ActionSearch) object;
      // Each field is compared in two steps: first whether both maps hold the key, then the
      // values, with null equal only to null.
      if (arguments.containsKey("hotelName") != that.arguments.containsKey("hotelName")) {
        return false;
      }
      if (getHotelName() != null ? !getHotelName().equals(that.getHotelName()) : that.getHotelName() != null) {
        return false;
      }
      if (arguments.containsKey("hotelLocation") != that.arguments.containsKey("hotelLocation")) {
        return false;
      }
      if (getHotelLocation() != null ? !getHotelLocation().equals(that.getHotelLocation()) : that.getHotelLocation() != null) {
        return false;
      }
      if (arguments.containsKey("checkInDate") != that.arguments.containsKey("checkInDate")) {
        return false;
      }
      // Dates are compared as primitives, so any difference at all, even 1, makes the two actions
      // unequal.
      if (getCheckInDate() != that.getCheckInDate()) {
        return false;
      }
      if (arguments.containsKey("checkOutDate") != that.arguments.containsKey("checkOutDate")) {
        return false;
      }
      if (getCheckOutDate() != that.getCheckOutDate()) {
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
      // The class matched above and getActionId() returns a constant, so this check always passes for
      // same-class objects.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Each step multiplies the running value by 31 and adds the next field's hash, using 0 for a
      // null field, so reordering these lines changes every result.
      result = 31 * result + (getHotelName() != null ? getHotelName().hashCode() : 0);
      result = 31 * result + (getHotelLocation() != null ? getHotelLocation().hashCode() : 0);
      // A long is folded to an int by XOR of its high and low 32 bits: for 4294967298, the high
      // half 1 XOR the low half 2 gives 3.
      result = 31 * result + (int) (getCheckInDate() ^ (getCheckInDate() >>> 32));
      result = 31 * result + (int) (getCheckOutDate() ^ (getCheckOutDate() >>> 32));
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The action id comes first; a null name or location prints as "null" through string
      // concatenation.
      return "ActionSearch(actionId=" + getActionId() + "){"
          + "hotelName=" + getHotelName()
          + ", hotelLocation=" + getHotelLocation()
          + ", checkInDate=" + getCheckInDate()
          + ", checkOutDate=" + getCheckOutDate()
          + ", trackingSerialNumber=" + getTrackingSerialNumber()
          + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
          + "}";
    }
  }

  /**
   * Carries the hotel to edit together with the tracking strings. All three are required, so each
   * getter returns non-null for instances made by actionEditManually.
   */
  public static class ActionEditManually implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionEditManually(@NonNull Hotel hotel, @NonNull String trackingSerialNumber,
        @NonNull String trackingFirmwareVersion) {
      // Checks run in parameter order, so when several arguments are null the message names the
      // hotel.
      if (hotel == null) {
        throw new IllegalArgumentException("Argument \"hotel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("hotel", hotel);
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingSerialNumber", trackingSerialNumber);
      if (trackingFirmwareVersion == null) {
        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("hotel")) {
        Hotel hotel = (Hotel) arguments.get("hotel");
        // Only the declared Hotel class decides between putParcelable and putSerializable, so
        // every getArguments() call on any instance takes the same branch.
        if (Parcelable.class.isAssignableFrom(Hotel.class) || hotel == null) {
          __result.putParcelable("hotel", (Parcelable) Parcelable.class.cast(hotel));
        } else if (Serializable.class.isAssignableFrom(Hotel.class)) {
          __result.putSerializable("hotel", (Serializable) Serializable.class.cast(hotel));
        } else {
          // Only reachable if Hotel is neither Parcelable nor Serializable. In that case every getArguments()
          // call on this action throws.
          throw new UnsupportedOperationException(Hotel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("trackingSerialNumber")) {
        String trackingSerialNumber = (String) arguments.get("trackingSerialNumber");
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
      return ViewIds.action_edit_manually;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Hotel getHotel() {
      // Returns the same object the constructor stored; this class makes no copy of it.
      return (Hotel) arguments.get("hotel");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTrackingSerialNumber() {
      return (String) arguments.get("trackingSerialNumber");
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      ActionEditManually that = (ActionEditManually) object;
      if (arguments.containsKey("hotel") != that.arguments.containsKey("hotel")) {
        return false;
      }
      // Whether two actions match depends on Hotel.equals for this field.
      if (getHotel() != null ? !getHotel().equals(that.getHotel()) : that.getHotel() != null) {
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
      // Hotel.hashCode feeds the first step, so this hash agrees with equals only as far as
      // Hotel.hashCode agrees with Hotel.equals.
      result = 31 * result + (getHotel() != null ? getHotel().hashCode() : 0);
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      // Adding the constant action id last shifts every ActionEditManually hash by the same
      // amount.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionEditManually(actionId=" + getActionId() + "){"
          + "hotel=" + getHotel()
          + ", trackingSerialNumber=" + getTrackingSerialNumber()
          + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
          + "}";
    }
  }

  /**
   * Carries only the travel type and the two tracking strings. As in the other actions, every key
   * is stored in the constructor and never removed.
   */
  public static class ActionMail implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionMail(@NonNull ETravelType travelType, @NonNull String trackingSerialNumber,
        @NonNull String trackingFirmwareVersion) {
      if (travelType == null) {
        throw new IllegalArgumentException("Argument \"travelType\" is marked as non-null but was passed a null value.");
      }
      // Stored after its null check, so the map never holds a null travel type.
      this.arguments.put("travelType", travelType);
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingSerialNumber", trackingSerialNumber);
      if (trackingFirmwareVersion == null) {
        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("travelType")) {
        ETravelType travelType = (ETravelType) arguments.get("travelType");
        // travelType cannot be null here, since the constructor rejected null, so only the
        // declared ETravelType class picks the put method.
        if (Parcelable.class.isAssignableFrom(ETravelType.class) || travelType == null) {
          __result.putParcelable("travelType", (Parcelable) Parcelable.class.cast(travelType));
        } else if (Serializable.class.isAssignableFrom(ETravelType.class)) {
          __result.putSerializable("travelType", (Serializable) Serializable.class.cast(travelType));
        } else {
          // Only reachable if ETravelType is neither Parcelable nor Serializable. In that case
          // every getArguments() call throws.
          throw new UnsupportedOperationException(ETravelType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("trackingSerialNumber")) {
        String trackingSerialNumber = (String) arguments.get("trackingSerialNumber");
        // A non-null string is guaranteed, because the constructor threw on null before storing
        // this key.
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
      return ViewIds.action_mail;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ETravelType getTravelType() {
      // Never null for an instance from actionMail, since the constructor refuses a null travel
      // type.
      return (ETravelType) arguments.get("travelType");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTrackingSerialNumber() {
      return (String) arguments.get("trackingSerialNumber");
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      ActionMail that = (ActionMail) object;
      if (arguments.containsKey("travelType") != that.arguments.containsKey("travelType")) {
        return false;
      }
      // The travel type is compared through ETravelType.equals, after the presence check above.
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
      // Always equal for two ActionMail objects, since getActionId() returns a constant.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTravelType() != null ? getTravelType().hashCode() : 0);
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      // The action id is added last, after the three argument hashes have been folded with factor
      // 31.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMail(actionId=" + getActionId() + "){"
          + "travelType=" + getTravelType()
          + ", trackingSerialNumber=" + getTrackingSerialNumber()
          + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
          + "}";
    }
  }
}

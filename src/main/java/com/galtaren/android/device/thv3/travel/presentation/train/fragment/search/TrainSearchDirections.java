/*
 * Builds the navigation action used from the train search to choose a city. It carries the search
 * breadcrumb trail, the departure and arrival city, station and date, and two tracking strings.
 * actionChooseCity is the public factory, and the nested ActionChooseCity validates the arguments
 * in its constructor, keeping them in a map keyed by argument name. getArguments turns that map
 * into a new Bundle with one put per key, choosing Parcelable or Serializable storage from each
 * object's declared class. getActionId names the action, and the getters, equals, hashCode and
 * toString read from the same map.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment.search;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb;
import com.galtaren.data.thv3.travel.model.City;
import com.galtaren.data.thv3.travel.model.TrainStation;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import resourceids.ViewIds;

public class TrainSearchDirections {
  /**
   * The dates are primitive longs, so they cannot be null; arrivalStation is the only object
   * argument the constructor accepts as null.
   */
  public static ActionChooseCity actionChooseCity(SearchBreadcrumb[] breadcrumb, City departureCity,
      TrainStation departureStation, long departureDate, City arrivalCity,
      TrainStation arrivalStation, long arrivalDate, String trackingSerialNumber,
      String trackingFirmwareVersion) {
    return new ActionChooseCity(breadcrumb, departureCity, departureStation, departureDate, arrivalCity, arrivalStation, arrivalDate, trackingSerialNumber, trackingFirmwareVersion);
  }

  public static class ActionChooseCity implements NavDirections {
    /**
     * The constructor puts all nine keys, so every containsKey check below is true for any
     * instance; the two dates are stored boxed as Long.
     */
    private final HashMap arguments = new HashMap();

    private ActionChooseCity(SearchBreadcrumb[] breadcrumb, City departureCity,
        TrainStation departureStation, long departureDate, City arrivalCity,
        TrainStation arrivalStation, long arrivalDate, String trackingSerialNumber,
        String trackingFirmwareVersion) {
      // Checks run in parameter order and stop at the first null, so the exception names that
      // argument and no instance is returned.
      if (breadcrumb == null) {
        throw new IllegalArgumentException("Argument \"breadcrumb\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("breadcrumb", breadcrumb);
      if (departureCity == null) {
        throw new IllegalArgumentException("Argument \"departureCity\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("departureCity", departureCity);
      if (departureStation == null) {
        throw new IllegalArgumentException("Argument \"departureStation\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("departureStation", departureStation);
      // Autoboxed to Long; getDepartureDate unboxes it, which cannot meet a null because this key
      // is always set here.
      this.arguments.put("departureDate", departureDate);
      if (arrivalCity == null) {
        throw new IllegalArgumentException("Argument \"arrivalCity\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("arrivalCity", arrivalCity);
      // No null check here, unlike the other object arguments, so a null arrivalStation is stored
      // as-is.
      this.arguments.put("arrivalStation", arrivalStation);
      this.arguments.put("arrivalDate", arrivalDate);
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
      Bundle __result = new Bundle();
      if (arguments.containsKey("breadcrumb")) {
        // putParcelableArray takes a Parcelable[], so SearchBreadcrumb must implement Parcelable
        // for this to compile; the stored array reference is passed as given.
        __result.putParcelableArray("breadcrumb", (SearchBreadcrumb[]) arguments.get("breadcrumb"));
      }
      if (arguments.containsKey("departureCity")) {
        City departureCity = (City) arguments.get("departureCity");
        // Parcelable is tried first, so a City implementing both interfaces goes in with
        // putParcelable; the exception branch fires only if City implements neither.
        if (Parcelable.class.isAssignableFrom(City.class) || departureCity == null) {
          __result.putParcelable("departureCity", (Parcelable) Parcelable.class.cast(departureCity));
        } else if (Serializable.class.isAssignableFrom(City.class)) {
          __result.putSerializable("departureCity", (Serializable) Serializable.class.cast(departureCity));
        } else {
          throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("departureStation")) {
        TrainStation departureStation = (TrainStation) arguments.get("departureStation");
        if (Parcelable.class.isAssignableFrom(TrainStation.class) || departureStation == null) {
          __result.putParcelable("departureStation", (Parcelable) Parcelable.class.cast(departureStation));
        } else if (Serializable.class.isAssignableFrom(TrainStation.class)) {
          __result.putSerializable("departureStation", (Serializable) Serializable.class.cast(departureStation));
        } else {
          throw new UnsupportedOperationException(TrainStation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("departureDate")) {
        // Unboxes the stored Long back to a primitive for putLong.
        __result.putLong("departureDate", (Long) arguments.get("departureDate"));
      }
      if (arguments.containsKey("arrivalCity")) {
        City arrivalCity = (City) arguments.get("arrivalCity");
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
        // A null arrivalStation satisfies the null test, so the key is still written, with a null
        // Parcelable value, whichever interface TrainStation implements.
        if (Parcelable.class.isAssignableFrom(TrainStation.class) || arrivalStation == null) {
          __result.putParcelable("arrivalStation", (Parcelable) Parcelable.class.cast(arrivalStation));
        } else if (Serializable.class.isAssignableFrom(TrainStation.class)) {
          __result.putSerializable("arrivalStation", (Serializable) Serializable.class.cast(arrivalStation));
        } else {
          throw new UnsupportedOperationException(TrainStation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("arrivalDate")) {
        __result.putLong("arrivalDate", (Long) arguments.get("arrivalDate"));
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
      return ViewIds.action_chooseCity;
    }

    @SuppressWarnings("unchecked")
    public SearchBreadcrumb[] getBreadcrumb() {
      // Returns the stored array itself, since this class makes no copy; changing its elements
      // therefore changes this action's equals and hashCode.
      return (SearchBreadcrumb[]) arguments.get("breadcrumb");
    }

    @SuppressWarnings("unchecked")
    public City getDepartureCity() {
      return (City) arguments.get("departureCity");
    }

    @SuppressWarnings("unchecked")
    public TrainStation getDepartureStation() {
      return (TrainStation) arguments.get("departureStation");
    }

    /**
     * Unboxes the Long the constructor always puts, so this cannot hit a missing key.
     */
    public long getDepartureDate() {
      return (Long) arguments.get("departureDate");
    }

    @SuppressWarnings("unchecked")
    public City getArrivalCity() {
      return (City) arguments.get("arrivalCity");
    }

    @SuppressWarnings("unchecked")
    public TrainStation getArrivalStation() {
      // The only object getter here that can return null, because arrivalStation is not
      // null-checked on construction.
      return (TrainStation) arguments.get("arrivalStation");
    }

    public long getArrivalDate() {
      return (Long) arguments.get("arrivalDate");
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
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionChooseCity that = (ActionChooseCity) object;
      if (arguments.containsKey("breadcrumb") != that.arguments.containsKey("breadcrumb")) {
        return false;
      }
      // Arrays.equals compares element by element. Two actions holding different arrays with equal
      // breadcrumbs in the same order are therefore equal, where a plain equals would compare only
      // the references.
      if (!Arrays.equals(getBreadcrumb(), that.getBreadcrumb())) {
        return false;
      }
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
      // Compares the unboxed primitive values, so equal dates match even when their boxed Long
      // objects differ.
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
      // A null arrivalStation on both sides counts as equal; null on only one side makes the
      // actions unequal.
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
      int result = 1;
      // Arrays.hashCode matches the element-wise Arrays.equals above, so actions that are equal
      // also hash alike.
      result = 31 * result + Arrays.hashCode(getBreadcrumb());
      result = 31 * result + (getDepartureCity() != null ? getDepartureCity().hashCode() : 0);
      result = 31 * result + (getDepartureStation() != null ? getDepartureStation().hashCode() : 0);
      // Folds the high 32 bits into the low 32 before the cast, giving the same result as
      // Long.hashCode. For 4294967298 (0x100000002) the high half is 1, the xor gives 0x100000003,
      // and the cast keeps 3.
      result = 31 * result + (int)(getDepartureDate() ^ (getDepartureDate() >>> 32));
      result = 31 * result + (getArrivalCity() != null ? getArrivalCity().hashCode() : 0);
      result = 31 * result + (getArrivalStation() != null ? getArrivalStation().hashCode() : 0);
      result = 31 * result + (int)(getArrivalDate() ^ (getArrivalDate() >>> 32));
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      // The action id is a class constant, so this step adds the same amount for every instance.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The breadcrumb is concatenated as an array, which prints its type and identity hash rather
      // than its elements; read getBreadcrumb to see them.
      return "ActionChooseCity(actionId=" + getActionId() + "){"
          + "breadcrumb=" + getBreadcrumb()
          + ", departureCity=" + getDepartureCity()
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
}

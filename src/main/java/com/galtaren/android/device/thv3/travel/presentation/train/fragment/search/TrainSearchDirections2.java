/*
 * Packs the arguments for two navigation actions into a map and hands them to androidx Navigation
 * as a Bundle plus a fixed action id from ViewIds. A caller gets an action from a static factory.
 * The private constructor checks the required values for null and stores every value in the
 * action's map, and after that the map is only read. getArguments copies the map into a new Bundle
 * on each call, and the typed getters read the same map. equals and hashCode compare the stored
 * values together with the action id, so two actions built from equal values match.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment.search;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb;
import com.galtaren.data.thv3.travel.model.City;
import com.galtaren.data.thv3.travel.model.Train;
import com.galtaren.data.thv3.travel.model.TrainStation;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import resourceids.ViewIds;
import androidx.navigation.NavDirections;

/**
 * Two actions live here, each built only through the static factories below. Each holds its
 * arguments in a map, and getArguments() writes them out as a Bundle.
 */
public class TrainSearchDirections2 {
  /**
   * Passes all nine values unchanged to the private constructor. That constructor throws
   * IllegalArgumentException if breadcrumb, departureCity, departureStation, trackingSerialNumber
   * or trackingFirmwareVersion is null, while arrivalCity and arrivalStation may be null. An empty
   * breadcrumb array passes the check.
   */
  public static ChooseStationAction chooseStation(SearchBreadcrumb[] breadcrumb,
      City departureCity, TrainStation departureStation, long departureDate,
      City arrivalCity, TrainStation arrivalStation, long arrivalDate,
      String trackingSerialNumber, String trackingFirmwareVersion) {
    return new ChooseStationAction(breadcrumb, departureCity, departureStation, departureDate, arrivalCity, arrivalStation, arrivalDate, trackingSerialNumber, trackingFirmwareVersion);
  }

  /**
   * Train and both tracking strings must be non-null, or the constructor throws
   * IllegalArgumentException before the action exists.
   */
  public static EditManuallyAction editManually(Train train,
      String trackingSerialNumber, String trackingFirmwareVersion) {
    return new EditManuallyAction(train, trackingSerialNumber, trackingFirmwareVersion);
  }

  /**
   * Carries a breadcrumb array, a departure and an arrival city, station and date, and two
   * tracking strings, under the action id ViewIds.actionChooseStation.
   */
  public static class ChooseStationAction implements NavDirections {
    /**
     * Each map key is also the Bundle key that getArguments() writes. Renaming a key here changes the Bundle
     * key too, and every get and containsKey that uses the old name then misses.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Checks and stores in parameter order, so the first null required value in that order decides
     * which message the exception carries. Values stored before a throw are lost with the
     * unfinished object, because the exception leaves the constructor and no reference to this has
     * escaped.
     */
    private ChooseStationAction(SearchBreadcrumb[] breadcrumb,
        City departureCity, TrainStation departureStation, long departureDate,
        City arrivalCity, TrainStation arrivalStation, long arrivalDate,
        String trackingSerialNumber, String trackingFirmwareVersion) {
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
      // The dates are autoboxed to Long when stored. The getters and getArguments unbox them with
      // a (long) cast, which works because a long is always stored under these keys.
      this.arguments.put("departureDate", departureDate);
      // The arrival city and station have no null check, so a null can be stored under its key.
      // The key is still present, and getArguments then writes a null Parcelable for it.
      this.arguments.put("arrivalCity", arrivalCity);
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

    /**
     * Every one of the nine keys is always present, because the constructor puts each one and
     * nothing else writes to the map. Each containsKey test below is therefore true, and the
     * Bundle gets all nine entries. A new Bundle is built on each call, so putting or removing
     * entries in the returned Bundle leaves this action's map unchanged.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("breadcrumb")) {
        SearchBreadcrumb[] __breadcrumb = (SearchBreadcrumb[]) arguments.get("breadcrumb");
        // putParcelableArray takes a Parcelable array, so this call compiles only because
        // SearchBreadcrumb is a Parcelable type.
        __result.putParcelableArray("breadcrumb", __breadcrumb);
      }
      if (arguments.containsKey("departureCity")) {
        City __departureCity = (City) arguments.get("departureCity");
        // The branch depends on the declared type, not on the value. If City implements
        // Parcelable, or the value is null, it goes in with putParcelable; otherwise a
        // Serializable City goes in with putSerializable. A non-null City that is neither makes
        // getArguments throw UnsupportedOperationException, so that failure shows when the Bundle
        // is built, not when the action is created.
        if (Parcelable.class.isAssignableFrom(City.class) || __departureCity == null) {
          __result.putParcelable("departureCity", (Parcelable) __departureCity);
        } else if (Serializable.class.isAssignableFrom(City.class)) {
          __result.putSerializable("departureCity", Serializable.class.cast(__departureCity));
        } else {
          throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("departureStation")) {
        TrainStation __departureStation = (TrainStation) arguments.get("departureStation");
        // Same type test as for departureCity, applied to TrainStation.
        if (Parcelable.class.isAssignableFrom(TrainStation.class) || __departureStation == null) {
          __result.putParcelable("departureStation", (Parcelable) __departureStation);
        } else if (Serializable.class.isAssignableFrom(TrainStation.class)) {
          __result.putSerializable("departureStation", Serializable.class.cast(__departureStation));
        } else {
          throw new UnsupportedOperationException(TrainStation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("departureDate")) {
        long __departureDate = (long) arguments.get("departureDate");
        __result.putLong("departureDate", __departureDate);
      }
      if (arguments.containsKey("arrivalCity")) {
        City __arrivalCity = (City) arguments.get("arrivalCity");
        // A null arrivalCity always takes this first branch through the null test, whatever City
        // implements, and is stored as a null Parcelable.
        if (Parcelable.class.isAssignableFrom(City.class) || __arrivalCity == null) {
          __result.putParcelable("arrivalCity", (Parcelable) __arrivalCity);
        } else if (Serializable.class.isAssignableFrom(City.class)) {
          __result.putSerializable("arrivalCity", Serializable.class.cast(__arrivalCity));
        } else {
          throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("arrivalStation")) {
        TrainStation __arrivalStation = (TrainStation) arguments.get("arrivalStation");
        if (Parcelable.class.isAssignableFrom(TrainStation.class) || __arrivalStation == null) {
          __result.putParcelable("arrivalStation", (Parcelable) __arrivalStation);
        } else if (Serializable.class.isAssignableFrom(TrainStation.class)) {
          __result.putSerializable("arrivalStation", Serializable.class.cast(__arrivalStation));
        } else {
          throw new UnsupportedOperationException(TrainStation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("arrivalDate")) {
        long __arrivalDate = (long) arguments.get("arrivalDate");
        __result.putLong("arrivalDate", __arrivalDate);
      }
      if (arguments.containsKey("trackingSerialNumber")) {
        String __trackingSerialNumber = (String) arguments.get("trackingSerialNumber");
        __result.putString("trackingSerialNumber", __trackingSerialNumber);
      }
      if (arguments.containsKey("trackingFirmwareVersion")) {
        String __trackingFirmwareVersion = (String) arguments.get("trackingFirmwareVersion");
        __result.putString("trackingFirmwareVersion", __trackingFirmwareVersion);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Returns a constant, so every instance of this class gives the same id, and navigation
      // pairs it with the Bundle from getArguments.
      return ViewIds.actionChooseStation;
    }

    @SuppressWarnings("unchecked")
    public SearchBreadcrumb[] getBreadcrumb() {
      // This returns the same array the caller passed in, with no copy made. Changes to its
      // elements show up here and in later getArguments() calls.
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
     * Unboxes the stored Long. Because the constructor always stores a long under this key, this
     * never meets a null.
     */
    public long getDepartureDate() {
      return (long) arguments.get("departureDate");
    }

    @SuppressWarnings("unchecked")
    public City getArrivalCity() {
      return (City) arguments.get("arrivalCity");
    }

    @SuppressWarnings("unchecked")
    public TrainStation getArrivalStation() {
      return (TrainStation) arguments.get("arrivalStation");
    }

    public long getArrivalDate() {
      return (long) arguments.get("arrivalDate");
    }

    public String getTrackingSerialNumber() {
      return (String) arguments.get("trackingSerialNumber");
    }

    public String getTrackingFirmwareVersion() {
      return (String) arguments.get("trackingFirmwareVersion");
    }

    /**
     * Each field is compared in two steps: first whether both maps hold the key, then the value.
     * Since the constructor puts every key, the first step always agrees for two instances of this
     * class, and the result rests on the values. Null and objects of any other class are unequal
     * because of the getClass test.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ChooseStationAction that = (ChooseStationAction) object;
      if (arguments.containsKey("breadcrumb") != that.arguments.containsKey("breadcrumb")) {
        return false;
      }
      // Arrays.equals compares the breadcrumb arrays element by element with each element's
      // equals. Two distinct arrays holding equal breadcrumbs in the same order are equal; the
      // same items in another order, or arrays of different length, are not.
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
      // The getters return primitive longs, so the dates compare by value and no Long object
      // identity is involved.
      if (getDepartureDate() != that.getDepartureDate()) {
        return false;
      }
      if (arguments.containsKey("arrivalCity") != that.arguments.containsKey("arrivalCity")) {
        return false;
      }
      // arrivalCity can be null here: two nulls match, and a null on only one side makes the
      // actions unequal.
      if (getArrivalCity() != null ? !getArrivalCity().equals(that.getArrivalCity()) : that.getArrivalCity() != null) {
        return false;
      }
      if (arguments.containsKey("arrivalStation") != that.arguments.containsKey("arrivalStation")) {
        return false;
      }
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
      // Two actions with equal arguments still differ when their getActionId() values differ. That value is
      // compared last.
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      // Each step multiplies the running result by 31 and adds the next field's hash, wrapping
      // silently on int overflow; a null field adds 0.
      int result = 1;
      // Arrays.hashCode hashes the elements, matching the element-wise Arrays.equals above, so
      // equal arrays give equal hashes even when they are different array objects.
      result = 31 * result + Arrays.hashCode(getBreadcrumb());
      result = 31 * result + (getDepartureCity() != null ? getDepartureCity().hashCode() : 0);
      result = 31 * result + (getDepartureStation() != null ? getDepartureStation().hashCode() : 0);
      // Folds a 64-bit long into an int by XOR of its high and low halves. For example, a date of
      // 4294967297 (2^32 + 1) has high half 1 and low half 1. The shifted XOR gives 0x100000000,
      // whose int cast is 0, so this date adds nothing beyond the multiply.
      result = 31 * result + (int) (getDepartureDate() ^ (getDepartureDate() >>> 32));
      result = 31 * result + (getArrivalCity() != null ? getArrivalCity().hashCode() : 0);
      result = 31 * result + (getArrivalStation() != null ? getArrivalStation().hashCode() : 0);
      result = 31 * result + (int) (getArrivalDate() ^ (getArrivalDate() >>> 32));
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      // getActionId() is mixed in so the hash covers the same fields that equals compares.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionChooseStation(actionId=" + getActionId() + "){"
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

  /**
   * Holds one Train plus the same two tracking strings, under the action id
   * ViewIds.actionEditManually.
   */
  public static class EditManuallyAction implements NavDirections {
    /**
     * Uses the same keyed-map scheme as ChooseStationAction: the three keys are the Bundle keys
     * getArguments writes and the names its getters read.
     */
    private final HashMap arguments = new HashMap();

    /**
     * All three values are required. Each null check runs before its put, so a null train throws
     * before either string is looked at.
     */
    private EditManuallyAction(Train train, String trackingSerialNumber,
        String trackingFirmwareVersion) {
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

    /**
     * All three keys are always present, so the Bundle always holds train, trackingSerialNumber
     * and trackingFirmwareVersion.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("train")) {
        Train __train = (Train) arguments.get("train");
        // The Train type decides the Bundle call the same way as for City. Parcelable or a null
        // value uses putParcelable, a Serializable Train uses putSerializable, and any other Train
        // throws UnsupportedOperationException here rather than in the constructor.
        if (Parcelable.class.isAssignableFrom(Train.class) || __train == null) {
          __result.putParcelable("train", (Parcelable) __train);
        } else if (Serializable.class.isAssignableFrom(Train.class)) {
          __result.putSerializable("train", Serializable.class.cast(__train));
        } else {
          throw new UnsupportedOperationException(Train.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("trackingSerialNumber")) {
        String __trackingSerialNumber = (String) arguments.get("trackingSerialNumber");
        __result.putString("trackingSerialNumber", __trackingSerialNumber);
      }
      if (arguments.containsKey("trackingFirmwareVersion")) {
        String __trackingFirmwareVersion = (String) arguments.get("trackingFirmwareVersion");
        __result.putString("trackingFirmwareVersion", __trackingFirmwareVersion);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return ViewIds.actionEditManually;
    }

    @SuppressWarnings("unchecked")
    public Train getTrain() {
      return (Train) arguments.get("train");
    }

    public String getTrackingSerialNumber() {
      return (String) arguments.get("trackingSerialNumber");
    }

    public String getTrackingFirmwareVersion() {
      return (String) arguments.get("trackingFirmwareVersion");
    }

    /**
     * Uses the same two-step comparison per key as ChooseStationAction.equals. Train and the two
     * strings are never null after construction, so each value test comes down to an equals call
     * on the stored objects.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      EditManuallyAction that = (EditManuallyAction) object;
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
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      // Take hashes a, b and c for train and the two strings, and action id d. The result is then
      // 923521 + 29791a + 961b + 31c + d in wrapping int arithmetic, where 923521 is 31 to the
      // fourth power carried from the starting value 1.
      int result = 1;
      result = 31 * result + (getTrain() != null ? getTrain().hashCode() : 0);
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // String concatenation prints each value through its own toString and prints a null as the
      // word null; the action id comes first.
      return "ActionEditManually(actionId=" + getActionId() + "){"
          + "train=" + getTrain()
          + ", trackingSerialNumber=" + getTrackingSerialNumber()
          + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
          + "}";
    }
  }
}

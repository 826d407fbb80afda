/*
 * Builds the navigation actions leaving the train search screen. Four static factories each return
 * a NavDirections object that holds its arguments in a private map. Two actions carry only a
 * hintValue string, and two carry a City plus hintValue. Each constructor rejects null, and
 * getArguments turns the map into a fresh Bundle under the same keys that
 * FindTrainStationFragmentArgs.fromBundle reads. Equality, hashing and toString use both the
 * arguments and the ViewIds action id.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.data.thv3.travel.model.City;

import java.io.Serializable;
import java.util.HashMap;

import resourceids.ViewIds;
import androidx.navigation.NavDirections;

public class TrainSearchFragmentDirections {
  /**
   * Passes hintValue straight to the private constructor, which throws IllegalArgumentException
   * when it is null.
   */
  public static ActionFindCityArrival actionFindCityArrival(String hintValue) {
    return new ActionFindCityArrival(hintValue);
  }

  /**
   * City is checked before hintValue, so when both are null the error names city.
   */
  public static ActionFindCityStationArrival actionFindCityStationArrival(City city,
      String hintValue) {
    return new ActionFindCityStationArrival(city, hintValue);
  }

  public static ActionFindCityStationDeparture actionFindCityStationDeparture(
      City city, String hintValue) {
    // Like the arrival variant, city is validated first and both arguments are required.
    return new ActionFindCityStationDeparture(city, hintValue);
  }

  public static ActionFindCityDeparture actionFindCityDeparture(String hintValue) {
    return new ActionFindCityDeparture(hintValue);
  }

  /**
   * Holds only hintValue. The map is written once in the constructor and never changed afterwards.
   */
  public static class ActionFindCityArrival implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from the static factory of the outer class.
     */
    private ActionFindCityArrival(String hintValue) {
      if (hintValue == null) {
        throw new IllegalArgumentException("Argument \"hintValue\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("hintValue", hintValue);
    }

    @Override
    public Bundle getArguments() {
      // A new Bundle is built on each call, so adding or removing entries in it does not touch
      // this action's map.
      Bundle __result = new Bundle();
      // Always true for a constructed instance, since the constructor either stores the key or
      // throws.
      if (arguments.containsKey("hintValue")) {
        String hintValue = (String) arguments.get("hintValue");
        __result.putString("hintValue", hintValue);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The id is read from ViewIds on each call rather than stored with the arguments.
      return ViewIds.actionFindCityArrival;
    }

    public String getHintValue() {
      return (String) arguments.get("hintValue");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionFindCityArrival that = (ActionFindCityArrival) object;
      if (arguments.containsKey("hintValue") != that.arguments.containsKey("hintValue")) {
        return false;
      }
      if (getHintValue() != null ? !getHintValue().equals(that.getHintValue()) : that.getHintValue() != null) {
        return false;
      }
      // Two actions are equal only when class, hintValue and action id all match.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getHintValue() != null ? getHintValue().hashCode() : 0);
      // Example: hintValue "a" (hash 97) gives 31 * (31 + 97) + id = 3968 + id, where id is this
      // action's ViewIds value.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces text like ActionFindCityArrival(actionId=id){hintValue=a}, with the id printed as
      // a number.
      return "ActionFindCityArrival(actionId=" + getActionId() + "){"
          + "hintValue=" + getHintValue()
          + "}";
    }
  }

  public static class ActionFindCityStationArrival implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Each argument is stored right after its null check. A null hintValue therefore throws after
     * city has already been put into a map that is then discarded.
     */
    private ActionFindCityStationArrival(City city, String hintValue) {
      if (city == null) {
        throw new IllegalArgumentException("Argument \"city\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("city", city);
      if (hintValue == null) {
        throw new IllegalArgumentException("Argument \"hintValue\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("hintValue", hintValue);
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // City is present for every constructed instance, so the inner type test decides how it is
      // written.
      if (arguments.containsKey("city")) {
        City city = (City) arguments.get("city");
        // The city == null arm cannot hold here because the constructor rejects null. A Parcelable
        // City goes in with putParcelable.
        if (Parcelable.class.isAssignableFrom(City.class) || city == null) {
          __result.putParcelable("city", (Parcelable) Parcelable.class.cast(city));
        } else if (Serializable.class.isAssignableFrom(City.class)) {
          // Used only when City is Serializable but not Parcelable. A City that is neither fails
          // at bundle time, not at construction.
          __result.putSerializable("city", (Serializable) Serializable.class.cast(city));
        } else {
          throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("hintValue")) {
        String hintValue = (String) arguments.get("hintValue");
        // Uses the key hintValue, the same string both Args classes look up.
        __result.putString("hintValue", hintValue);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return ViewIds.actionFindCityStationArrival;
    }

    public City getCity() {
      return (City) arguments.get("city");
    }

    public String getHintValue() {
      return (String) arguments.get("hintValue");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionFindCityStationArrival that = (ActionFindCityStationArrival) object;
      if (arguments.containsKey("city") != that.arguments.containsKey("city")) {
        return false;
      }
      if (getCity() != null ? !getCity().equals(that.getCity()) : that.getCity() != null) {
        return false;
      }
      if (arguments.containsKey("hintValue") != that.arguments.containsKey("hintValue")) {
        return false;
      }
      if (getHintValue() != null ? !getHintValue().equals(that.getHintValue()) : that.getHintValue() != null) {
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
      result = 31 * result + (getCity() != null ? getCity().hashCode() : 0);
      result = 31 * result + (getHintValue() != null ? getHintValue().hashCode() : 0);
      // The hash folds in city, then hintValue, then the id. For a city hash c and hintValue "a"
      // it is 31 * (31 * (31 + c) + 97) + id = 32798 + 961c + id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFindCityStationArrival(actionId=" + getActionId() + "){"
          + "city=" + getCity()
          + ", hintValue=" + getHintValue()
          + "}";
    }
  }

  /**
   * Same layout and rules as the arrival station action; only the ViewIds constant and the class
   * name in toString differ.
   */
  public static class ActionFindCityStationDeparture implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionFindCityStationDeparture(City city, String hintValue) {
      if (city == null) {
        throw new IllegalArgumentException("Argument \"city\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("city", city);
      if (hintValue == null) {
        throw new IllegalArgumentException("Argument \"hintValue\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("hintValue", hintValue);
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("city")) {
        City city = (City) arguments.get("city");
        // As in the arrival action, Parcelable is preferred over Serializable when City supports
        // both.
        if (Parcelable.class.isAssignableFrom(City.class) || city == null) {
          __result.putParcelable("city", (Parcelable) Parcelable.class.cast(city));
        } else if (Serializable.class.isAssignableFrom(City.class)) {
          __result.putSerializable("city", (Serializable) Serializable.class.cast(city));
        } else {
          throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("hintValue")) {
        String hintValue = (String) arguments.get("hintValue");
        __result.putString("hintValue", hintValue);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return ViewIds.actionFindCityStationDeparture;
    }

    public City getCity() {
      return (City) arguments.get("city");
    }

    public String getHintValue() {
      return (String) arguments.get("hintValue");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionFindCityStationDeparture that = (ActionFindCityStationDeparture) object;
      if (arguments.containsKey("city") != that.arguments.containsKey("city")) {
        return false;
      }
      if (getCity() != null ? !getCity().equals(that.getCity()) : that.getCity() != null) {
        return false;
      }
      if (arguments.containsKey("hintValue") != that.arguments.containsKey("hintValue")) {
        return false;
      }
      if (getHintValue() != null ? !getHintValue().equals(that.getHintValue()) : that.getHintValue() != null) {
        return false;
      }
      // Differing ids make two otherwise equal actions unequal.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCity() != null ? getCity().hashCode() : 0);
      result = 31 * result + (getHintValue() != null ? getHintValue().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFindCityStationDeparture(actionId=" + getActionId() + "){"
          + "city=" + getCity()
          + ", hintValue=" + getHintValue()
          + "}";
    }
  }

  /**
   * Departure counterpart of ActionFindCityArrival, with the same single hintValue argument and
   * the same null rule.
   */
  public static class ActionFindCityDeparture implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionFindCityDeparture(String hintValue) {
      if (hintValue == null) {
        throw new IllegalArgumentException("Argument \"hintValue\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("hintValue", hintValue);
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always runs for a constructed instance, giving a Bundle with exactly one string entry.
      if (arguments.containsKey("hintValue")) {
        String hintValue = (String) arguments.get("hintValue");
        __result.putString("hintValue", hintValue);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return ViewIds.actionFindCityDeparture;
    }

    public String getHintValue() {
      return (String) arguments.get("hintValue");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionFindCityDeparture that = (ActionFindCityDeparture) object;
      if (arguments.containsKey("hintValue") != that.arguments.containsKey("hintValue")) {
        return false;
      }
      if (getHintValue() != null ? !getHintValue().equals(that.getHintValue()) : that.getHintValue() != null) {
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
      // With hintValue "a" the hash is again 3968 + id; only this class's ViewIds value separates
      // it from the arrival action's hash.
      result = 31 * result + (getHintValue() != null ? getHintValue().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prefixes the class name and action id, so each of the four action classes prints with its
      // own name.
      return "ActionFindCityDeparture(actionId=" + getActionId() + "){"
          + "hintValue=" + getHintValue()
          + "}";
    }
  }
}

/*
 * Navigation directions from the find-hotel screen: one action without arguments, and
 * ActionFindHotel, which carries a non-null City. ActionFindHotel stores the city in a map, and
 * getArguments writes it into a Bundle as Parcelable or Serializable, depending on City's type.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.galtaren.data.thv3.travel.model.City;

import java.io.Serializable;
import java.util.HashMap;

import resourceids.ViewIds;

public class FindHotelFragmentDirections {
  public static NavDirections actionToHotelSearch() {
    // Carries only the action id, with no arguments.
    return new ActionOnlyNavDirections(ViewIds.action_to_hotel_search);
  }

  public static ActionFindHotel actionFindHotel(City city) {
    return new ActionFindHotel(city);
  }

  public static class ActionFindHotel implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Null is rejected here, so every ActionFindHotel holds a city.
     */
    private ActionFindHotel(City city) {
      if (city == null) {
        throw new IllegalArgumentException("Argument \"city\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("city", city);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      final Bundle __result = new Bundle();
      if (arguments.containsKey("city")) {
        final City city = (City) arguments.get("city");
        // Parcelable is preferred; a null city would also take this branch, since Class.cast
        // returns null for null.
        if (Parcelable.class.isAssignableFrom(City.class) || city == null) {
          __result.putParcelable("city", Parcelable.class.cast(city));
        } else if (Serializable.class.isAssignableFrom(City.class)) {
          // Used only when City is Serializable but not Parcelable.
          __result.putSerializable("city", Serializable.class.cast(city));
        } else {
          throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return ViewIds.actionFindHotel;
    }

    @SuppressWarnings("unchecked")
    public City getCity() {
      return (City) arguments.get("city");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      final ActionFindHotel that = (ActionFindHotel) object;
      if (arguments.containsKey("city") != that.arguments.containsKey("city")) {
        return false;
      }
      if (getCity() != null ? !getCity().equals(that.getCity()) : that.getCity() != null) {
        return false;
      }
      // Two actions with equal cities still differ if their action ids differ.
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCity() != null ? getCity().hashCode() : 0);
      // With city hash c and action id a the result is (31 + c) * 31 + a.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFindHotel(actionId=" + getActionId() + "){"
          + "city=" + getCity()
          + "}";
    }
  }
}

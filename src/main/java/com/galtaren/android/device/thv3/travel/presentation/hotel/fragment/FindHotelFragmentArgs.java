/*
 * Navigation arguments holding one required, non-null City under the key city. fromBundle requires
 * City to be Parcelable or Serializable, reads the value and throws IllegalArgumentException when
 * the key is missing or its value is null. equals, hashCode and toString all go through getCity.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.galtaren.data.thv3.travel.model.City;

import java.io.Serializable;
import java.util.HashMap;

public class FindHotelFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private FindHotelFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static FindHotelFragmentArgs fromBundle(Bundle bundle) {
    FindHotelFragmentArgs __result = new FindHotelFragmentArgs();
    // Sets this class's loader so a parcelled City can be rebuilt.
    bundle.setClassLoader(FindHotelFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("city")) {
      // Tests City's type, not the bundle content, so it throws on every call if City is neither
      // Parcelable nor Serializable.
      if (!Parcelable.class.isAssignableFrom(City.class) && !Serializable.class.isAssignableFrom(City.class)) {
        throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      City city;
      city = (City) bundle.get("city");
      if (city == null) {
        throw new IllegalArgumentException("Argument \"city\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("city", city);
    } else {
      throw new IllegalArgumentException("Required argument \"city\" is missing and does not have an android:defaultValue");
    }
    return __result;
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
    FindHotelFragmentArgs that = (FindHotelFragmentArgs) object;
    // Key presence is compared before values, so an absent key never equals a stored null.
    if (arguments.containsKey("city") != that.arguments.containsKey("city")) {
      return false;
    }
    if (getCity() != null ? !getCity().equals(that.getCity()) : that.getCity() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With city hash c the result is 31 + c.
    result = 31 * result + (getCity() != null ? getCity().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FindHotelFragmentArgs{"
        + "city=" + getCity()
        + "}";
  }
}

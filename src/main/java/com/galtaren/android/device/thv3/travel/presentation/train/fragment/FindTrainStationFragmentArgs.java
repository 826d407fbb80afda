/*
 * Rebuilds a destination's two required arguments, a City and a hintValue string, from a Bundle
 * and keeps them in a private map read by typed getters. Checks run in a fixed order, city first,
 * so a bundle lacking both keys reports the city. Equality, hashing and the text form all use both
 * values.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.data.thv3.travel.model.City;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class FindTrainStationFragmentArgs implements NavArgs {
  /**
   * Filled only by fromBundle, which leaves both keys present with non-null values.
   */
  private final HashMap arguments = new HashMap();

  private FindTrainStationFragmentArgs() {
  }

  public static FindTrainStationFragmentArgs fromBundle(Bundle bundle) {
    FindTrainStationFragmentArgs __result = new FindTrainStationFragmentArgs();
    // The loader is set before reading, so a City stored in the bundle can be rebuilt with this
    // class's loader.
    bundle.setClassLoader(FindTrainStationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("city")) {
      // This test depends only on the City type, not on the bundle. If City is neither Parcelable
      // nor Serializable, every call that has a city key throws UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(City.class) || Serializable.class.isAssignableFrom(City.class)) {
        // Bundle.get returns an Object, so a value of another type under this key fails the cast
        // with ClassCastException.
        City city = (City) bundle.get("city");
        if (city == null) {
          throw new IllegalArgumentException("Argument \"city\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("city", city);
      } else {
        throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"city\" is missing and does not have an android:defaultValue");
    }
    // Reached only after a valid city; hintValue follows the same present-and-non-null rule.
    if (bundle.containsKey("hintValue")) {
      String hintValue;
      hintValue = bundle.getString("hintValue");
      if (hintValue == null) {
        throw new IllegalArgumentException("Argument \"hintValue\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("hintValue", hintValue);
    } else {
      throw new IllegalArgumentException("Required argument \"hintValue\" is missing and does not have an android:defaultValue");
    }
    return __result;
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
    FindTrainStationFragmentArgs that = (FindTrainStationFragmentArgs) object;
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getCity() != null ? getCity().hashCode() : 0);
    // Worked example: a city hash c and a hintValue of "a" (hash 97) give 31 * (31 * 1 + c) + 97 =
    // 1058 + 31c.
    result = 31 * result + (getHintValue() != null ? getHintValue().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FindTrainStationFragmentArgs{"
        + "city=" + getCity()
        + ", hintValue=" + getHintValue()
        + "}";
  }
}

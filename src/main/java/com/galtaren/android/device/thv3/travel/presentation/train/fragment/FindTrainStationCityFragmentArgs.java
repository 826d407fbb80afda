/*
 * Reads one destination's navigation arguments from a Bundle into a private map and exposes them
 * through a typed getter. Equality, hashing and the text form are all built from the single
 * required hintValue string.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class FindTrainStationCityFragmentArgs implements NavArgs {
  /**
   * Holds each argument under its key name. fromBundle is the only writer, so once it returns,
   * hintValue is always present and non-null.
   */
  private final HashMap arguments = new HashMap();

  private FindTrainStationCityFragmentArgs() {
  }

  public static FindTrainStationCityFragmentArgs fromBundle(Bundle bundle) {
    FindTrainStationCityFragmentArgs __result = new FindTrainStationCityFragmentArgs();
    // Sets this class's loader before any value is read, so app classes stored in the bundle can
    // be rebuilt.
    bundle.setClassLoader(FindTrainStationCityFragmentArgs.class.getClassLoader());
    // A missing key and a null value both throw IllegalArgumentException; there is no default to
    // fall back on.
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
    FindTrainStationCityFragmentArgs that = (FindTrainStationCityFragmentArgs) object;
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
    // With result starting at 1, a hintValue of "a" (hash 97) gives 31 * 1 + 97 = 128.
    result = 31 * result + (getHintValue() != null ? getHintValue().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FindTrainStationCityFragmentArgs{"
        + "hintValue=" + getHintValue()
        + "}";
  }
}

/*
 * Carries three required string arguments, iotId, iotFirmware and iotModel, between a Bundle and
 * typed getters. Values enter in one of two ways, and both store them in a private map keyed by
 * argument name. fromBundle reads and checks an incoming Bundle. Builder checks its constructor
 * arguments. toBundle writes the map back under the same keys, so fromBundle followed by toBundle
 * returns the same three strings. equals, hashCode and toString all read through the getters, so
 * two instances holding the same three strings compare equal.
 */
package com.galtaren.android.feature.faq.presentation.section;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FaqSectionFragmentArgs implements NavArgs {
  /**
   * Keys are the argument names and values are Strings; the getters read them back with unchecked
   * casts, so only Strings may be stored here.
   */
  private final HashMap arguments = new HashMap();

  private FaqSectionFragmentArgs() {
  }

  /**
   * Copies the builder's entries into this instance's own map.
   */
  private FaqSectionFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static FaqSectionFragmentArgs fromBundle(Bundle bundle) {
    FaqSectionFragmentArgs __result = new FaqSectionFragmentArgs();
    // The class loader is set before any read so the Bundle unparcels its contents with this
    // class's loader.
    bundle.setClassLoader(FaqSectionFragmentArgs.class.getClassLoader());
    // Each key is required, and a missing key or a null value throws IllegalArgumentException.
    // Checks run in the order iotId, iotFirmware, iotModel, so the first failing key is the one
    // reported.
    if (bundle.containsKey("iotId")) {
      String iotId;
      iotId = bundle.getString("iotId");
      if (iotId == null) {
        throw new IllegalArgumentException("Argument \"iotId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("iotId", iotId);
    } else {
      throw new IllegalArgumentException("Required argument \"iotId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("iotFirmware")) {
      String iotFirmware;
      iotFirmware = bundle.getString("iotFirmware");
      if (iotFirmware == null) {
        throw new IllegalArgumentException("Argument \"iotFirmware\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("iotFirmware", iotFirmware);
    } else {
      throw new IllegalArgumentException("Required argument \"iotFirmware\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("iotModel")) {
      String iotModel;
      iotModel = bundle.getString("iotModel");
      if (iotModel == null) {
        throw new IllegalArgumentException("Argument \"iotModel\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("iotModel", iotModel);
    } else {
      throw new IllegalArgumentException("Required argument \"iotModel\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getIotFirmware() {
    return (String) arguments.get("iotFirmware");
  }

  @SuppressWarnings("unchecked")
  public String getIotId() {
    return (String) arguments.get("iotId");
  }

  @SuppressWarnings("unchecked")
  public String getIotModel() {
    return (String) arguments.get("iotModel");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("iotId")) {
      String iotId = (String) arguments.get("iotId");
      __result.putString("iotId", iotId);
    }
    if (arguments.containsKey("iotFirmware")) {
      String iotFirmware = (String) arguments.get("iotFirmware");
      __result.putString("iotFirmware", iotFirmware);
    }
    if (arguments.containsKey("iotModel")) {
      String iotModel = (String) arguments.get("iotModel");
      __result.putString("iotModel", iotModel);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    FaqSectionFragmentArgs that = (FaqSectionFragmentArgs) object;
    // Key presence is compared before the value, so a missing key and a stored null are told apart
    // even though both getters return null.
    if (arguments.containsKey("iotId") != that.arguments.containsKey("iotId")) {
      return false;
    }
    if (getIotId() != null ? !getIotId().equals(that.getIotId()) : that.getIotId() != null) {
      return false;
    }
    if (arguments.containsKey("iotFirmware") != that.arguments.containsKey("iotFirmware")) {
      return false;
    }
    if (getIotFirmware() != null ? !getIotFirmware().equals(that.getIotFirmware()) : that.getIotFirmware() != null) {
      return false;
    }
    if (arguments.containsKey("iotModel") != that.arguments.containsKey("iotModel")) {
      return false;
    }
    if (getIotModel() != null ? !getIotModel().equals(that.getIotModel()) : that.getIotModel() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mixes the three values with the multiply-by-31 scheme, where null counts as 0. For example,
    // all three null gives ((1*31+0)*31+0)*31+0 = 29791.
    int result = 1;
    result = 31 * result + (getIotId() != null ? getIotId().hashCode() : 0);
    result = 31 * result + (getIotFirmware() != null ? getIotFirmware().hashCode() : 0);
    result = 31 * result + (getIotModel() != null ? getIotModel().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FaqSectionFragmentArgs{"
        + "iotId=" + getIotId()
        + ", iotFirmware=" + getIotFirmware()
        + ", iotModel=" + getIotModel()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * A null for any argument throws before the next argument is stored, and the builder is not
     * created.
     */
    public Builder(String iotId, String iotFirmware, String iotModel) {
      if (iotId == null) {
        throw new IllegalArgumentException("Argument \"iotId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("iotId", iotId);
      if (iotFirmware == null) {
        throw new IllegalArgumentException("Argument \"iotFirmware\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("iotFirmware", iotFirmware);
      if (iotModel == null) {
        throw new IllegalArgumentException("Argument \"iotModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("iotModel", iotModel);
    }

    public FaqSectionFragmentArgs build() {
      // Each build call returns a new args instance with its own copy of the map.
      FaqSectionFragmentArgs result = new FaqSectionFragmentArgs(arguments);
      return result;
    }
  }
}

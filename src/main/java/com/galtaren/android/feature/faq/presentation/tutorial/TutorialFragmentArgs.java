/*
 * Carries the three required string arguments of the tutorial fragment, iotId, iotFirmware and
 * iotModel, in a map keyed by those names. Instances come from fromBundle, which reads and
 * validates a Bundle, or from Builder, which validates its constructor parameters. Both paths
 * reject a missing or null value with IllegalArgumentException, so every instance holds all three
 * values. toBundle writes them back under the same keys, so fromBundle(args.toBundle()) equals
 * args.
 */
package com.galtaren.android.feature.faq.presentation.tutorial;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class TutorialFragmentArgs implements androidx.navigation.NavArgs {
  /**
   * Keyed by argument name; fromBundle and Builder fill all three keys with non-null strings
   * before any instance is returned.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private TutorialFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private TutorialFragmentArgs(HashMap argumentsMap) {
    // Copies the entries into this instance's own map instead of sharing the builder's map.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TutorialFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TutorialFragmentArgs __result = new TutorialFragmentArgs();
    // Sets the class loader the Bundle uses to unparcel its values, before any key is read.
    bundle.setClassLoader(TutorialFragmentArgs.class.getClassLoader());
    // The keys are checked in order iotId, iotFirmware, iotModel, and the first failure throws. A
    // key that is present but holds null fails the same way, and getString also yields null for a
    // non-String value. A bundle with iotId and iotModel but no iotFirmware therefore fails at the
    // second check.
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
  @NonNull
  public String getIotId() {
    // No null check is needed here, because both ways of building an instance guarantee a non-null
    // String under this key.
    return (String) arguments.get("iotId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getIotFirmware() {
    return (String) arguments.get("iotFirmware");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getIotModel() {
    return (String) arguments.get("iotModel");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // For instances built through this class the containsKey guards always pass, so all three keys
    // are written.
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
    TutorialFragmentArgs that = (TutorialFragmentArgs) object;
    // Compares whether each key is present, then its value with a null-safe equals. Since all keys
    // are always present, this comes down to three String comparisons.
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
    int result = 1;
    // Starts at 1 and folds in each hash with multiplier 31, with 0 for null, over the same three
    // values that equals compares. With "a", "b" and "c" (hashes 97, 98 and 99) the steps are
    // 31+97=128, 3968+98=4066 and 126046+99=126145.
    result = 31 * result + (getIotId() != null ? getIotId().hashCode() : 0);
    result = 31 * result + (getIotFirmware() != null ? getIotFirmware().hashCode() : 0);
    result = 31 * result + (getIotModel() != null ? getIotModel().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Uses the getter values, so for those values the result is TutorialFragmentArgs{iotId=a,
    // iotFirmware=b, iotModel=c}.
    return "TutorialFragmentArgs{"
        + "iotId=" + getIotId()
        + ", iotFirmware=" + getIotFirmware()
        + ", iotModel=" + getIotModel()
        + "}";
  }

  /**
   * Takes all three values up front, since none of them has a default.
   */
  @SuppressWarnings("unchecked")
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String iotId, @NonNull String iotFirmware,
        @NonNull String iotModel) {
      // Each value is checked just before it is stored, so a null stops construction before later
      // parameters are looked at.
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

    @NonNull
    @SuppressWarnings("unchecked")
    public TutorialFragmentArgs build() {
      // Each call returns a new instance with its own copy of the three values.
      TutorialFragmentArgs result = new TutorialFragmentArgs(arguments);
      return result;
    }
  }
}

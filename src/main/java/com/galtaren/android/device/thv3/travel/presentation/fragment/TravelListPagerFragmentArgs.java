/*
 * Holds three navigation arguments for a pager fragment and converts them to and from a Bundle: a
 * tracking serial number, a tracking firmware version and an optional travel id. Instances come
 * either from fromBundle, which fills every key and applies defaults, or from Builder, which
 * stores only the keys whose setters were called. toBundle writes all three keys and applies the
 * same defaults for absent ones, so calling fromBundle on its output restores the same values. The
 * getters, equality and hashing all read one private map.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TravelListPagerFragmentArgs implements NavArgs {
  /**
   * A raw-typed map from key name to String value. A key may be absent or may map to null, and
   * equals treats those two cases differently.
   */
  private final HashMap arguments = new HashMap();

  /**
   * fromBundle uses this constructor and then fills the map itself.
   */
  private TravelListPagerFragmentArgs() {
  }

  /**
   * putAll copies the Builder's entries, so later setter calls on that Builder do not change this
   * instance.
   */
  private TravelListPagerFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TravelListPagerFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TravelListPagerFragmentArgs __result = new TravelListPagerFragmentArgs();
    bundle.setClassLoader(TravelListPagerFragmentArgs.class.getClassLoader());
    // A missing key falls back to the default "N/A", but a key that is present with a null value
    // is rejected. As a result, the serial number is never null after fromBundle.
    if (bundle.containsKey("trackingSerialNumber")) {
      String trackingSerialNumber;
      trackingSerialNumber = bundle.getString("trackingSerialNumber");
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("trackingSerialNumber", trackingSerialNumber);
    } else {
      __result.arguments.put("trackingSerialNumber", "N/A");
    }
    // Follows the same rule as the serial number: an absent key gives "N/A", and a key present
    // with a null value throws.
    if (bundle.containsKey("trackingFirmwareVersion")) {
      String trackingFirmwareVersion;
      trackingFirmwareVersion = bundle.getString("trackingFirmwareVersion");
      if (trackingFirmwareVersion == null) {
        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
    } else {
      __result.arguments.put("trackingFirmwareVersion", "N/A");
    }
    // travelId is optional. Whether the key is absent or present with a null value, the result is
    // a null entry, so after fromBundle the key is always present.
    if (bundle.containsKey("travelId")) {
      String travelId;
      travelId = bundle.getString("travelId");
      __result.arguments.put("travelId", travelId);
    } else {
      __result.arguments.put("travelId", null);
    }
    return __result;
  }

  @NonNull
  public String getTrackingSerialNumber() {
    // Returns null only for Builder-built args where setTrackingSerialNumber was never called,
    // because fromBundle always stores a non-null value.
    return (String) arguments.get("trackingSerialNumber");
  }

  @NonNull
  public String getTrackingFirmwareVersion() {
    return (String) arguments.get("trackingFirmwareVersion");
  }

  @Nullable
  public String getTravelId() {
    return (String) arguments.get("travelId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Absent keys occur only in Builder-built args. They are written as the defaults that
    // fromBundle uses, so reading this Bundle back gives "N/A" for missing tracking values and
    // null for a missing travelId.
    if (arguments.containsKey("trackingSerialNumber")) {
      String trackingSerialNumber = (String) arguments.get("trackingSerialNumber");
      __result.putString("trackingSerialNumber", trackingSerialNumber);
    } else {
      __result.putString("trackingSerialNumber", "N/A");
    }
    if (arguments.containsKey("trackingFirmwareVersion")) {
      String trackingFirmwareVersion = (String) arguments.get("trackingFirmwareVersion");
      __result.putString("trackingFirmwareVersion", trackingFirmwareVersion);
    } else {
      __result.putString("trackingFirmwareVersion", "N/A");
    }
    if (arguments.containsKey("travelId")) {
      String travelId = (String) arguments.get("travelId");
      __result.putString("travelId", travelId);
    } else {
      __result.putString("travelId", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TravelListPagerFragmentArgs that = (TravelListPagerFragmentArgs) object;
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
    // Presence matters here. A Builder-built instance without setTravelId lacks the key, while
    // fromBundle stores it as null, so the two are unequal even though getTravelId returns null
    // for both.
    if (arguments.containsKey("travelId") != that.arguments.containsKey("travelId")) {
      return false;
    }
    if (getTravelId() != null ? !getTravelId().equals(that.getTravelId()) : that.getTravelId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Only values are hashed, not key presence. Objects that differ only in presence therefore
    // share a hash, which stays consistent with equals.
    int result = 1;
    result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
    result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
    result = 31 * result + (getTravelId() != null ? getTravelId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // For example, an empty bundle passed to fromBundle prints
    // TravelListPagerFragmentArgs{trackingSerialNumber=N/A, trackingFirmwareVersion=N/A,
    // travelId=null}.
    return "TravelListPagerFragmentArgs{"
        + "trackingSerialNumber=" + getTrackingSerialNumber()
        + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
        + ", travelId=" + getTravelId()
        + "}";
  }

  /**
   * Collects arguments in its own map. build can be called repeatedly, and each result gets a
   * separate copy.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @NonNull
    public TravelListPagerFragmentArgs build() {
      TravelListPagerFragmentArgs result = new TravelListPagerFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setTrackingFirmwareVersion(@NonNull String trackingFirmwareVersion) {
      // This setter rejects null, while setTravelId accepts it.
      if (trackingFirmwareVersion == null) {
        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
      return this;
    }

    @NonNull
    public Builder setTrackingSerialNumber(@NonNull String trackingSerialNumber) {
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingSerialNumber", trackingSerialNumber);
      return this;
    }

    @NonNull
    public Builder setTravelId(@Nullable String travelId) {
      // A null travelId is stored as a present key, so the result equals a fromBundle result that
      // also lacks a travel id.
      this.arguments.put("travelId", travelId);
      return this;
    }
  }
}

/*
 * Parses and holds the three navigation arguments for the train form: a Train and two tracking
 * strings. Instances come only from fromBundle, since the constructor is private. It reads each
 * key in a fixed order, stores the value in the arguments map, and throws on the first key that is
 * missing or null. It reads the same three keys that ActionEditTrain.getArguments writes in this
 * package. The getters, equals, hashCode and toString read back from that map.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.galtaren.data.thv3.travel.model.Train;

import java.io.Serializable;
import java.util.HashMap;

public class TrainFormFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name. After fromBundle returns, all three keys hold non-null values, so none
   * of the getters returns null.
   */
  private final HashMap arguments = new HashMap();

  private TrainFormFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static TrainFormFragmentArgs fromBundle(Bundle bundle) {
    TrainFormFragmentArgs __result = new TrainFormFragmentArgs();
    // Set first so that the Train value is unmarshalled with the app's class loader when it is
    // read below.
    bundle.setClassLoader(TrainFormFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("train")) {
      // Decided by the Train class itself, not by the value, so this branch is fixed at build
      // time; the exception is thrown only if Train implements neither interface.
      if (Parcelable.class.isAssignableFrom(Train.class) || Serializable.class.isAssignableFrom(Train.class)) {
        Train train = (Train) bundle.get("train");
        if (train == null) {
          throw new IllegalArgumentException("Argument \"train\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("train", train);
      } else {
        throw new UnsupportedOperationException(Train.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"train\" is missing and does not have an android:defaultValue");
    }
    // Reached only when the train was read successfully; a missing or null serial number then
    // stops parsing before the firmware version is looked at.
    if (bundle.containsKey("trackingSerialNumber")) {
      String trackingSerialNumber = bundle.getString("trackingSerialNumber");
      if (trackingSerialNumber == null) {
        throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("trackingSerialNumber", trackingSerialNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"trackingSerialNumber\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("trackingFirmwareVersion")) {
      String trackingFirmwareVersion = bundle.getString("trackingFirmwareVersion");
      if (trackingFirmwareVersion == null) {
        throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
    } else {
      throw new IllegalArgumentException("Required argument \"trackingFirmwareVersion\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getTrackingFirmwareVersion() {
    return (String) arguments.get("trackingFirmwareVersion");
  }

  @SuppressWarnings("unchecked")
  public String getTrackingSerialNumber() {
    return (String) arguments.get("trackingSerialNumber");
  }

  @SuppressWarnings("unchecked")
  public Train getTrain() {
    return (Train) arguments.get("train");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    TrainFormFragmentArgs that = (TrainFormFragmentArgs) object;
    // Both sides always hold all three keys, so these presence checks agree and the value
    // comparison decides equality.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses the same three fields as equals, combined as 31 times the running result plus each
    // field's hash, so equal instances hash alike.
    result = 31 * result + (getTrain() != null ? getTrain().hashCode() : 0);
    result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
    result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TrainFormFragmentArgs{"
        + "train=" + getTrain()
        + ", trackingSerialNumber=" + getTrackingSerialNumber()
        + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
        + "}";
  }
}

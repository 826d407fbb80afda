/*
 * Builds the navigation action that carries a Train and two tracking strings to the edit
 * destination. actionEditTrain is the public factory. The nested ActionEditTrain rejects nulls in
 * its constructor and keeps the values in a map. On getArguments it writes them into a new Bundle
 * under the same keys that TrainFormFragmentArgs and TrainBottomSheetFragmentArgs read back.
 * getActionId supplies the action the navigation controller follows.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.galtaren.data.thv3.travel.model.Train;

import java.io.Serializable;
import java.util.HashMap;

import resourceids.ViewIds;

public class TrainFragmentDirections2 {
  /**
   * Navigate to edit a train
   */
  public static ActionEditTrain actionEditTrain(Train train, String trackingSerialNumber,
      String trackingFirmwareVersion) {
    return new ActionEditTrain(train, trackingSerialNumber, trackingFirmwareVersion);
  }

  public static class ActionEditTrain implements NavDirections {
    /**
     * Holds all three keys from construction onward; nothing in this class removes or replaces
     * them.
     */
    private final HashMap arguments = new HashMap();

    private ActionEditTrain(Train train, String trackingSerialNumber,
        String trackingFirmwareVersion) {
      // Nulls are checked in parameter order, so the exception names the first null argument and
      // later ones are not examined.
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

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changes a caller makes to it do not affect this
      // action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("train")) {
        Train train = (Train) arguments.get("train");
        // Parcelable is tried first, so a Train implementing both interfaces is stored with
        // putParcelable; either way, the parsers' Bundle.get returns it.
        if (Parcelable.class.isAssignableFrom(Train.class) || train == null) {
          __result.putParcelable("train", (Parcelable) Parcelable.class.cast(train));
        } else if (Serializable.class.isAssignableFrom(Train.class)) {
          __result.putSerializable("train", (Serializable) Serializable.class.cast(train));
        } else {
          throw new UnsupportedOperationException(Train.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("trackingSerialNumber")) {
        __result.putString("trackingSerialNumber", (String) arguments.get("trackingSerialNumber"));
      }
      if (arguments.containsKey("trackingFirmwareVersion")) {
        __result.putString("trackingFirmwareVersion", (String) arguments.get("trackingFirmwareVersion"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return ViewIds.action_edit;
    }

    @SuppressWarnings("unchecked")
    public Train getTrain() {
      return (Train) arguments.get("train");
    }

    @SuppressWarnings("unchecked")
    public String getTrackingSerialNumber() {
      return (String) arguments.get("trackingSerialNumber");
    }

    @SuppressWarnings("unchecked")
    public String getTrackingFirmwareVersion() {
      return (String) arguments.get("trackingFirmwareVersion");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionEditTrain that = (ActionEditTrain) object;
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
      // Both sides return the same constant here, so this test keeps equals in step with hashCode,
      // which also mixes in the action id.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTrain() != null ? getTrain().hashCode() : 0);
      result = 31 * result + (getTrackingSerialNumber() != null ? getTrackingSerialNumber().hashCode() : 0);
      result = 31 * result + (getTrackingFirmwareVersion() != null ? getTrackingFirmwareVersion().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The label starts with ActionEdit and the numeric action id, followed by each argument's
      // own toString.
      return "ActionEdit(actionId=" + getActionId() + "){"
          + "train=" + getTrain()
          + ", trackingSerialNumber=" + getTrackingSerialNumber()
          + ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
          + "}";
    }
  }
}

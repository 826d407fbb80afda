/*
 * Navigation directions for the start-configuration action that carry one Thv3Device argument.
 * startConfigurationFrom builds an ActionStartConfiguration. The navigation framework can then
 * read its fixed action id and a Bundle holding the device under the key "device". equals and
 * hashCode compare by device and action id, so two actions for equal devices are interchangeable.
 */
package app.di;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.android.R;
import com.galtaren.data.thv3.model.Thv3Device;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public class StartConfigurationDirections {
  /**
   * Passing null fails at once with IllegalArgumentException from the constructor.
   */
  public static ActionStartConfiguration startConfigurationFrom(Thv3Device device) {
    return new ActionStartConfiguration(device);
  }

  public static class ActionStartConfiguration implements NavDirections {
    /**
     * Raw map keyed by argument name. The constructor always puts "device", so every instance
     * holds that key.
     */
    private final HashMap arguments = new HashMap();

    private ActionStartConfiguration(Thv3Device device) {
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
    }

    // Builds the navigation arguments bundle.
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("device")) {
        Thv3Device device = (Thv3Device) arguments.get("device");
        // The class check has the same result on every call. If Thv3Device is Parcelable, the
        // device is stored with putParcelable. Otherwise it falls back to putSerializable if
        // Thv3Device is Serializable. If it is neither, the call throws
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(Thv3Device.class) || device == null) {
          __result.putParcelable("device", Parcelable.class.cast(device));
        } else if (Serializable.class.isAssignableFrom(Thv3Device.class)) {
          __result.putSerializable("device", Serializable.class.cast(device));
        } else {
          throw new UnsupportedOperationException(Thv3Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    // Navigation action id.
    @Override
    public int getActionId() {
      return R.id.actionStartConfiguration;
    }

    public Thv3Device getDevice() {
      return (Thv3Device) arguments.get("device");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionStartConfiguration that = (ActionStartConfiguration) object;
      // Both sides always hold the key, so this check only matters for maps filled some other way.
      if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
        return false;
      }
      if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
        return false;
      }
      // The action id is a constant, so for two instances of this class only the device comparison
      // can differ.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With device hash h and action id a, the result is 31 × (31 + h) + a, which is 961 + 31h +
      // a.
      result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionStartConfiguration(actionId=" + getActionId() + "){"
          + "device=" + getDevice()
          + "}";
    }
  }
}

/*
 * Builds the navigation action that carries one device argument, under the key "speakerdevice", to
 * the destination bound to actionToSpeakerDetails. The constructor is private, so the static
 * factory is the only way to create an action; it stores the device in a map. getArguments later
 * copies that map into a Bundle, choosing the Parcelable or Serializable writer from the device's
 * declared class. equals, hashCode and toString all read the same map through getSpeakerDevice, so
 * two actions holding equal devices compare equal.
 */
package app.rendarex;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtaren.android.R;
import com.galtaren.data.fendatro.model.DrateRoDevice;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public class SpeakerWifiDirections {

  @NonNull
  public static ActionToSpeakerDetails actionToSpeakerDetails(@NonNull DrateRoDevice speakerdevice) {
    return new ActionToSpeakerDetails(speakerdevice);
  }

  public static class ActionToSpeakerDetails implements NavDirections {
    private final HashMap arguments = new HashMap();
    @SuppressWarnings("unchecked")
    private ActionToSpeakerDetails(@NonNull DrateRoDevice speakerdevice) {
      // The NonNull annotation is not enforced at runtime, so a null device is rejected here and
      // the map never holds a null value.
      if (speakerdevice == null) {
        throw new IllegalArgumentException("Argument \"speakerdevice\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("speakerdevice", speakerdevice);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("speakerdevice")) {
        DrateRoDevice speakerdevice = (DrateRoDevice) arguments.get("speakerdevice");
        // The test is on the declared class, not on the instance, so it gives the same answer on
        // every call. A null value takes the Parcelable branch because casting null always
        // succeeds. A type that is neither Parcelable nor Serializable ends in the exception
        // below.
        if (Parcelable.class.isAssignableFrom(DrateRoDevice.class) || speakerdevice == null) {
          __result.putParcelable("speakerdevice", (Parcelable) Parcelable.class.cast(speakerdevice));
        } else if (Serializable.class.isAssignableFrom(DrateRoDevice.class)) {
          __result.putSerializable("speakerdevice", (Serializable) Serializable.class.cast(speakerdevice));
        } else {
          throw new UnsupportedOperationException(DrateRoDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.actionToSpeakerDetails;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public DrateRoDevice getSpeakerDevice() {
      return (DrateRoDevice) arguments.get("speakerdevice");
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
      ActionToSpeakerDetails that = (ActionToSpeakerDetails) object;
      if (arguments.containsKey("speakerdevice") != that.arguments.containsKey("speakerdevice")) {
        return false;
      }
      if (getSpeakerDevice() != null ? !getSpeakerDevice().equals(that.getSpeakerDevice()) : that.getSpeakerDevice() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
      int result = 1;
      // Example: a device hash of 5 and an action id of 7 give 31*1+5 = 36, then 31*36+7 = 1123.
      result = 31 * result + (getSpeakerDevice() != null ? getSpeakerDevice().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
      return "ActionToSpeakerDetails(actionId=" + getActionId() + "){"
          + "speakerdevice=" + getSpeakerDevice()
          + "}";
    }
  }
}

/*
 * Builds the navigation action from the security fragment to the permissions screen, carrying a
 * required Thv3Device. The static factory creates an ActionThv3SecurityToPermissions whose
 * constructor rejects null. getArguments packs the device into a Bundle under "device",
 * getActionId gives the action resource id, and both feed equals, hashCode and toString.
 */
package com.galtaren.android.thv3.security;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.android.R;
import com.galtaren.data.thv3.model.Thv3Device;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public class Thv3SecurityFragmentDirections {

    public static ActionThv3SecurityToPermissions actionThv3SecurityToPermissions(
        Thv3Device device) {
        return new ActionThv3SecurityToPermissions(device);
    }

    public static class ActionThv3SecurityToPermissions implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionThv3SecurityToPermissions(Thv3Device device) {
            // Null is refused here, so getDevice on any built action returns a non-null device.
            if (device == null) {
                throw new IllegalArgumentException(
                    "Argument \"device\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("device", device);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("device")) {
                Thv3Device device = (Thv3Device) arguments.get("device");
                // Parcelable is tried first, then Serializable; a class implementing neither makes
                // this method throw UnsupportedOperationException.
                if (Parcelable.class.isAssignableFrom(Thv3Device.class) || device == null) {
                    __result.putParcelable("device", (Parcelable) Parcelable.class.cast(device));
                } else if (Serializable.class.isAssignableFrom(Thv3Device.class)) {
                    __result.putSerializable("device", (Serializable) Serializable.class.cast(device));
                } else {
                    throw new UnsupportedOperationException(Thv3Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Resource id of the navigation action; it takes part in equality and in the hash.
            return R.id.action_thv3SecurityFragment_to_thv3SettingsPermissionsFragment;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionThv3SecurityToPermissions that = (ActionThv3SecurityToPermissions) object;
            if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
                return false;
            }
            // Actions are equal only when the key presence, the devices and the action ids all
            // match.
            if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
            // Example: device hash h and action id a give 31 * (31 + h) + a, which is 961 + 31h +
            // a.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The label names the action by its full source and destination fragments rather than
            // by this class name.
            return "ActionThv3SecurityFragmentToThv3SettingsPermissionsFragment(actionId=" + getActionId() + "){" +
                "device=" + getDevice() +
                "}";
        }

        @SuppressWarnings("unchecked")
        public Thv3Device getDevice() {
            return (Thv3Device) arguments.get("device");
        }
    }
}

/*
 * Builds two navigation actions, one to Wi-Fi networks and one to speaker details, each carrying a
 * required DrateRoDevice under "speakerdevice". Both constructors are private, so the static
 * factories are the only way to create them. Navigation then reads getActionId for the destination
 * and getArguments for the Bundle. The two action classes share their logic and differ only in the
 * id and text they report.
 */
package com.galtaren.android.fendatro.pairing.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.android.R;
import com.galtaren.data.fendatro.model.DrateRoDevice;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public class PairingFragmentDirections {
    /**
     * Throws IllegalArgumentException through the constructor when the device is null.
     */
    public static ActionToWifiNetworks actionToWifiNetworks(DrateRoDevice speakerDevice) {
        return new ActionToWifiNetworks(speakerDevice);
    }

    public static ActionToSpeakerDetails actionToSpeakerDetails(DrateRoDevice speakerDevice) {
        return new ActionToSpeakerDetails(speakerDevice);
    }

    public static class ActionToWifiNetworks implements NavDirections {
        /**
         * Only the constructor writes this map, and it refuses null, so the map always holds a
         * non-null device.
         */
        private final HashMap arguments = new HashMap();

        private ActionToWifiNetworks(DrateRoDevice speakerDevice) {
            if (speakerDevice == null) {
                throw new IllegalArgumentException("Argument \"speakerdevice\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("speakerdevice", speakerDevice);
        }

        @Override
        public Bundle getArguments() {
            // A new Bundle is built on each call, so changes to a returned Bundle don't reach this
            // action.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("speakerdevice")) {
                DrateRoDevice speakerDevice = (DrateRoDevice) this.arguments.get("speakerdevice");
                // Which branch runs depends on the declared type of DrateRoDevice. A Parcelable
                // type uses putParcelable; otherwise a Serializable type uses putSerializable, and
                // any other type throws UnsupportedOperationException.
                if (Parcelable.class.isAssignableFrom(DrateRoDevice.class) || speakerDevice == null) {
                    __result.putParcelable("speakerdevice", (Parcelable) Parcelable.class.cast(speakerDevice));
                } else if (Serializable.class.isAssignableFrom(DrateRoDevice.class)) {
                    __result.putSerializable("speakerdevice", (Serializable) Serializable.class.cast(speakerDevice));
                } else {
                    throw new UnsupportedOperationException(DrateRoDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.actionToWifiNetworks;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToWifiNetworks that = (ActionToWifiNetworks) object;
            if (this.arguments.containsKey("speakerdevice") != that.arguments.containsKey("speakerdevice")) {
                return false;
            }
            if (getSpeakerDevice() != null) {
                if (!getSpeakerDevice().equals(that.getSpeakerDevice())) {
                    return false;
                }
            } else if (that.getSpeakerDevice() != null) {
                return false;
            }
            // Actions are equal only when both the device and the action id match; within this
            // class the id is fixed, so the device decides.
            if (getActionId() == that.getActionId()) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            int result = 1 * 31;
            DrateRoDevice speakerDevice = getSpeakerDevice();
            // Mixes the device hash with the action id; with a device hash of 2, the result is (31
            // + 2) * 31 + id, which is 1023 + id.
            return ((result + (getSpeakerDevice() != null ? speakerDevice.hashCode() : 0)) * 31) + getActionId();
        }

        public DrateRoDevice getSpeakerDevice() {
            return (DrateRoDevice) this.arguments.get("speakerdevice");
        }

        @Override
        public String toString() {
            // Shows the id as the number from R.id, followed by the device's own toString.
            return "ActionToWifiNetworks(actionId=" + getActionId() + "){speakerdevice=" + getSpeakerDevice() + "}";
        }
    }

    public static class ActionToSpeakerDetails implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Same null check as ActionToWifiNetworks, so this action never exists without a device.
         */
        private ActionToSpeakerDetails(DrateRoDevice speakerDevice) {
            if (speakerDevice == null) {
                throw new IllegalArgumentException("Argument \"speakerdevice\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("speakerdevice", speakerDevice);
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("speakerdevice")) {
                DrateRoDevice speakerDevice = (DrateRoDevice) this.arguments.get("speakerdevice");
                // Serialises the device by its declared type, as ActionToWifiNetworks.getArguments
                // does.
                if (Parcelable.class.isAssignableFrom(DrateRoDevice.class) || speakerDevice == null) {
                    __result.putParcelable("speakerdevice", (Parcelable) Parcelable.class.cast(speakerDevice));
                } else if (Serializable.class.isAssignableFrom(DrateRoDevice.class)) {
                    __result.putSerializable("speakerdevice", (Serializable) Serializable.class.cast(speakerDevice));
                } else {
                    throw new UnsupportedOperationException(DrateRoDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // This id tells navigation which action to follow; the arguments alone don't select
            // it.
            return R.id.actionToSpeakerDetails;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Because of the getClass comparison, an ActionToWifiNetworks is never equal to this
            // action, even with the same device.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToSpeakerDetails that = (ActionToSpeakerDetails) object;
            if (this.arguments.containsKey("speakerdevice") != that.arguments.containsKey("speakerdevice")) {
                return false;
            }
            if (getSpeakerDevice() != null) {
                if (!getSpeakerDevice().equals(that.getSpeakerDevice())) {
                    return false;
                }
            } else if (that.getSpeakerDevice() != null) {
                return false;
            }
            if (getActionId() == that.getActionId()) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            int result = 1 * 31;
            DrateRoDevice speakerDevice = getSpeakerDevice();
            // Same formula as ActionToWifiNetworks, with this class's action id added last.
            return ((result + (getSpeakerDevice() != null ? speakerDevice.hashCode() : 0)) * 31) + getActionId();
        }

        public DrateRoDevice getSpeakerDevice() {
            // Reads straight from the map; the cast never fails because only the constructor
            // stores into it, and only a DrateRoDevice.
            return (DrateRoDevice) this.arguments.get("speakerdevice");
        }

        @Override
        public String toString() {
            return "ActionToSpeakerDetails(actionId=" + getActionId() + "){speakerdevice=" + getSpeakerDevice() + "}";
        }
    }
}

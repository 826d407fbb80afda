/*
 * Builds the navigation action from the share-device screen to its settings fragment. The static
 * factory passes both strings to the action's constructor, which rejects nulls and stores them in
 * a map; the navigation library then reads getActionId and getArguments to navigate. equals and
 * hashCode cover both values and the action id.
 */
package com.galtaren.android.thv3.sharedevices;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.galtaren.android.R;

import java.util.HashMap;

public class ShareDeviceDirections {
    /**
     * Only entry point for the action, since its constructor is private; null for either argument
     * throws IllegalArgumentException.
     */
    public static ActionToShareDeviceSettingsFragment actionToShareDeviceSettingsFragment(
            
            
            
            
            String deviceAddress,
            String thv3SerialNumber) {
        return new ActionToShareDeviceSettingsFragment(deviceAddress, thv3SerialNumber);
    }

    public static class ActionToShareDeviceSettingsFragment implements NavDirections {
        /**
         * Maps argument name to value; after construction it always holds both keys with non-null
         * values.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionToShareDeviceSettingsFragment(
                
                
                
                
                String deviceAddress,
                String thv3SerialNumber) {
            // deviceAddress is checked and stored before thv3SerialNumber, so a null in either
            // position throws before the object is returned.
            if (deviceAddress == null) {
                throw new IllegalArgumentException("Argument \"deviceAddress\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("deviceAddress", deviceAddress);
            if (thv3SerialNumber == null) {
                throw new IllegalArgumentException("Argument \"thv3SerialNumber\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("thv3SerialNumber", thv3SerialNumber);
        }

        @SuppressWarnings("unchecked")
        @Override
        public int getActionId() {
            // Resource id of the navigation action; two actions with equal arguments but different
            // ids are unequal.
            return R.id.action_to_share_device_settings_fragment;
        }

        @SuppressWarnings("unchecked")
        public String getDeviceAddress() {
            return (String) arguments.get("deviceAddress");
        }

        @SuppressWarnings("unchecked")
        @Override
        
        public Bundle getArguments() {
            // A new Bundle is built on every call, so changes to a returned bundle do not reach
            // this action's map.
            Bundle __result = new Bundle();
            if (arguments.containsKey("deviceAddress")) {
                String deviceAddress = (String) arguments.get("deviceAddress");
                __result.putString("deviceAddress", deviceAddress);
            }
            if (arguments.containsKey("thv3SerialNumber")) {
                String thv3SerialNumber = (String) arguments.get("thv3SerialNumber");
                __result.putString("thv3SerialNumber", thv3SerialNumber);
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        public String getThv3SerialNumber() {
            return (String) arguments.get("thv3SerialNumber");
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Requires the exact same class, so a subclass instance never equals this one.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToShareDeviceSettingsFragment that = (ActionToShareDeviceSettingsFragment) object;
            // Each key is compared by presence and then by null-safe value, with the action id
            // checked last.
            if (arguments.containsKey("deviceAddress") != that.arguments.containsKey("deviceAddress")) {
                return false;
            }
            if (getDeviceAddress() != null ? !getDeviceAddress().equals(that.getDeviceAddress()) : that.getDeviceAddress() != null) {
                return false;
            }
            if (arguments.containsKey("thv3SerialNumber") != that.arguments.containsKey("thv3SerialNumber")) {
                return false;
            }
            if (getThv3SerialNumber() != null ? !getThv3SerialNumber().equals(that.getThv3SerialNumber()) : that.getThv3SerialNumber() != null) {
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
            // Hashes deviceAddress, thv3SerialNumber and the action id with multiplier 31; with
            // hashes 2 and 3 the running value is (31+2)*31+3=1026, and the result is 1026*31 plus
            // the action id.
            int result = 1;
            result = 31 * result + (getDeviceAddress() != null ? getDeviceAddress().hashCode() : 0);
            result = 31 * result + (getThv3SerialNumber() != null ? getThv3SerialNumber().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public String toString() {
            // Output starts with the class label and action id, then lists both values in braces.
            return "ActionToShareDeviceSettingsFragment(actionId=" + getActionId() + "){"
                    + "deviceAddress=" + getDeviceAddress()
                    + ", thv3SerialNumber=" + getThv3SerialNumber()
                    + "}";
        }
    }
}

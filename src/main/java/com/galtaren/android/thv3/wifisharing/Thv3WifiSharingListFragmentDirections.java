/*
 * Builds the navigation action from the Wi-Fi sharing list to the Wi-Fi enable screen, carrying
 * one string argument. The static factory creates an ActionToWifiEnableFragment, whose private map
 * holds that argument. getArguments copies the argument into a fresh Bundle, and getActionId
 * supplies the resource id of the action the navigation framework looks up.
 */
package com.galtaren.android.thv3.wifisharing;

import android.os.Bundle;

import com.galtaren.android.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class Thv3WifiSharingListFragmentDirections {
  public static ActionToWifiEnableFragment actionToWifiEnableFragment(
      String wifiNameFromShared) {
    return new ActionToWifiEnableFragment(wifiNameFromShared);
  }

  public static class ActionToWifiEnableFragment implements NavDirections {
    /**
     * Holds wifiNameFromShared under its own key. Only the constructor writes it.
     */
    private final HashMap arguments = new HashMap();

    private ActionToWifiEnableFragment(String wifiNameFromShared) {
      // Stored even when null, so the key is always present and getArguments() always writes it, possibly as
      // a null string.
      this.arguments.put("wifiNameFromShared", wifiNameFromShared);
    }

    // Arguments bundle passed along with the navigation action
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      // Builds a new Bundle on every call, so changes a caller makes to it do not touch the stored
      // argument.
      Bundle __result = new Bundle();
      if (arguments.containsKey("wifiNameFromShared")) {
        String wifiNameFromShared = (String) arguments.get("wifiNameFromShared");
        __result.putString("wifiNameFromShared", wifiNameFromShared);
      }
      return __result;
    }

    // Id of the navigation action
    @Override
    public int getActionId() {
      return R.id.actionToWifiEnableFragment;
    }

    @SuppressWarnings("unchecked")
    public String getWifiNameFromShared() {
      return (String) arguments.get("wifiNameFromShared");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionToWifiEnableFragment that = (ActionToWifiEnableFragment) object;
      if (arguments.containsKey("wifiNameFromShared") != that.arguments.containsKey("wifiNameFromShared")) {
        return false;
      }
      if (getWifiNameFromShared() != null ? !getWifiNameFromShared().equals(that.getWifiNameFromShared()) : that.getWifiNameFromShared() != null) {
        return false;
      }
      // The action id is compared too, although every instance of this class returns the same R.id
      // value.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getWifiNameFromShared() != null ? getWifiNameFromShared().hashCode() : 0);
      // Mixes in the action id after the string hash; for example, a null name gives
      // 31*(31*1+0)+id = 961+id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionToWifiEnableFragment(actionId=" + getActionId() + "){"
          + "wifiNameFromShared=" + getWifiNameFromShared()
          + "}";
    }
  }
}

/*
 * Builds the navigation request for the actionToWifiEnable destination, which carries one string
 * argument, wifiNameFromShared. The static factory wraps the value in ActionToWifiEnable, which
 * keeps it in a map and copies it into a Bundle when the navigation component asks for arguments.
 */
package com.galtaren.android.thv3.pairing.fragment.health;

import android.os.Bundle;

import com.galtaren.android.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class HealthFragmentDirections {
  public static ActionToWifiEnable actionToWifiEnable(String wifiNameFromShared) {
    return new ActionToWifiEnable(wifiNameFromShared);
  }

  public static class ActionToWifiEnable implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * There is no null check here, so a null name is stored under the key and later put into the
     * Bundle as null.
     */
    private ActionToWifiEnable(String wifiNameFromShared) {
      this.arguments.put("wifiNameFromShared", wifiNameFromShared);
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("wifiNameFromShared")) {
        String wifiNameFromShared = (String) arguments.get("wifiNameFromShared");
        __result.putString("wifiNameFromShared", wifiNameFromShared);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.actionToWifiEnable;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToWifiEnable that = (ActionToWifiEnable) object;
      // Two directions are equal only when both hold the key, their names match (two nulls count
      // as equal) and their action ids match.
      if (arguments.containsKey("wifiNameFromShared") != that.arguments.containsKey("wifiNameFromShared")) {
          return false;
      }
      if (getWifiNameFromShared() != null ? !getWifiNameFromShared().equals(that.getWifiNameFromShared()) : that.getWifiNameFromShared() != null) {
          return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Example: with a null name, result becomes 31 * 1 + 0 = 31, then 31 * 31 + actionId = 961 +
      // actionId.
      int result = 1;
      result = 31 * result + ((getWifiNameFromShared() != null ? getWifiNameFromShared().hashCode() : 0));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionToWifiEnable(actionId=" + getActionId() + "){"
          + "wifiNameFromShared=" + getWifiNameFromShared()
          + "}";
    }

    public String getWifiNameFromShared() {
      return (String) arguments.get("wifiNameFromShared");
    }
  }
}

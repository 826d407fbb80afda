/*
 * Builds the navigation action that opens the watch face configurator with a device address, a
 * watch face id, a name and the selected stored configuration. The factory method creates an
 * ActionNavigateToConfigurator, which keeps the four values in a map, turns them into a Bundle in
 * getArguments and names the destination by its action id. Equality, hashing and the string form
 * all use the four values plus the action id.
 */
package com.galtaren.android.thv3.mywatchfaces;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.galtaren.android.R;
import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity;

import java.io.Serializable;
import java.util.HashMap;

public class MyRalreniaDirections {
  public static ActionNavigateToConfigurator actionNavigateToConfigurator(
      String deviceAddress, int watchfaceId, String watchfaceName,
      Thv3MyWatchfaceConfigDBEntity selectedThv3MyWatchface) {
    return new ActionNavigateToConfigurator(deviceAddress, watchfaceId, watchfaceName, selectedThv3MyWatchface);
  }

  public static class ActionNavigateToConfigurator implements NavDirections {
    /**
     * Raw map from argument name to value; the constructor puts all four keys, so the containsKey
     * checks elsewhere always find them.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavigateToConfigurator(String deviceAddress, int watchfaceId,
        String watchfaceName, Thv3MyWatchfaceConfigDBEntity selectedThv3MyWatchface) {
      // The address and the name must be non-null and fail fast with IllegalArgumentException; the
      // id is a primitive, and the selected configuration may be null.
      if (deviceAddress == null) {
        throw new IllegalArgumentException("Argument \"deviceAddress\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceAddress", deviceAddress);
      // The int is boxed to Integer here and unboxed by the (int) casts in getArguments and
      // getWatchfaceId.
      this.arguments.put("watchfaceId", watchfaceId);
      if (watchfaceName == null) {
        throw new IllegalArgumentException("Argument \"watchfaceName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("watchfaceName", watchfaceName);
      this.arguments.put("selectedThv3MyWatchface", selectedThv3MyWatchface);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("deviceAddress")) {
        String deviceAddress = (String) arguments.get("deviceAddress");
        __outArguments.putString("deviceAddress", deviceAddress);
      }
      if (arguments.containsKey("watchfaceId")) {
        int watchfaceId = (int) arguments.get("watchfaceId");
        __outArguments.putInt("watchfaceId", watchfaceId);
      }
      if (arguments.containsKey("watchfaceName")) {
        String watchfaceName = (String) arguments.get("watchfaceName");
        __outArguments.putString("watchfaceName", watchfaceName);
      }
      if (arguments.containsKey("selectedThv3MyWatchface")) {
        Thv3MyWatchfaceConfigDBEntity selectedThv3MyWatchface = (Thv3MyWatchfaceConfigDBEntity) arguments.get("selectedThv3MyWatchface");
        // Chooses the Bundle call by the declared entity type. Parcelable types, or a null value,
        // go through putParcelable, where casting null gives null; otherwise Serializable types
        // use putSerializable, and any other type throws.
        if (Parcelable.class.isAssignableFrom(Thv3MyWatchfaceConfigDBEntity.class) || selectedThv3MyWatchface == null) {
          __outArguments.putParcelable("selectedThv3MyWatchface", Parcelable.class.cast(selectedThv3MyWatchface));
        } else if (Serializable.class.isAssignableFrom(Thv3MyWatchfaceConfigDBEntity.class)) {
          __outArguments.putSerializable("selectedThv3MyWatchface", Serializable.class.cast(selectedThv3MyWatchface));
        } else {
          throw new UnsupportedOperationException(Thv3MyWatchfaceConfigDBEntity.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.actionNavigateToConfigurator;
    }

    @SuppressWarnings("unchecked")
    public String getDeviceAddress() {
      return (String) arguments.get("deviceAddress");
    }

    @SuppressWarnings("unchecked")
    public int getWatchfaceId() {
      // Unboxes the stored Integer; the constructor always stores one, so this never meets null.
      return (int) arguments.get("watchfaceId");
    }

    @SuppressWarnings("unchecked")
    public String getWatchfaceName() {
      return (String) arguments.get("watchfaceName");
    }

    @SuppressWarnings("unchecked")
    public Thv3MyWatchfaceConfigDBEntity getSelectedThv3MyWatchface() {
      return (Thv3MyWatchfaceConfigDBEntity) arguments.get("selectedThv3MyWatchface");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigateToConfigurator that = (ActionNavigateToConfigurator) object;
      // Compares the presence of each key before its value, then the value with equals, treating
      // two nulls as equal; the id is compared as an int, and the action id comes last.
      if (arguments.containsKey("deviceAddress") != that.arguments.containsKey("deviceAddress")) {
        return false;
      }
      if (getDeviceAddress() != null ? !getDeviceAddress().equals(that.getDeviceAddress()) : that.getDeviceAddress() != null) {
        return false;
      }
      if (arguments.containsKey("watchfaceId") != that.arguments.containsKey("watchfaceId")) {
        return false;
      }
      if (getWatchfaceId() != that.getWatchfaceId()) {
        return false;
      }
      if (arguments.containsKey("watchfaceName") != that.arguments.containsKey("watchfaceName")) {
        return false;
      }
      if (getWatchfaceName() != null ? !getWatchfaceName().equals(that.getWatchfaceName()) : that.getWatchfaceName() != null) {
        return false;
      }
      if (arguments.containsKey("selectedThv3MyWatchface") != that.arguments.containsKey("selectedThv3MyWatchface")) {
        return false;
      }
      if (getSelectedThv3MyWatchface() != null ? !getSelectedThv3MyWatchface().equals(that.getSelectedThv3MyWatchface()) : that.getSelectedThv3MyWatchface() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Standard 31-multiplier hash: each step multiplies the running total by 31 and adds the
      // next field's hash, with null adding 0. For example, starting from 1 with a first field
      // hashing to 0 and an id of 5, the total goes 1, then 31, then 966.
      result = 31 * result + (getDeviceAddress() != null ? getDeviceAddress().hashCode() : 0);
      result = 31 * result + getWatchfaceId();
      result = 31 * result + (getWatchfaceName() != null ? getWatchfaceName().hashCode() : 0);
      result = 31 * result + (getSelectedThv3MyWatchface() != null ? getSelectedThv3MyWatchface().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the action id, then all four values; string concatenation calls toString on the
      // selected configuration and prints null as "null".
      return "ActionNavigateToConfigurator(actionId=" + getActionId() + "){"
          + "deviceAddress=" + getDeviceAddress()
          + ", watchfaceId=" + getWatchfaceId()
          + ", watchfaceName=" + getWatchfaceName()
          + ", selectedThv3MyWatchface=" + getSelectedThv3MyWatchface()
          + "}";
    }
  }
}

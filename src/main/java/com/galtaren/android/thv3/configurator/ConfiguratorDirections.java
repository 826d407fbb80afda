/*
 * Packages the arguments for one navigation action that opens the watchface configurator. The
 * static factory checks its inputs and stores a device address, a watchface id, a name and an
 * optional saved watchface config in a private map keyed by argument name. Callers of
 * NavDirections read getActionId() and getArguments(), which copies each stored value into a
 * Bundle under the same key, while the typed getters read the map directly. equals, hashCode and
 * toString are all built from those getters plus the action id, so two actions made from equal
 * values compare equal.
 */
package com.galtaren.android.thv3.configurator;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.galtaren.android.R;
import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity;

import java.io.Serializable;
import java.util.HashMap;

public class ConfiguratorDirections {

  /**
   * This is the only way to build an action, because the constructor is private. A null
   * deviceAddress or watchfaceName throws IllegalArgumentException, while selectedThv3MyWatchface
   * may be null.
   */
  public static ActionNavigateToConfigurator actionNavigateToConfigurator(
      String deviceAddress, int watchfaceId, String watchfaceName,
      Thv3MyWatchfaceConfigDBEntity selectedThv3MyWatchface) {
    return new ActionNavigateToConfigurator(deviceAddress, watchfaceId, watchfaceName, selectedThv3MyWatchface);
  }

  public static class ActionNavigateToConfigurator implements NavDirections {
    /**
     * Raw map from argument name to boxed value. Only the constructor writes it, and it always
     * stores all four keys, so every containsKey check in this class succeeds.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavigateToConfigurator(String deviceAddress, int watchfaceId,
        String watchfaceName,
        Thv3MyWatchfaceConfigDBEntity selectedThv3MyWatchface) {
      // Checks run in parameter order, so a null deviceAddress is reported even when watchfaceName
      // is also null. On either throw the half-filled instance is never returned.
      if (deviceAddress == null) {
        throw new IllegalArgumentException("Argument \"deviceAddress\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceAddress", deviceAddress);
      // The int is boxed to Integer here. getWatchfaceId and getArguments() unbox it, which relies on this
      // key always being present.
      this.arguments.put("watchfaceId", watchfaceId);
      if (watchfaceName == null) {
        throw new IllegalArgumentException("Argument \"watchfaceName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("watchfaceName", watchfaceName);
      // A null selection is still stored, so containsKey is true and getArguments() writes an explicit null
      // entry for it.
      this.arguments.put("selectedThv3MyWatchface", selectedThv3MyWatchface);
    }

    // Builds the navigation arguments bundle.
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("deviceAddress")) {
        String deviceAddress = (String) arguments.get("deviceAddress");
        __outBundle.putString("deviceAddress", deviceAddress);
      }
      if (arguments.containsKey("watchfaceId")) {
        // The cast from Object unboxes the stored Integer; a value of any other type would throw
        // ClassCastException.
        int watchfaceId = (int) arguments.get("watchfaceId");
        __outBundle.putInt("watchfaceId", watchfaceId);
      }
      if (arguments.containsKey("watchfaceName")) {
        String watchfaceName = (String) arguments.get("watchfaceName");
        __outBundle.putString("watchfaceName", watchfaceName);
      }
      if (arguments.containsKey("selectedThv3MyWatchface")) {
        Thv3MyWatchfaceConfigDBEntity selectedThv3MyWatchface = (Thv3MyWatchfaceConfigDBEntity) arguments.get("selectedThv3MyWatchface");
        // A null selection always takes the Parcelable branch, because casting null never fails.
        // Non-null values are routed by the declared type, and an unsupported type only fails when
        // getArguments() is called.
        if (Parcelable.class.isAssignableFrom(Thv3MyWatchfaceConfigDBEntity.class) || selectedThv3MyWatchface == null) {
          __outBundle.putParcelable("selectedThv3MyWatchface", Parcelable.class.cast(selectedThv3MyWatchface));
        } else if (Serializable.class.isAssignableFrom(Thv3MyWatchfaceConfigDBEntity.class)) {
          __outBundle.putSerializable("selectedThv3MyWatchface", Serializable.class.cast(selectedThv3MyWatchface));
        } else {
          throw new UnsupportedOperationException(Thv3MyWatchfaceConfigDBEntity.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    // Returns the navigation action id.
    @Override
    public int getActionId() {
      return R.id.actionNavigateToConfigurator;
    }

    public String getDeviceAddress() {
      return (String) arguments.get("deviceAddress");
    }

    public int getWatchfaceId() {
      return (int) arguments.get("watchfaceId");
    }

    public String getWatchfaceName() {
      return (String) arguments.get("watchfaceName");
    }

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
      // For any two instances the four containsKey comparisons agree, since both constructors
      // stored every key, so the value comparisons decide the result.
      if (arguments.containsKey("deviceAddress") != that.arguments.containsKey("deviceAddress")) {
        return false;
      }
      if (getDeviceAddress() != null ? !getDeviceAddress().equals(that.getDeviceAddress()) : that.getDeviceAddress() != null) {
        return false;
      }
      if (arguments.containsKey("watchfaceId") != that.arguments.containsKey("watchfaceId")) {
        return false;
      }
      // Compared as plain ints after unboxing, so 7 and 7 match even when they are stored in
      // different Integer objects.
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
      // Delegates to Thv3MyWatchfaceConfigDBEntity.equals. Two null selections match, and null
      // against non-null does not.
      if (getSelectedThv3MyWatchface() != null ? !getSelectedThv3MyWatchface().equals(that.getSelectedThv3MyWatchface()) : that.getSelectedThv3MyWatchface() != null) {
        return false;
      }
      // getActionId() returns a constant, so two instances of this class never differ here.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Each step multiplies by 31 and adds the next hash, wrapping on int overflow. With address
      // hash a, id w, name hash n, selection hash s (0 if null) and action id i, the result is
      // 31*(31*(31*(31*(31+a)+w)+n)+s)+i, over the same fields that equals uses.
      result = 31 * result + (getDeviceAddress() != null ? getDeviceAddress().hashCode() : 0);
      result = 31 * result + getWatchfaceId();
      result = 31 * result + (getWatchfaceName() != null ? getWatchfaceName().hashCode() : 0);
      result = 31 * result + (getSelectedThv3MyWatchface() != null ? getSelectedThv3MyWatchface().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Reads through the getters, so a null selection prints as "null" and the id prints as its
      // int value.
      return "ActionNavigateToConfigurator(actionId=" + getActionId() + "){"
          + "deviceAddress=" + getDeviceAddress()
          + ", watchfaceId=" + getWatchfaceId()
          + ", watchfaceName=" + getWatchfaceName()
          + ", selectedThv3MyWatchface=" + getSelectedThv3MyWatchface()
          + "}";
    }
  }
}

/*
 * Defines the navigation actions the details screen can fire, one nested class per destination,
 * each built through a static factory on the outer class. Every action holds its single argument
 * in a private map, rejects null at construction, and rebuilds a fresh Bundle from that map each
 * time getArguments() is called. Four actions carry a device address string and two carry a whole
 * Thv3Device object, which must be written to the Bundle as a Parcelable or Serializable.
 * Equality, hashing and toString are all derived from the stored argument plus the resource id
 * returned by getActionId().
 */
package com.galtaren.android.thv3.details;

import android.os.Bundle;
import android.os.Parcelable;

import com.galtaren.android.R;
import com.galtaren.data.thv3.model.Thv3Device;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

/*
 * Navigation directions available from the details screen.
 */
public class DetailsFragmentDirections {
  /**
   * Each factory only forwards to a private constructor, so these static methods are the sole way
   * to create an action and the null check always runs; a null address fails here with
   * IllegalArgumentException.
   */
  public static ActionEditMode actionEditMode(String deviceAddress) {
    return new ActionEditMode(deviceAddress);
  }

  /**
   * Unlike the address-based actions, the device actions store the Thv3Device object itself, so
   * getDevice() returns the same reference that was passed in.
   */
  public static ActionNavigateToHelp actionNavigateToHelp(Thv3Device device) {
    return new ActionNavigateToHelp(device);
  }

  public static ActionNavigateToMyRalrenia actionNavigateToMyRalrenia(
      String deviceAddress) {
    return new ActionNavigateToMyRalrenia(deviceAddress);
  }

  public static ActionNavigateToSettings actionNavigateToSettings(Thv3Device device) {
    return new ActionNavigateToSettings(device);
  }

  public static ActionNavigateToWatchfaceGallery actionNavigateToWatchfaceGallery(
      String deviceAddress) {
    return new ActionNavigateToWatchfaceGallery(deviceAddress);
  }

  public static ActionSeeAll actionSeeAll(String deviceAddress) {
    return new ActionSeeAll(deviceAddress);
  }

  /**
   * Carries one non-null "deviceAddress". Equality and hash include the action id from getActionId(), so
   * actions of different types never match.
   */
  public static class ActionEditMode implements NavDirections {
    /**
     * The map is raw, so every read casts its value back to String; its only key is
     * "deviceAddress", and it is never changed after the constructor.
     */
    private final HashMap arguments = new HashMap();

    private ActionEditMode(String deviceAddress) {
      // Null is rejected here, so every instance holds the key and getArguments() always writes it.
      if (deviceAddress == null) {
        throw new IllegalArgumentException("Argument \"deviceAddress\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceAddress", deviceAddress);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is built on every call, so a caller that changes the returned Bundle never
      // changes the stored argument or later results.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("deviceAddress")) {
        String deviceAddress = (String) arguments.get("deviceAddress");
        __outBundle.putString("deviceAddress", deviceAddress);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_edit_mode;
    }

    @SuppressWarnings("unchecked")
    public String getDeviceAddress() {
      return (String) arguments.get("deviceAddress");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionEditMode that = (ActionEditMode) object;
      // Compares key presence first, then the values with a null-safe check, then the action id;
      // all three must agree for two actions to be equal.
      if (arguments.containsKey("deviceAddress") != that.arguments.containsKey("deviceAddress")) {
        return false;
      }
      if (getDeviceAddress() != null ? !getDeviceAddress().equals(that.getDeviceAddress()) : that.getDeviceAddress() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // hashCode computes 31 * (31 * 1 + addressHash) + actionId; for an address hash of 5 and an
      // action id of 7 that is 31 * 36 + 7 = 1123.
      int result = 1;
      result = 31 * result + (getDeviceAddress() != null ? getDeviceAddress().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the form ActionEditMode(actionId=<id>){deviceAddress=<address>}, showing the
      // resource id as a number.
      return "ActionEditMode(actionId=" + getActionId() + "){"
          + "deviceAddress=" + getDeviceAddress()
          + "}";
    }
  }

  /**
   * Same contract and key as ActionEditMode, only returning the action_see_all id, so it never
   * equals an ActionEditMode even when the addresses match.
   */
  public static class ActionSeeAll implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSeeAll(String deviceAddress) {
      if (deviceAddress == null) {
        throw new IllegalArgumentException("Argument \"deviceAddress\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceAddress", deviceAddress);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("deviceAddress")) {
        String deviceAddress = (String) arguments.get("deviceAddress");
        __outBundle.putString("deviceAddress", deviceAddress);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_see_all;
    }

    @SuppressWarnings("unchecked")
    public String getDeviceAddress() {
      return (String) arguments.get("deviceAddress");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSeeAll that = (ActionSeeAll) object;
      if (arguments.containsKey("deviceAddress") != that.arguments.containsKey("deviceAddress")) {
        return false;
      }
      if (getDeviceAddress() != null ? !getDeviceAddress().equals(that.getDeviceAddress()) : that.getDeviceAddress() != null) {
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
      result = 31 * result + (getDeviceAddress() != null ? getDeviceAddress().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSeeAll(actionId=" + getActionId() + "){"
          + "deviceAddress=" + getDeviceAddress()
          + "}";
    }
  }

  /**
   * Carries one non-null Thv3Device under the key "device"; equality and hashing rely on
   * Thv3Device's own equals and hashCode.
   */
  public static class ActionNavigateToSettings implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavigateToSettings(Thv3Device device) {
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("device")) {
        Thv3Device device = (Thv3Device) arguments.get("device");
        // The test looks at the declared class Thv3Device, not at the instance, so every call
        // takes the same branch: Parcelable is preferred, and Serializable is used only when the
        // class is not Parcelable.
        if (Parcelable.class.isAssignableFrom(Thv3Device.class) || device == null) {
          __outBundle.putParcelable("device", (Parcelable) Parcelable.class.cast(device));
        } else if (Serializable.class.isAssignableFrom(Thv3Device.class)) {
          __outBundle.putSerializable("device", (Serializable) Serializable.class.cast(device));
        } else {
          // This line is reached only when Thv3Device is neither Parcelable nor Serializable; it
          // then fails on every getArguments() call, not at construction.
          throw new UnsupportedOperationException(Thv3Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.actionNavigateToSettings;
    }

    @SuppressWarnings("unchecked")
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
      ActionNavigateToSettings that = (ActionNavigateToSettings) object;
      if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
        return false;
      }
      // Two actions that hold distinct but equal devices compare as equal here, because
      // Thv3Device.equals decides the match.
      if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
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
      result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigateToSettings(actionId=" + getActionId() + "){"
          + "device=" + getDevice()
          + "}";
    }
  }

  /**
   * Same contract as ActionNavigateToSettings, returning the actionNavigateToHelp id instead.
   */
  public static class ActionNavigateToHelp implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavigateToHelp(Thv3Device device) {
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("device")) {
        Thv3Device device = (Thv3Device) arguments.get("device");
        // Same serialization order as ActionNavigateToSettings.getArguments().
        if (Parcelable.class.isAssignableFrom(Thv3Device.class) || device == null) {
          __outBundle.putParcelable("device", (Parcelable) Parcelable.class.cast(device));
        } else if (Serializable.class.isAssignableFrom(Thv3Device.class)) {
          __outBundle.putSerializable("device", (Serializable) Serializable.class.cast(device));
        } else {
          throw new UnsupportedOperationException(Thv3Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.actionNavigateToHelp;
    }

    @SuppressWarnings("unchecked")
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
      ActionNavigateToHelp that = (ActionNavigateToHelp) object;
      if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
        return false;
      }
      if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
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
      result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigateToHelp(actionId=" + getActionId() + "){"
          + "device=" + getDevice()
          + "}";
    }
  }

  /**
   * Same address-only contract as ActionEditMode, returning the actionNavigateToWatchfaceGallery
   * id.
   */
  public static class ActionNavigateToWatchfaceGallery implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavigateToWatchfaceGallery(String deviceAddress) {
      if (deviceAddress == null) {
        throw new IllegalArgumentException("Argument \"deviceAddress\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceAddress", deviceAddress);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("deviceAddress")) {
        String deviceAddress = (String) arguments.get("deviceAddress");
        __outBundle.putString("deviceAddress", deviceAddress);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.actionNavigateToWatchfaceGallery;
    }

    @SuppressWarnings("unchecked")
    public String getDeviceAddress() {
      return (String) arguments.get("deviceAddress");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigateToWatchfaceGallery that = (ActionNavigateToWatchfaceGallery) object;
      if (arguments.containsKey("deviceAddress") != that.arguments.containsKey("deviceAddress")) {
        return false;
      }
      if (getDeviceAddress() != null ? !getDeviceAddress().equals(that.getDeviceAddress()) : that.getDeviceAddress() != null) {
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
      result = 31 * result + (getDeviceAddress() != null ? getDeviceAddress().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigateToWatchfaceGallery(actionId=" + getActionId() + "){"
          + "deviceAddress=" + getDeviceAddress()
          + "}";
    }
  }

  /**
   * Same contract as ActionEditMode, with the actionNavigateToMyRalrenia id.
   */
  public static class ActionNavigateToMyRalrenia implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavigateToMyRalrenia(String deviceAddress) {
      if (deviceAddress == null) {
        throw new IllegalArgumentException("Argument \"deviceAddress\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceAddress", deviceAddress);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("deviceAddress")) {
        String deviceAddress = (String) arguments.get("deviceAddress");
        __outBundle.putString("deviceAddress", deviceAddress);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.actionNavigateToMyRalrenia;
    }

    @SuppressWarnings("unchecked")
    public String getDeviceAddress() {
      return (String) arguments.get("deviceAddress");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigateToMyRalrenia that = (ActionNavigateToMyRalrenia) object;
      if (arguments.containsKey("deviceAddress") != that.arguments.containsKey("deviceAddress")) {
        return false;
      }
      if (getDeviceAddress() != null ? !getDeviceAddress().equals(that.getDeviceAddress()) : that.getDeviceAddress() != null) {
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
      result = 31 * result + (getDeviceAddress() != null ? getDeviceAddress().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigateToMyRalrenia(actionId=" + getActionId() + "){"
          + "deviceAddress=" + getDeviceAddress()
          + "}";
    }
  }
}

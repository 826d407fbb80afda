/*
 * Holds the four navigation arguments of the configurator screen: a device address, a watchface
 * id, a watchface name and a selected saved configuration. fromBundle is the only way to build an
 * instance. It reads each key from the Bundle, rejects missing keys and null strings, and stores
 * the values in a map. The getters cast back out of that map, and equals, hashCode and toString
 * all use the four values.
 */
package app.configurator;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity;

import java.io.Serializable;
import java.util.HashMap;

public class ConfiguratorFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name. Its values are String, Integer or the config entity, and
     * each getter relies on fromBundle having stored its key with the matching type.
     */
    private final HashMap arguments = new HashMap();

    private ConfiguratorFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static ConfiguratorFragmentArgs fromBundle(Bundle bundle) {
        ConfiguratorFragmentArgs __result = new ConfiguratorFragmentArgs();
        // Sets the class loader so that bundle.get below can unmarshal the Parcelable or
        // Serializable entity.
        bundle.setClassLoader(ConfiguratorFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("deviceAddress")) {
            String deviceAddress;
            // getString returns null both for an explicit null and for a non-String value under
            // this key, and both cases are rejected just below.
            deviceAddress = bundle.getString("deviceAddress");
            if (deviceAddress == null) {
                throw new IllegalArgumentException("Argument \"deviceAddress\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("deviceAddress", deviceAddress);
        } else {
            throw new IllegalArgumentException("Required argument \"deviceAddress\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("watchfaceId")) {
            int watchfaceId;
            // An int needs no null check; a value of another type under this key makes getInt
            // return 0.
            watchfaceId = bundle.getInt("watchfaceId");
            __result.arguments.put("watchfaceId", watchfaceId);
        } else {
            throw new IllegalArgumentException("Required argument \"watchfaceId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("watchfaceName")) {
            String watchfaceName;
            watchfaceName = bundle.getString("watchfaceName");
            if (watchfaceName == null) {
                throw new IllegalArgumentException("Argument \"watchfaceName\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("watchfaceName", watchfaceName);
        } else {
            throw new IllegalArgumentException("Required argument \"watchfaceName\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("selectedThv3MyWatchface")) {
            Thv3MyWatchfaceConfigDBEntity selectedThv3MyWatchface;
            // The check depends only on the entity class, not on the bundle contents. The value
            // itself is not null-checked, so a key mapped to null stores null.
            if (Parcelable.class.isAssignableFrom(Thv3MyWatchfaceConfigDBEntity.class) || Serializable.class.isAssignableFrom(Thv3MyWatchfaceConfigDBEntity.class)) {
                // A value of another type under this key throws ClassCastException at this cast.
                selectedThv3MyWatchface = (Thv3MyWatchfaceConfigDBEntity) bundle.get("selectedThv3MyWatchface");
            } else {
                throw new UnsupportedOperationException(Thv3MyWatchfaceConfigDBEntity.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.arguments.put("selectedThv3MyWatchface", selectedThv3MyWatchface);
        } else {
            throw new IllegalArgumentException("Required argument \"selectedThv3MyWatchface\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getDeviceAddress() {
        return (String) arguments.get("deviceAddress");
    }

    public Thv3MyWatchfaceConfigDBEntity getSelectedConfig() {
        return (Thv3MyWatchfaceConfigDBEntity) arguments.get("selectedThv3MyWatchface");
    }

    @SuppressWarnings("unchecked")
    public int getWatchfaceId() {
        // Unboxes the stored Integer. Only fromBundle builds instances, and it throws when this
        // key is missing, so the value is always present here.
        return (int) arguments.get("watchfaceId");
    }

    @SuppressWarnings("unchecked")
    public String getWatchfaceName() {
        return (String) arguments.get("watchfaceName");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Requires an exact class match rather than instanceof.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ConfiguratorFragmentArgs that = (ConfiguratorFragmentArgs) object;
        // Key presence is compared before values, so a missing key and a key stored with null
        // count as different.
        if (arguments.containsKey("deviceAddress") != that.arguments.containsKey("deviceAddress")) {
            return false;
        }
        // Null-safe comparison: the values match when both are null or when equals holds.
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
        if (getSelectedConfig() != null ? !getSelectedConfig().equals(that.getSelectedConfig()) : that.getSelectedConfig() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getDeviceAddress() != null ? getDeviceAddress().hashCode() : 0);
        // Combines the values with multiplier 31, starting from 1. With a null address,
        // watchfaceId 5 and null name and config, the result goes 31, then 31*31+5 = 966, then
        // 29946, then 928326.
        result = 31 * result + getWatchfaceId();
        result = 31 * result + (getWatchfaceName() != null ? getWatchfaceName().hashCode() : 0);
        result = 31 * result + (getSelectedConfig() != null ? getSelectedConfig().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Thv3MyWatchfaceConfiguratorFragmentArgs{"
                + "deviceAddress=" + getDeviceAddress()
                + ", watchfaceId=" + getWatchfaceId()
                + ", watchfaceName=" + getWatchfaceName()
                + ", selectedThv3MyWatchface=" + getSelectedConfig()
                + "}";
    }
}

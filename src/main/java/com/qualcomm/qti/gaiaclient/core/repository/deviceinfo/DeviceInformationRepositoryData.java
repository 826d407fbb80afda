/*
 * Holds the latest versions, device information and user features for a device and pushes each
 * change to registered listeners. Subclasses call the protected update methods. Most of them read
 * the current object through a getter, mutate it in place, store it back and then notify a copy of
 * the matching listener list while holding that list's monitor; updateUserFeatures instead stores
 * the features it is given. Version listeners, and information listeners for serial numbers only,
 * are unregistered when their callback returns true. Each listener list doubles as its own lock,
 * so registration, removal, reset and notification on one list never overlap.
 */
package com.qualcomm.qti.gaiaclient.core.repository.deviceinfo;

import android.util.Log;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudPosition;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.basic.ChargerStatus;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.basic.userfeatures.UserFeatures;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class DeviceInformationRepositoryData implements DeviceInformationRepository {

    /** Returns true when the listener should be removed after this notification. */
    public interface VersionListener {
        boolean onVersionChanged(Versions versions);
    }

    /** Returns true when the listener should be removed after a serial number notification. */
    public interface InfoListener {
        boolean onInfoChanged(DeviceInformation info);
    }

    public interface FeaturesListener {
        void onFeaturesChanged(UserFeatures features);
    }

    /**
     * One Versions and one DeviceInformation instance are edited in place by the update methods
     * and handed directly to listeners, so a listener that keeps the reference sees later changes.
     */
    private Versions mVersions;
    private DeviceInformation mInformation;
    /**
     * Latest features given to updateUserFeatures; starts as a UserFeatures built from a
     * zero-length array.
     */
    private UserFeatures mUserFeatures;

    /**
     * Each list is also the lock for its own registrations and notifications.
     */
    private final List<VersionListener> versionListeners;
    private final List<InfoListener> infoListeners;
    private final List<FeaturesListener> featuresListeners;

    public DeviceInformationRepositoryData() {
        super();
        mVersions = new Versions();
        mInformation = new DeviceInformation();
        mUserFeatures = new UserFeatures(new byte[0]);
        versionListeners = new ArrayList<>();
        infoListeners = new ArrayList<>();
        featuresListeners = new ArrayList<>();
    }

    @Override
    public DeviceInformation getInformation() {
        // Falls back to a fresh empty object when the field is null, so update methods can always
        // mutate the result; they then store it, which makes the fallback the held instance.
        return mInformation == null ? new DeviceInformation() : mInformation;
    }

    @Override
    public Versions getVersions() {
        return mVersions == null ? new Versions() : mVersions;
    }

    @Override
    public void observeInformation(InfoListener listener) {
        synchronized (infoListeners) {
            infoListeners.add(listener);
        }
    }

    @Override
    public void observeUserFeatures(FeaturesListener listener) {
        synchronized (featuresListeners) {
            featuresListeners.add(listener);
        }
    }

    @Override
    public void observeVersions(VersionListener listener) {
        synchronized (versionListeners) {
            versionListeners.add(listener);
        }
    }

    @Override
    public void removeObserverInformation(InfoListener listener) {
        synchronized (infoListeners) {
            infoListeners.remove(listener);
        }
    }

    @Override
    public void removeObserverVersions(VersionListener listener) {
        synchronized (versionListeners) {
            versionListeners.remove(listener);
        }
    }

    /**
     * Only listeners are cleared; stored versions and information survive, so a listener
     * registered afterwards can still read them through the getters.
     */
    @Override
    public void reset() {
        synchronized (infoListeners) {
            infoListeners.clear();
        }
        synchronized (versionListeners) {
            versionListeners.clear();
        }
        synchronized (featuresListeners) {
            featuresListeners.clear();
        }
    }

    @Override
    public void resetInformationData() {
        // Swaps in a new instance rather than clearing the old one, so listeners still holding the
        // previous object keep its values.
        mInformation = new DeviceInformation();
    }

    protected void updateApplicationVersion(String version) {
        Log.v("Info listener", "updateApplicationVersion " +
                version);
        Versions versions = getVersions();
        versions.setApplication(version);
        this.mVersions = versions;
        synchronized (versionListeners) {
            // Removals are collected and applied after the loop, still under the lock, because the
            // loop walks a copy. Example: with listener A returning true and B returning false,
            // both see the new application version, then A is dropped and B remains.
            List<VersionListener> toRemove = new ArrayList<>();
            this.runInCopyList(versionListeners,
                    listener -> { if (listener.onVersionChanged(versions)) toRemove.add(listener); });
            versionListeners.removeAll(toRemove);
        }
    }

    /**
     * Notifies every information listener and ignores their return values, so none is unregistered
     * here; the same holds for the other information updates except updateSerialNumber.
     */
    protected void updateBatteryLevel(int[] batteryLevelArray) {
        DeviceInformation information = getInformation();
        information.setBatteryLevelArray(batteryLevelArray);
        this.mInformation = information;
        synchronized (infoListeners) {
            this.runInCopyList(infoListeners,
                    listener -> listener.onInfoChanged(information));
        }
    }

    protected void updateButtonEnables(byte[] buttonEnables) {
        DeviceInformation information = getInformation();
        information.setButtonEnables(buttonEnables);
        this.mInformation = information;
        synchronized (infoListeners) {
            this.runInCopyList(infoListeners,
                    listener -> listener.onInfoChanged(information));
        }
    }

    protected void updateChargerStatus(ChargerStatus status) {
        DeviceInformation information = getInformation();
        information.setChargerStatus(status);
        this.mInformation = information;
        synchronized (infoListeners) {
            this.runInCopyList(infoListeners,
                    listener -> listener.onInfoChanged(information));
        }
    }

    protected void updateEarbudPosition(EarbudPosition position) {
        DeviceInformation information = getInformation();
        information.setPosition(position);
        this.mInformation = information;
        synchronized (infoListeners) {
            this.runInCopyList(infoListeners,
                    listener -> listener.onInfoChanged(information));
        }
    }

    protected void updateGaiaVersion(int version) {
        Versions versions = getVersions();
        versions.setGaia(version);
        this.mVersions = versions;
        synchronized (versionListeners) {
            List<VersionListener> toRemove = new ArrayList<>();
            this.runInCopyList(versionListeners,
                    listener -> { if (listener.onVersionChanged(versions)) toRemove.add(listener); });
            versionListeners.removeAll(toRemove);
        }
    }

    protected void updateProtocolVersion(long version) {
        Versions versions = getVersions();
        versions.setProtocol(version);
        this.mVersions = versions;
        synchronized (versionListeners) {
            List<VersionListener> toRemove = new ArrayList<>();
            this.runInCopyList(versionListeners,
                    listener -> { if (listener.onVersionChanged(versions)) toRemove.add(listener); });
            versionListeners.removeAll(toRemove);
        }
    }

    protected void updateSecondarySerialNumber(String serialNumber) {
        DeviceInformation information = getInformation();
        information.setSecondarySerialNumber(serialNumber);
        this.mInformation = information;
        synchronized (infoListeners) {
            this.runInCopyList(infoListeners,
                    listener -> listener.onInfoChanged(information));
        }
    }

    /**
     * The only information update that honours an InfoListener's true return, matching that
     * interface's contract, so a listener can wait for a serial number and then detach itself.
     */
    protected void updateSerialNumber(String serialNumber) {
        DeviceInformation information = getInformation();
        information.setSerialNumber(serialNumber);
        this.mInformation = information;
        synchronized (infoListeners) {
            List<InfoListener> toRemove = new ArrayList<>();
            this.runInCopyList(infoListeners,
                    listener -> { if (listener.onInfoChanged(information)) toRemove.add(listener); });
            infoListeners.removeAll(toRemove);
        }
    }

    protected void updateSetEnableResult(boolean result) {
        DeviceInformation information = getInformation();
        information.setSetEnableResult(result);
        this.mInformation = information;
        synchronized (infoListeners) {
            this.runInCopyList(infoListeners,
                    listener -> listener.onInfoChanged(information));
        }
    }

    /**
     * Stores the given features as they are, null included, and passes the same reference to each
     * features listener; the callback returns nothing, so these listeners stay until reset.
     */
    protected void updateUserFeatures(UserFeatures features) {
        this.mUserFeatures = features;
        synchronized (featuresListeners) {
            this.runInCopyList(featuresListeners,
                    listener -> listener.onFeaturesChanged(features));
        }
    }

    protected void updateVariantName(String variantName) {
        DeviceInformation information = getInformation();
        information.setVariantName(variantName);
        this.mInformation = information;
        synchronized (infoListeners) {
            this.runInCopyList(infoListeners,
                    listener -> listener.onInfoChanged(information));
        }
    }

    // Iterates over a copy so listeners may be added or removed during notification.
    private <T> void runInCopyList(List<T> list, Consumer<T> consumer) {
        // With the copy, a listener added during this pass is not called until the next update,
        // and one removed during it is still called this time. The caller holds the list's
        // monitor, which is reentrant, so a callback may register or remove on the same thread;
        // other threads wait until notification finishes.
        new ArrayList<>(list).forEach(consumer);
    }
}

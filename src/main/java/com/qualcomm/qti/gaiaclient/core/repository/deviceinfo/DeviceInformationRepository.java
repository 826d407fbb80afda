/*
 * Declares the device-information repository contract: fetching earbud and device details into
 * caller-supplied objects, reading the current DeviceInformation and Versions, and registering or
 * removing listeners for information, user features and versions.
 */
package com.qualcomm.qti.gaiaclient.core.repository.deviceinfo;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo;
import com.qualcomm.qti.gaiaclient.core.data.EarbudInfo;
import com.qualcomm.qti.gaiaclient.core.transport.ConnectionTransport;

public interface DeviceInformationRepository {
    void fetchEarbudInfo(Context context, EarbudInfo info);

    void fetchDeviceInfo(Context context, DeviceInfo info);

    /** The transport of the device whose information this holds; null when there is none. */
    ConnectionTransport getDeviceIdTransport(Context context);

    DeviceInformation getInformation();

    Versions getVersions();

    void init();

    void observeInformation(DeviceInformationRepositoryData.InfoListener listener);

    void observeUserFeatures(DeviceInformationRepositoryData.FeaturesListener listener);

    void observeVersions(DeviceInformationRepositoryData.VersionListener listener);

    void removeObserverInformation(DeviceInformationRepositoryData.InfoListener listener);

    void removeObserverVersions(DeviceInformationRepositoryData.VersionListener listener);

    /**
     * In DeviceInformationRepositoryData this drops every registered listener but keeps stored
     * data, whereas resetInformationData replaces only the stored DeviceInformation.
     */
    void reset();

    void resetInformationData();

    void setControlStates(Context context, byte[] data);
}

package com.qualcomm.qti.gaiaclient.core.repository.discovery;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.DeviceType;
import com.qualcomm.qti.gaiaclient.core.repository.Result;
import com.qualcomm.qti.gaiaclient.core.repository.connection.DevicesReason;

import java.util.List;

/**
 * Repository through which callers start device discovery and watch device lists per DeviceType;
 * observers are notified each time the list they watch changes.
 */
public interface DiscoveryRepository {

    /**
     * Refresh the manager available to use a signal to be notified with {@link #observeDevices(DeviceType, LifecycleOwner, Observer)}.
     *
     * @param context to launch request by the RequestManager.
     */
    void refreshDevices(Context context);

    /**
     * Add an observer to retrieve list of {@link DeviceType} in specific state available in {@link Result}.
     * This observer will be trigger each time the list changes.
     */
    void observeDevices(DeviceType deviceType, LifecycleOwner owner, Observer<Result<List<FoundDevice>, DevicesReason>> observer);
}

/*
 * Declares the connection contract: connect yields a LiveData holding a Result of either a Device
 * or a BluetoothStatus, and connected-device observers are registered per LifecycleOwner.
 */
package com.qualcomm.qti.gaiaclient.core.repository.connection;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.repository.Resource;
import com.qualcomm.qti.gaiaclient.core.repository.Result;

public interface ConnectionRepository {
    LiveData<Result<Device, BluetoothStatus>> connect(Context context, Device device);

    void disconnect(Context appContext);

    void reconnect(Context context);

    Device getDevice();

    void observeConnectedDevice(LifecycleOwner owner, Observer<Resource<Device, BluetoothStatus>> observer);

    /**
     * Removal is keyed by the owner alone, so callers need not keep the observer reference.
     */
    void removeObserveConnectedDevice(LifecycleOwner owner);
}

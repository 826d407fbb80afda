/*
 * Holds the connected device as a Resource and passes each update to a hand-kept list of
 * observers, each paired with a LifecycleOwner that serves only to remove it later. Subclasses
 * push a new device through updateDevice or an error through onError, and observers added later
 * get the stored value at once. Changes to the list and the notification loop lock on the LiveData
 * object, while disconnect is handed to the application context.
 */
package com.qualcomm.qti.gaiaclient.core.repository.connection;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.lv.bt.core.BluetoothEngine;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.repository.Resource;

import java.util.ArrayList;
import java.util.List;

public abstract class ConnectionRepositoryData implements ConnectionRepository {
    /**
     * Stays null until the first updateDevice or onError call; its setValue calls must run on the
     * main thread, as LiveData requires.
     */
    private final MutableLiveData<Resource<Device,BluetoothStatus>> mConnectedDevice =
            new MutableLiveData<>();
    private final List<ConnectionRepositoryData.ObserverPair> connectionObservers = new ArrayList<>();
    @Override
    public void disconnect(Context context) {
        // If the application context does not implement ResetRepoInterface, this method does
        // nothing; otherwise it resets the repositories, passing true for disconnected.
        Context appContext = context.getApplicationContext();
        if (appContext instanceof ConnectionRepositoryData.ResetRepoInterface) {
            ((ConnectionRepositoryData.ResetRepoInterface) appContext).resetRepositories(true);
        }
    }
    @Override
    public Device getDevice() {
        Resource<Device,BluetoothStatus> resource = mConnectedDevice.getValue();
        // Returns null before any value has been set.
        return resource != null ? resource.getData() : null;
    }

    @Override
    public void observeConnectedDevice(LifecycleOwner owner, Observer<Resource<Device,BluetoothStatus>> observer) {
        synchronized (mConnectedDevice) {
            // only one widget observer is kept at a time
            if (observer instanceof BluetoothEngine.WidgetConnectionObserver) {
                // Matches are gathered first and removed after the loop, because removing inside
                // the for-each loop would throw ConcurrentModificationException.
                List<ConnectionRepositoryData.ObserverPair> toRemove = new ArrayList<>();
                for (ConnectionRepositoryData.ObserverPair observerPair : connectionObservers) {
                    if (observerPair.observer instanceof BluetoothEngine.WidgetConnectionObserver)
                        toRemove.add(observerPair);
                }
                connectionObservers.removeAll(toRemove);
            }

            // Non-widget observers are not de-duplicated, so adding the same one twice gives two
            // calls per update.
            connectionObservers.add(new ConnectionRepositoryData.ObserverPair(owner, observer));
            if (mConnectedDevice.getValue() != null)
                observer.onChanged(mConnectedDevice.getValue());
        }
    }

    protected void onError(BluetoothStatus error){
        // Updates the stored value without walking the observer list; observers registered
        // afterwards receive this error at once.
        mConnectedDevice.setValue(Resource.error(mConnectedDevice.getValue(), error));
    }

    @Override
    public void removeObserveConnectedDevice(LifecycleOwner owner) {
        synchronized (mConnectedDevice) {
            List<ConnectionRepositoryData.ObserverPair> toRemove = new ArrayList<>();
            for (ConnectionRepositoryData.ObserverPair observerPair : connectionObservers) {
                // Owners are compared by identity and every pair for that owner is dropped; an
                // unknown owner leaves the list unchanged.
                if (observerPair.owner == owner)
                    toRemove.add(observerPair);
            }
            connectionObservers.removeAll(toRemove);
        }
    }

    protected void updateDevice(Device currentDevice) {
        // The value is set before the loop so each observer reads the new Resource; observers run
        // synchronously on the calling thread.
        mConnectedDevice.setValue(Resource.data(currentDevice));
        synchronized (mConnectedDevice) {
            for (ConnectionRepositoryData.ObserverPair observerPair : connectionObservers) {
                observerPair.observer.onChanged(mConnectedDevice.getValue());
            }
        }
    }
    private interface IConnectionListener {
        void onConnectChanged(Resource<Device,BluetoothStatus> connectionResource);
    }
    private static class ObserverPair {

        public LifecycleOwner owner;
        public Observer<Resource<Device,BluetoothStatus>> observer;

        public ObserverPair(LifecycleOwner owner, Observer<Resource<Device,BluetoothStatus>> observer) {
            this.owner = owner;
            this.observer = observer;
        }
    }
    public interface ResetRepoInterface {
        void resetRepositories(boolean disconnected);
    }
}

// Stands in for the GAIA client library's connection repository (com.qualcomm.qti.gaiaclient.core.repository.connection.ConnectionRepositoryImpl).
package com.qualcomm.qti.gaiaclient.core.repository.connection;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Link;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.ConnectionSubscriber;
import com.qualcomm.qti.gaiaclient.core.repository.Result;
import com.qualcomm.qti.gaiaclient.core.repository.ResultStatus;

/**
 * Connects through GaiaClientService and follows the link's state: each connect call gets its own
 * result, which ends with SUCCESS once the link is READY or FAIL on an error or a DISCONNECTED state.
 */
public final class ConnectionRepositoryImpl extends ConnectionRepositoryData {
    private static ConnectionRepositoryImpl sInstance;

    private Device mDevice;
    private MutableLiveData<Result<Device, BluetoothStatus>> mPending;

    private final ConnectionSubscriber mSubscriber = new ConnectionSubscriber() {
        @Override
        public void onConnectionStateChanged(Link link, ConnectionState state) {
            Device device = mDevice;
            if (device == null) return;
            // The device reads CONNECTED for as long as its link is up; READY is the link's own
            // step (vendors started), which the connect result below waits for.
            device.setState(state == ConnectionState.READY ? ConnectionState.CONNECTED : state);
            updateDevice(device);
            MutableLiveData<Result<Device, BluetoothStatus>> pending = mPending;
            if (pending == null) return;
            if (state == ConnectionState.READY) {
                mPending = null;
                pending.setValue(new Result<>(ResultStatus.SUCCESS, device, null));
            } else if (state == ConnectionState.DISCONNECTED) {
                mPending = null;
                pending.setValue(new Result<>(ResultStatus.FAIL, device, BluetoothStatus.CONNECTION_FAILED));
            }
        }

        @Override
        public void onConnectionError(Link link, BluetoothStatus status) {
            onError(status);
            MutableLiveData<Result<Device, BluetoothStatus>> pending = mPending;
            if (pending == null) return;
            mPending = null;
            pending.setValue(new Result<>(ResultStatus.FAIL, mDevice, status));
        }
    };

    private ConnectionRepositoryImpl() {
        GaiaClientService.getPublicationManager().subscribe(mSubscriber);
    }

    public static synchronized ConnectionRepositoryImpl getInstance() {
        if (sInstance == null) sInstance = new ConnectionRepositoryImpl();
        return sInstance;
    }

    @Override
    public LiveData<Result<Device, BluetoothStatus>> connect(Context context, Device device) {
        MutableLiveData<Result<Device, BluetoothStatus>> result = new MutableLiveData<>();
        result.setValue(new Result<>(ResultStatus.IN_PROGRESS, device, null));
        mDevice = device;
        mPending = result;
        GaiaClientService.connect(context, device.getBluetoothAddress());
        return result;
    }

    @Override
    public void disconnect(Context context) {
        GaiaClientService.disconnect();
        super.disconnect(context);
    }

    @Override
    public void reconnect(Context context) {
        Device device = mDevice;
        if (device != null) connect(context, device);
    }
}

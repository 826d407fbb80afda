// Stands in for the GAIA client library's classic discovery request (com.qualcomm.qti.gaiaclient.core.requests.qtil.DiscoverClassicDevicesRequest).
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.DeviceType;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.DiscoveredDevice;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;
import com.qualcomm.qti.gaiaclient.core.utils.BluetoothUtils;

/** A classic Bluetooth discovery: each device found is a progress, the end of the discovery completes. */
public class DiscoverClassicDevicesRequest extends Request<Void, DiscoveredDevice, BluetoothStatus> {
    private Context mContext;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    onProgress(new DiscoveredDevice(device.getName(), device.getAddress(), DeviceType.DISCOVERED));
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                onComplete(null);
            }
        }
    };

    public DiscoverClassicDevicesRequest(RequestListener<Void, DiscoveredDevice, BluetoothStatus> listener) {
        super(listener);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void run(Context context) {
        BluetoothAdapter adapter = BluetoothUtils.getBluetoothAdapter(context);
        if (adapter == null || !adapter.isEnabled()) {
            onError(BluetoothStatus.NO_BLUETOOTH);
            return;
        }
        mContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        mContext.registerReceiver(mReceiver, filter);
        boolean started;
        try {
            started = adapter.startDiscovery();
        } catch (SecurityException e) {
            onError(BluetoothStatus.NO_PERMISSIONS);
            return;
        }
        if (!started) {
            onError(BluetoothStatus.DISCOVERY_FAILED);
        }
    }

    @Override
    protected void onEnd() {
        if (mContext != null) {
            mContext.unregisterReceiver(mReceiver);
            mContext = null;
        }
    }
}

// Stands in for the GAIA client library's Bluetooth look-ups (com.qualcomm.qti.gaiaclient.core.utils.BluetoothUtils).
package com.qualcomm.qti.gaiaclient.core.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public final class BluetoothUtils {
    private BluetoothUtils() {}

    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    /** Null when there is no adapter or the address is not a valid Bluetooth address. */
    public static BluetoothDevice findBluetoothDevice(BluetoothAdapter adapter, String address) {
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) return null;
        return adapter.getRemoteDevice(address);
    }
}

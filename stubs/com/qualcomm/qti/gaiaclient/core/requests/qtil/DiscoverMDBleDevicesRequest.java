// Stands in for the GAIA client library's BLE scan for the maker's devices (com.qualcomm.qti.gaiaclient.core.requests.qtil.DiscoverMDBleDevicesRequest).
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.util.SparseArray;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.data.BluetoothDeviceWithSku;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;
import com.qualcomm.qti.gaiaclient.core.utils.BluetoothUtils;

/**
 * A BLE scan: each advertising device is a progress, with its manufacturer data as SKU data. Runs
 * until stopScan; a failed scan is an error.
 */
public class DiscoverMDBleDevicesRequest extends Request<Void, BluetoothDeviceWithSku, BluetoothStatus> {
    private BluetoothLeScanner mScanner;

    private final ScanCallback mCallback = new ScanCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            ScanRecord record = result.getScanRecord();
            byte[] sku = null;
            if (record != null) {
                SparseArray<byte[]> data = record.getManufacturerSpecificData();
                if (data != null && data.size() > 0) sku = data.valueAt(0);
            }
            String name = device.getName() != null ? device.getName() : (record != null ? record.getDeviceName() : null);
            onProgress(new BluetoothDeviceWithSku(device, sku, name != null ? name : "", null));
        }

        @Override
        public void onScanFailed(int errorCode) {
            mScanner = null;
            onError(BluetoothStatus.DISCOVERY_FAILED);
        }
    };

    public DiscoverMDBleDevicesRequest(RequestListener<Void, BluetoothDeviceWithSku, BluetoothStatus> listener) {
        super(listener);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void run(Context context) {
        BluetoothAdapter adapter = BluetoothUtils.getBluetoothAdapter(context);
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            onError(BluetoothStatus.NO_BLUETOOTH);
            return;
        }
        try {
            scanner.startScan(mCallback);
            mScanner = scanner;
        } catch (SecurityException e) {
            onError(BluetoothStatus.NO_PERMISSIONS);
        }
    }

    /** Ends the scan; the request then completes. */
    @SuppressLint("MissingPermission")
    public void stopScan(Context context) {
        BluetoothLeScanner scanner = mScanner;
        if (scanner == null) return;
        mScanner = null;
        try {
            scanner.stopScan(mCallback);
        } catch (SecurityException | IllegalStateException ignored) {
            // Bluetooth off or permission gone: the scan is over anyway.
        }
        onComplete(null);
    }

    @Override
    protected void onEnd() {}
}

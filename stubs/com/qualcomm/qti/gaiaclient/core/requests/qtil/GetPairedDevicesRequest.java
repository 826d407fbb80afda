// Stands in for the GAIA client library's paired devices request (com.qualcomm.qti.gaiaclient.core.requests.qtil.GetPairedDevicesRequest).
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.DeviceType;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.DiscoveredDevice;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;
import com.qualcomm.qti.gaiaclient.core.utils.BluetoothUtils;

import java.util.ArrayList;
import java.util.List;

/** The devices the phone is bonded with. */
public class GetPairedDevicesRequest extends Request<List<DiscoveredDevice>, Void, BluetoothStatus> {

    public GetPairedDevicesRequest(RequestListener<List<DiscoveredDevice>, Void, BluetoothStatus> listener) {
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
        try {
            List<DiscoveredDevice> devices = new ArrayList<>();
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                devices.add(new DiscoveredDevice(device.getName(), device.getAddress(), DeviceType.PAIRED));
            }
            onComplete(devices);
        } catch (SecurityException e) {
            onError(BluetoothStatus.NO_PERMISSIONS);
        }
    }

    @Override
    protected void onEnd() {}
}

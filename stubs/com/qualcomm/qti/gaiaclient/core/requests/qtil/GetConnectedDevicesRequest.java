// Stands in for the GAIA client library's connected devices request (com.qualcomm.qti.gaiaclient.core.requests.qtil.GetConnectedDevicesRequest).
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.DeviceType;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.DiscoveredDevice;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;
import com.qualcomm.qti.gaiaclient.core.utils.BluetoothUtils;

import java.util.ArrayList;
import java.util.List;

/** The devices connected to the phone over one Bluetooth profile (A2DP, HEADSET ...). */
public class GetConnectedDevicesRequest extends Request<List<DiscoveredDevice>, Void, BluetoothStatus> {
    private final int mProfile;

    public GetConnectedDevicesRequest(int profile, RequestListener<List<DiscoveredDevice>, Void, BluetoothStatus> listener) {
        super(listener);
        mProfile = profile;
    }

    @Override
    public void run(Context context) {
        BluetoothAdapter adapter = BluetoothUtils.getBluetoothAdapter(context);
        if (adapter == null || !adapter.isEnabled()) {
            onError(BluetoothStatus.NO_BLUETOOTH);
            return;
        }
        boolean asked = adapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                List<DiscoveredDevice> devices = new ArrayList<>();
                try {
                    for (BluetoothDevice device : proxy.getConnectedDevices()) {
                        devices.add(new DiscoveredDevice(device.getName(), device.getAddress(), DeviceType.PAIRED));
                    }
                } catch (SecurityException e) {
                    adapter.closeProfileProxy(profile, proxy);
                    onError(BluetoothStatus.NO_PERMISSIONS);
                    return;
                }
                adapter.closeProfileProxy(profile, proxy);
                onComplete(devices);
            }

            @Override
            public void onServiceDisconnected(int profile) {}
        }, mProfile);
        if (!asked) {
            onError(BluetoothStatus.DISCOVERY_FAILED);
        }
    }

    @Override
    protected void onEnd() {}
}

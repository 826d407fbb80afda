/*
 * Turns Bluetooth request results into FoundDevice entries and forwards them to one
 * DiscoveryListener. Each load or discover method builds a request around one of four
 * RequestListener fields and hands it to the service's request manager; the listener fields
 * convert the results and pass them to whatever listener setDiscoveryListener last stored. The
 * class keeps three pieces of shared state: the singleton instance, the current listener and the
 * most recent BLE scan request. refreshDevices in the base class reaches only discoverBLEDevices,
 * and stopDiscovery clears the listener before stopping both kinds of scan.
 */
package com.qualcomm.qti.gaiaclient.core.repository.discovery;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.lv.bt.util.GetMacAddressUtil;
import com.lv.bt.util.Logger;
import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.DeviceType;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.DiscoveredDevice;
import com.qualcomm.qti.gaiaclient.core.data.BluetoothDeviceWithSku;
import com.qualcomm.qti.gaiaclient.core.repository.connection.DevicesReason;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.DiscoverClassicDevicesRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.DiscoverMDBleDevicesRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.GetConnectedDevicesRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.GetPairedDevicesRequest;
import com.qualcomm.qti.gaiaclient.core.utils.BluetoothUtils;

import java.util.ArrayList;
import java.util.List;

public final class DiscoveryRepositoryImpl extends DiscoveryRepositoryData {

    public interface DiscoveryListener {
        void onFoundPaired(List<FoundDevice> devices);
        void onFoundDiscovery(List<FoundDevice> devices);
        void onFoundMDDevice(FoundDevice device);
        void onFoundConnected(List<FoundDevice> devices);
    }
    /**
     * Created lazily by getInstance and shared by every caller, so a listener set by one caller
     * replaces another's.
     */
    private static DiscoveryRepositoryImpl instance;

    /**
     * Every callback reads this before forwarding; while it is null, results are dropped.
     * setDiscoveryListener sets it and stopDiscovery clears it.
     */
    private DiscoveryListener mDiscoveryListener;

    /**
     * Kept so that stopDiscovery can stop the scan. Each discoverBLEDevices call overwrites it, so
     * only the latest scan is reachable from here.
     */
    private DiscoverMDBleDevicesRequest mBLEScanRequest;

    protected DiscoveryRepositoryImpl() {}

    /**
     * Maps one scan result to a DISCOVERED entry carrying its SKU bytes and request model. A null
     * input gives null, which onProgress passes on to onFoundMDDevice as is.
     */
    private FoundDevice buildFoundDevice(BluetoothDeviceWithSku deviceWithSku) {
        if (deviceWithSku == null) {
            return null;
        }
        return new FoundDevice(deviceWithSku.getRealName(),
                GetMacAddressUtil.INSTANCE.getMacAddressFromDevice(deviceWithSku.getBluetoothDevice()),
                DeviceType.DISCOVERED)
                .setSkuData(deviceWithSku.getSkuData())
                .setRequestModel(deviceWithSku.getRequestModel());
    }

    /**
     * Null and empty input both give a new empty list, never null, so a null that reaches the
     * listener comes only from onError. Every entry is typed PAIRED, whichever request produced
     * the list, including the connected-device lists.
     */
    private List<FoundDevice> buildFoundList(List<DiscoveredDevice> devices) {
        if (devices == null || devices.isEmpty()) {
            return new ArrayList<>();
        }
        List<FoundDevice> foundDevices = new ArrayList<>();
        devices.forEach(device -> foundDevices.add(new FoundDevice(device.getName(), device.getBluetoothAddress(), DeviceType.PAIRED)));
        return foundDevices;
    }

    /**
     * A get instance method to retrieve the unique instance of the class.
     *
     * @return the instance of this class.
     */
    public static DiscoveryRepositoryImpl getInstance() {
        if (instance == null) {
            instance = new DiscoveryRepositoryImpl();
        }
        return instance;
    }

    /**
     * Any status not named in this switch maps to UNKNOWN.
     */
    private DevicesReason matchStatusToReason(BluetoothStatus status) {
        switch (status) {
            case NO_BLUETOOTH: return DevicesReason.NO_BLUETOOTH;
            case NO_LOCATION: return DevicesReason.NO_LOCATION;
            case DISCOVERY_FAILED: return DevicesReason.DISCOVERY_FAILED;
            case NO_PERMISSIONS: return DevicesReason.NO_PERMISSIONS;
            default: return DevicesReason.UNKNOWN;
        }
    }

    private final RequestListener<List<DiscoveredDevice>, Void, BluetoothStatus> mPairedListener = new RequestListener<List<DiscoveredDevice>, Void, BluetoothStatus>() {
        @Override
        public void onProgress(Void value) {}

        @Override
        public void onComplete(List<DiscoveredDevice> devices) {
            List<FoundDevice> foundList = buildFoundList(devices);
            if (mDiscoveryListener != null) {
                mDiscoveryListener.onFoundPaired(foundList);
            }
        }

        @Override
        public void onError(BluetoothStatus error) {
            if (mDiscoveryListener != null) {
                mDiscoveryListener.onFoundPaired(null);
            }
        }
    };

    /**
     * Classic discovery forwards nothing on progress or completion; only an error reaches the
     * listener, as onFoundDiscovery(null).
     */
    private final RequestListener<Void, DiscoveredDevice, BluetoothStatus> mDiscoveredListener = new RequestListener<Void, DiscoveredDevice, BluetoothStatus>() {
        @Override
        public void onComplete(Void value) {}

        @Override
        public void onProgress(DiscoveredDevice device) { }

        @Override
        public void onError(BluetoothStatus error) {
            if (mDiscoveryListener != null) {
                mDiscoveryListener.onFoundDiscovery(null);
            }
        }
    };

    /**
     * Each progress event carries one scanned device, which is forwarded at once. Completion and
     * errors are not passed on.
     */
    private final RequestListener<Void, BluetoothDeviceWithSku, BluetoothStatus> mBLEDiscoveredListener = new RequestListener<Void, BluetoothDeviceWithSku, BluetoothStatus>() {
        @Override
        public void onComplete(Void value) {}

        @Override
        public void onProgress(BluetoothDeviceWithSku value) {
            if (mDiscoveryListener != null) {
                mDiscoveryListener.onFoundMDDevice(buildFoundDevice(value));
            }
        }

        @Override
        public void onError(BluetoothStatus error) {}
    };

    private final RequestListener<List<DiscoveredDevice>, Void, BluetoothStatus> mConnectedListener = new RequestListener<List<DiscoveredDevice>, Void, BluetoothStatus>() {
        @Override
        public void onProgress(Void value) {}

        @Override
        public void onComplete(List<DiscoveredDevice> devices) {
            List<FoundDevice> foundList = buildFoundList(devices);
            if (mDiscoveryListener != null) {
                mDiscoveryListener.onFoundConnected(foundList);
            }
        }

        @Override
        public void onError(BluetoothStatus error) {
            if (mDiscoveryListener != null) {
                mDiscoveryListener.onFoundConnected(null);
            }
        }
    };

    @Override
    protected void discoverBLEDevices(Context context) {
        // Stored before execution so that stopDiscovery can reach this scan even while it is still
        // running.
        mBLEScanRequest = new DiscoverMDBleDevicesRequest(mBLEDiscoveredListener);
        GaiaClientService.getRequestManager().execute(context, mBLEScanRequest);
    }
    @Override
    protected void discoverDevices(Context context) {
        GaiaClientService.getRequestManager().execute(context, new DiscoverClassicDevicesRequest(mDiscoveredListener));
    }

    @Override
    protected void loadConnectedDevices(Context context) {
        // There are two requests, one for A2DP and one for HEADSET, and both share
        // mConnectedListener. So onFoundConnected can fire twice per call with separate lists, and
        // a device connected on both profiles can appear in each list.
        GaiaClientService.getRequestManager().execute(context, new GetConnectedDevicesRequest(BluetoothProfile.A2DP, mConnectedListener));
        GaiaClientService.getRequestManager().execute(context, new GetConnectedDevicesRequest(BluetoothProfile.HEADSET, mConnectedListener));
    }

    @Override
    protected void loadPairedDevices(Context context) {
        GaiaClientService.getRequestManager().execute(context, new GetPairedDevicesRequest(mPairedListener));
    }

    public void setDiscoveryListener(DiscoveryListener discoveryListener) {
        this.mDiscoveryListener = discoveryListener;
    }

    public void stopDiscovery(Context context) {
        Logger.INSTANCE.v("xxxx stop discovery");
        // Cleared first, so results that arrive while scans are being stopped are dropped.
        this.mDiscoveryListener = null;
        BluetoothAdapter adapter = BluetoothUtils.getBluetoothAdapter(context);
        // Stops the classic discovery started by discoverDevices; then the last BLE scan, if any
        // was started, is stopped too. mBLEScanRequest is left set, so a later call stops the same
        // request again.
        adapter.cancelDiscovery();
        if (mBLEScanRequest != null) {
            mBLEScanRequest.stopScan(context);
        }
    }
}

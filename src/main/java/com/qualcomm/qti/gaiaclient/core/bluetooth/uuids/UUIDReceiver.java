package com.qualcomm.qti.gaiaclient.core.bluetooth.uuids;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.qualcomm.qti.gaiaclient.core.utils.Logger;

/**
 * <p>BroadcastReceiver to retrieve bluetooth UUIDs for a device.</p>
 */
public class UUIDReceiver extends BroadcastReceiver {

    private static final String TAG = "UUIDReceiver";
    private static final boolean LOG_METHODS = true;

    /**
     * Listener to be attached to the BroadcastReceiver.
     */
    public interface UUIDListener {

        /**
         * Notify that an attempt to fetch the UUIDS for the given device was successful
         * and has returned the given uuids.
         * @param device the device for which the UUIDs were found.
         * @param uuids the list of uuids supported by the device.
         */
        void onUUIDsFound(BluetoothDevice device, ParcelUuid[] uuids);
    }

    /**
     * The listener to notify when UUID are found for the device.
     */
    @NonNull
    private final UUIDListener mListener;

    /**
     * The device for which the UUIDs is required.
     */
    @NonNull
    private final BluetoothDevice mDevice;

    /**
     * Create a BroadcastReceiver which will fetch UUIDs for the given device.
     * @param listener the listener to notify when the UUIDs are found.
     * @param device the bluetooth device to fetch the UUIDs for.
     */
    public UUIDReceiver(@NonNull UUIDListener listener, @NonNull BluetoothDevice device){
        mListener = listener;
        mDevice = device;
    }

    /**
     * Convert a list of Parcelable to an array of ParcelUuid.
     * @param uuidExtra the list of Parcelable to convert.
     * @return the obtained array of ParcelUuid, may be empty if no Parcelable were given.
     */
    @NonNull
    private ParcelUuid[] prepareUuids(@Nullable Parcelable[] uuidExtra) {
        Logger.log(LOG_METHODS, TAG, "prepareUuids");
        if (uuidExtra == null) {
            // A missing UUID extra becomes an empty array, so the listener never receives null.
            return new ParcelUuid[]{};
        }

        ParcelUuid[] uuids = new ParcelUuid[uuidExtra.length];
        for (int i = 0; i < uuidExtra.length; i++) {
            // Every element must be a ParcelUuid, otherwise this cast throws ClassCastException.
            uuids[i] = (ParcelUuid) uuidExtra[i];
        }

        return uuids;
    }

    /**
     * Handle the UUIDs that were found for the expected bluetooth device and convert them to an
     * array of ParcelUuid which will be given to the callback which was registered.
     * @param device the device for which the UUIDs were found.
     * @param extra the list of UUIDs found.
     */
    private void onReceiveUuids(BluetoothDevice device, Parcelable[] extra){
        // Logs "null" rather than a count when the broadcast carried no UUID extra.
        Logger.log(LOG_METHODS, TAG, "onReceiveUuids",
                new Pair<>("count", (extra == null ? "null" : extra.length)));
        // Only broadcasts for the device given at construction reach the listener; addresses are
        // compared ignoring case.
        if (mDevice != null && mDevice.getAddress().equalsIgnoreCase(device.getAddress())) {
            ParcelUuid[] uuids = prepareUuids(extra);
            mListener.onUUIDsFound(device, uuids);
        }
    }

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        Logger.log(LOG_METHODS, TAG, "onReceive");
        String action = intent.getAction();
        // Other actions are ignored; getAction() may return null, so it is checked first.
        if (action != null && action.equals(BluetoothDevice.ACTION_UUID)) {
            BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Parcelable[] uuidExtra = intent.getParcelableArrayExtra(BluetoothDevice.EXTRA_UUID);
            onReceiveUuids(bluetoothDevice, uuidExtra);
        }
    }
}

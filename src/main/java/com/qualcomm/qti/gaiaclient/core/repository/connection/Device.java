/*
 * A Parcelable Bluetooth device with a fixed name and address plus a mutable connection state that
 * is kept in memory only.
 */
package com.qualcomm.qti.gaiaclient.core.repository.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.repository.discovery.FoundDevice;

public class Device implements Parcelable {
    private final String name;
    private final String bluetoothAddress;
    /**
     * State is not written to the Parcel, so a device rebuilt from a Parcel starts as DISCONNECTED
     * again.
     */
    private ConnectionState state = ConnectionState.DISCONNECTED;

    public Device(String name, String bluetoothAddress) {
        // A null name or address is stored as an empty string, so the getters never return null.
        this.name = name != null ? name : "";
        this.bluetoothAddress = bluetoothAddress != null ? bluetoothAddress : "";
    }

    protected Device(Parcel in) {
        // Reads the name, then the address, the same order writeToParcel writes them; swapping
        // either side would exchange the two fields.
        this(in.readString(), in.readString());
    }

    public Device(FoundDevice device) {
        // Copies only the name and address from the discovery result, and the state begins as
        // DISCONNECTED.
        this(device.getName(), device.getBluetoothAddress());
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public String getName() {
        return name;
    }

    public ConnectionState getState() {
        return state;
    }

    public void setState(ConnectionState state) {
        // A null state is accepted here and appears as null in toString.
        this.state = state;
    }

    @Override
    public String toString() {
        return "Device{" +
                "name='" + name + '\'' +
                ", bluetoothAddress='" + bluetoothAddress + '\'' +
                ", state=" + state +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(bluetoothAddress);
    }
}

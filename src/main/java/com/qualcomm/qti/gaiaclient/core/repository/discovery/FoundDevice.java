/*
 * Holds one device entry for a list: its name, address and type, plus optional SKU bytes and a
 * request model set through chained setters. The three comparisons each check a different set of
 * fields. equals and hashCode use address and type, isSameItem uses the address alone, and
 * isSameContent uses name, address and type. None of them looks at the SKU bytes or the request
 * model.
 */
package com.qualcomm.qti.gaiaclient.core.repository.discovery;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.DeviceType;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.DiscoveredDevice;
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel;

import java.util.Objects;

/**
 * Store and send data information about the devices found.
 */
public class FoundDevice implements ListAdapterItemData {

    /** The name of the device based on the information of the bluetooth device */
    private final String name;
    /** The bluetooth address of the device discovered */
    private final String bluetoothAddress;

    /**
     * Stored by reference exactly as passed in, and the getter returns that same array.
     */
    private byte[] skuData;

    private RequestModel requestModel;

    /** Stores the type of device entry */
    private final DeviceType type;

    /**
     * Unlike the three-argument constructor, this copies the name and address as given, without
     * turning null into an empty string.
     */
    public FoundDevice(DiscoveredDevice discoveredDevice) {
        this.name = discoveredDevice.getName();
        this.bluetoothAddress = discoveredDevice.getBluetoothAddress();
        this.type = discoveredDevice.getType();
    }

    /**
     * A null name or address becomes "", so the comparison methods that call equals on these
     * fields get a string either way. For example, FoundDevice(null, null, PAIRED) has name "" and
     * address "".
     */
    public FoundDevice(String name, String address, DeviceType type) {
        this.name = name == null ? "" : name;
        this.bluetoothAddress = address == null ? "" : address;
        this.type = type;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        FoundDevice device = (FoundDevice) object;
        // The same address with different types gives different entries. For example, PAIRED and
        // DISCOVERED entries for one address are not equal.
        return bluetoothAddress.equals(device.bluetoothAddress)
                && type == device.type;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public String getName() {
        return name;
    }

    public RequestModel getRequestModel() {
        return requestModel;
    }

    public byte[] getSkuData() {
        return skuData;
    }

    public DeviceType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal entries always share a hash
        // code.
        return Objects.hash(bluetoothAddress, type);
    }

    @Override
    public boolean isSameContent(ListAdapterItemData other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        FoundDevice device = (FoundDevice) other;
        // The name is compared as well, so a device whose name changed at the same address and
        // type is the same item but not the same content.
        return name.equals(device.name)
                && bluetoothAddress.equals(device.bluetoothAddress)
                && type.equals(device.type);
    }

    @Override
    public boolean isSameItem(ListAdapterItemData other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        FoundDevice device = (FoundDevice) other;
        // This checks the address only, so a PAIRED and a DISCOVERED entry for one address count
        // as the same item even though equals returns false for them.
        return bluetoothAddress.equals(device.bluetoothAddress);
    }

    public FoundDevice setRequestModel(RequestModel requestModel) {
        this.requestModel = requestModel;
        return this;
    }

    public FoundDevice setSkuData(byte[] skuData) {
        this.skuData = skuData;
        return this;
    }

    @Override
    public String toString() {
        // The SKU bytes and request model are left out of this text.
        return "Device{" +
                "name='" + name + '\'' +
                ", bluetoothAddress='" + bluetoothAddress + '\'' +
                ", type=" + type +
                '}';
    }
}

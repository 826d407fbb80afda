// Stands in for the GAIA client library's discovered device (com.qualcomm.qti.gaiaclient.core.bluetooth.data.DiscoveredDevice).
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

public class DiscoveredDevice {
    private final String name;
    private final String bluetoothAddress;
    private final DeviceType type;

    public DiscoveredDevice(String name, String bluetoothAddress, DeviceType type) {
        this.name = name;
        this.bluetoothAddress = bluetoothAddress;
        this.type = type;
    }

    public String getName() { return name; }

    public String getBluetoothAddress() { return bluetoothAddress; }

    public DeviceType getType() { return type; }
}

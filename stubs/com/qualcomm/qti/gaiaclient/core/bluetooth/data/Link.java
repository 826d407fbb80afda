// Stands in for the GAIA client library's link description (com.qualcomm.qti.gaiaclient.core.bluetooth.data.Link).
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

/** The device end of a GAIA link. */
public class Link {
    private final String bluetoothAddress;

    public Link(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    @Override
    public String toString() {
        return "Link{" + bluetoothAddress + "}";
    }
}

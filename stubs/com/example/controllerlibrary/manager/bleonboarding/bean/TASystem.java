// Stands in for the controller library's BLE advertisement record of a speaker (library not served anywhere).
package com.example.controllerlibrary.manager.bleonboarding.bean;

public class TASystem {
    private final String serialNumber;
    private final int sourceType;
    private final String deviceAddress;
    private final String deviceName;
    private final String sku;

    public TASystem(String serialNumber, int sourceType, String deviceAddress, String deviceName, String sku) {
        this.serialNumber = serialNumber;
        this.sourceType = sourceType;
        this.deviceAddress = deviceAddress;
        this.deviceName = deviceName;
        this.sku = sku;
    }

    public String getSerialNumber() { return serialNumber; }
    public int getSourceType() { return sourceType; }
    public String getDeviceAddress() { return deviceAddress; }
    public String getDeviceName() { return deviceName; }
    public String getSku() { return sku; }

    @Override
    public String toString() {
        return "TASystem(" + serialNumber + ", " + deviceName + ", " + deviceAddress + ", source=" + sourceType + ", sku=" + sku + ")";
    }
}

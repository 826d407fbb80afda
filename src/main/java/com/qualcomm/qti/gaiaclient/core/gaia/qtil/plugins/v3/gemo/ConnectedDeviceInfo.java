/*
 * Mutable holder for one device's name, MAC address bytes, enabled flag and paired flag, all set
 * through the constructor and changeable afterwards by setters.
 */
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.gemo;

public class ConnectedDeviceInfo {
    private byte[] macAddress;
    private String deviceName;
    private boolean enable;
    private boolean isPaired;

    /**
     * Arguments come name first, then MAC address, which is not the order of the fields above.
     */
    public ConnectedDeviceInfo(String deviceName, byte[] macAddress,boolean enable,boolean isPaired) {
        this.deviceName = deviceName;
        this.macAddress = macAddress;
        this.enable=enable;
        this.isPaired=isPaired;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this object's
     * address too.
     */
    public byte[] getMacAddress() {
        return macAddress;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isPaired() {
        return isPaired;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Stores the given array reference without copying it.
     */
    public void setMacAddress(byte[]macAddress) {
        this.macAddress = macAddress;
    }

    public void setPaired(boolean paired) {
        isPaired = paired;
    }
}

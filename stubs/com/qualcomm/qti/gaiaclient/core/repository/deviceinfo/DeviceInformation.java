// Stands in for the GAIA client library's device information (com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.DeviceInformation).
package com.qualcomm.qti.gaiaclient.core.repository.deviceinfo;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudPosition;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.basic.ChargerStatus;

/**
 * What is known of the connected device. The serial number is the one of the earbud the app talks
 * to (at position), the secondary serial number the one of the other earbud.
 */
public class DeviceInformation {
    private int[] batteryLevelArray;
    private byte[] buttonEnables;
    private ChargerStatus chargerStatus;
    private EarbudPosition position;
    private String serialNumber;
    private String secondarySerialNumber;
    private boolean setEnableResult;
    private String variantName;
    private boolean placeholderFlag;

    public int[] getBatteryLevelArray() { return batteryLevelArray; }

    public void setBatteryLevelArray(int[] batteryLevelArray) { this.batteryLevelArray = batteryLevelArray; }

    public byte[] getButtonEnables() { return buttonEnables; }

    public void setButtonEnables(byte[] buttonEnables) { this.buttonEnables = buttonEnables; }

    public ChargerStatus getChargerStatus() { return chargerStatus; }

    public void setChargerStatus(ChargerStatus chargerStatus) { this.chargerStatus = chargerStatus; }

    public EarbudPosition getPosition() { return position; }

    public void setPosition(EarbudPosition position) { this.position = position; }

    public String getSerialNumber() { return serialNumber; }

    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }

    public String getSecondarySerialNumber() { return secondarySerialNumber; }

    public void setSecondarySerialNumber(String secondarySerialNumber) { this.secondarySerialNumber = secondarySerialNumber; }

    /** The left earbud's serial number: the secondary one when the app talks to the right earbud. */
    public String getSerialNumberLeft() {
        return position == EarbudPosition.RIGHT ? secondarySerialNumber : serialNumber;
    }

    /** The right earbud's serial number: the primary one when the app talks to the right earbud. */
    public String getSerialNumberRight() {
        return position == EarbudPosition.RIGHT ? serialNumber : secondarySerialNumber;
    }

    public void setSetEnableResult(boolean setEnableResult) { this.setEnableResult = setEnableResult; }

    public String getVariantName() { return variantName; }

    public void setVariantName(String variantName) { this.variantName = variantName; }

    /** True for information handed out before the device has answered. */
    public boolean isPlaceholderFlag() { return placeholderFlag; }
}

/*
 * Names the kinds of device information, such as versions, serial number, battery level and button
 * settings.
 */
package com.qualcomm.qti.gaiaclient.core.data;

public enum DeviceInfo {
    GAIA_VERSION,
    APPLICATION_VERSION,
    VARIANT_NAME,
    SERIAL_NUMBER,
    USER_FEATURES,
    CHARGER_STATUS,
    SYSTEM_INFORMATION,
    BATTERY_LEVEL,
    BUTTON_ENABLE,
    SET_BUTTON_ENABLE_RESULT
}

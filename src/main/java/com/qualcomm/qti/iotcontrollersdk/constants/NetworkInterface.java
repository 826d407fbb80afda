package com.qualcomm.qti.iotcontrollersdk.constants;

/**
 * Class representing network interfaces
 */
public enum NetworkInterface {
    /**
     * NONE is listed first, so it has ordinal zero.
     */
    NONE,
    WIFI,
    ETHERNET
}

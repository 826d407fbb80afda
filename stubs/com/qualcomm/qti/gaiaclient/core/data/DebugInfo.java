// Stands in for the GAIA client library's debug items (com.qualcomm.qti.gaiaclient.core.data.DebugInfo).
package com.qualcomm.qti.gaiaclient.core.data;

/** What a debug error is about: the size of the device's logs or their download. */
public enum DebugInfo {
    LOG_SIZE,
    DOWNLOAD_LOGS
}

// Stands in for the GAIA client library's log download states (com.qualcomm.qti.gaiaclient.core.data.DownloadLogsState).
package com.qualcomm.qti.gaiaclient.core.data;

public enum DownloadLogsState {
    DOWNLOAD,
    READY
}

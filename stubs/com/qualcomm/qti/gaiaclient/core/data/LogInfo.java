// Stands in for the GAIA client library's device log kinds (com.qualcomm.qti.gaiaclient.core.data.LogInfo).
package com.qualcomm.qti.gaiaclient.core.data;

public enum LogInfo {
    LOG_FILE
}

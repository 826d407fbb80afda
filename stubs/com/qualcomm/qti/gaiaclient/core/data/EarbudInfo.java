// Stands in for the GAIA client library's earbud information kinds (com.qualcomm.qti.gaiaclient.core.data.EarbudInfo).
package com.qualcomm.qti.gaiaclient.core.data;

public enum EarbudInfo {
    EARBUD_POSITION,
    SECONDARY_SERIAL_NUMBER
}

// Stands in for the GAIA client library's noise control (world volume) modes (com.qualcomm.qti.gaiaclient.core.data.WorldVolumeInfo).
package com.qualcomm.qti.gaiaclient.core.data;

public enum WorldVolumeInfo {
    OFF,
    ANC,
    AMBIENT
}

// Stands in for the GAIA client library's earbud side (com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudPosition).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

public enum EarbudPosition {
    LEFT,
    RIGHT,
    UNKNOWN
}

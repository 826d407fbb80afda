// Stands in for the GAIA client library's QTIL feature numbers (com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.QTILFeature).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

public enum QTILFeature {
    /** The earphones' own settings protocol; its number is not known here, replies are routed by vendor. */
    GEMO_PROTOCOL(0);

    private final int value;

    QTILFeature(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

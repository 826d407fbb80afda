// Stands in for the GAIA client library's feature with version (com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.Feature).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

public class Feature {
    private final int value;
    private final int version;

    public Feature(int value, int version) {
        this.value = value;
        this.version = version;
    }

    public int getValue() { return value; }
}

// Stands in for the GAIA client library's log size (com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.LogSize).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

/** The size in bytes of the logs that the device holds. */
public final class LogSize {
    private final long mSize;

    public LogSize(long size) {
        mSize = size;
    }

    public long getSize() {
        return mSize;
    }
}

// Stands in for the GAIA client library's device log sizes (com.qualcomm.qti.gaiaclient.core.repository.logs.LogSizes).
package com.qualcomm.qti.gaiaclient.core.repository.logs;

import com.qualcomm.qti.gaiaclient.core.data.LogInfo;

import java.util.EnumMap;
import java.util.Map;

/** Sizes in bytes of the device's logs, by kind; a kind not reported yet has no size. */
public class LogSizes {
    private final Map<LogInfo, Long> mSizes = new EnumMap<>(LogInfo.class);

    public void setSize(LogInfo info, long size) {
        mSizes.put(info, size);
    }

    public boolean hasSize(LogInfo info) {
        return mSizes.containsKey(info);
    }

    /** 0 for a kind that has no size. */
    public long getSize(LogInfo info) {
        Long size = mSizes.get(info);
        return size != null ? size : 0L;
    }
}

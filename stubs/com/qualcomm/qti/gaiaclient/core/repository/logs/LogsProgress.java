// Stands in for the GAIA client library's log download progress (com.qualcomm.qti.gaiaclient.core.repository.logs.LogsProgress).
package com.qualcomm.qti.gaiaclient.core.repository.logs;

import com.qualcomm.qti.gaiaclient.core.data.DownloadLogsState;

public class LogsProgress {
    private final DownloadLogsState state;
    private final double progress;

    public LogsProgress(DownloadLogsState state, double progress) {
        this.state = state;
        this.progress = progress;
    }

    public DownloadLogsState getState() { return state; }

    /** Percentage downloaded so far. */
    public double getProgress() { return progress; }
}

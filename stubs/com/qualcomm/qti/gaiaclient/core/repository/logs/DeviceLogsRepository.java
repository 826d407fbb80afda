// Stands in for the GAIA client library's device logs repository (com.qualcomm.qti.gaiaclient.core.repository.logs.DeviceLogsRepository).
package com.qualcomm.qti.gaiaclient.core.repository.logs;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.qualcomm.qti.gaiaclient.core.repository.Resource;

/** Reads the sizes of the device's logs and downloads them to a file. */
public interface DeviceLogsRepository {
    void init();

    void reset(Context context);

    LiveData<Resource<LogsProgress, LogsError>> getLogsProgressLiveData();

    LiveData<Resource<LogSizes, LogsError>> getLogsSizesLiveData();

    void fetchLogSizes(Context context);

    void downloadLogs(Context context);

    void cancelDownload(Context context);

    /** Path of the last downloaded log file, or null when none was downloaded. */
    String getLogFilePath();
}

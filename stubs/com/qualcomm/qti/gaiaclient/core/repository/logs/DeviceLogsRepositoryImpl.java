// Stands in for the GAIA client library's device logs repository (com.qualcomm.qti.gaiaclient.core.repository.logs.DeviceLogsRepositoryImpl).
package com.qualcomm.qti.gaiaclient.core.repository.logs;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.repository.Resource;

/**
 * Answers through LiveData. The GAIA link of this build carries no log transfer (the earphones'
 * plugin has no log commands), so a ready link answers NOT_SUPPORTED and no link NOT_CONNECTED.
 */
public final class DeviceLogsRepositoryImpl implements DeviceLogsRepository {
    private static DeviceLogsRepositoryImpl sInstance;

    private final MutableLiveData<Resource<LogsProgress, LogsError>> mProgress = new MutableLiveData<>();
    private final MutableLiveData<Resource<LogSizes, LogsError>> mSizes = new MutableLiveData<>();
    private volatile String mLogFilePath;

    private DeviceLogsRepositoryImpl() {}

    public static synchronized DeviceLogsRepositoryImpl getInstance() {
        if (sInstance == null) sInstance = new DeviceLogsRepositoryImpl();
        return sInstance;
    }

    @Override
    public void init() {
        mLogFilePath = null;
    }

    /** Drops the previous device's file path; observers keep the last published results. */
    @Override
    public void reset(Context context) {
        mLogFilePath = null;
    }

    @Override
    public LiveData<Resource<LogsProgress, LogsError>> getLogsProgressLiveData() {
        return mProgress;
    }

    @Override
    public LiveData<Resource<LogSizes, LogsError>> getLogsSizesLiveData() {
        return mSizes;
    }

    @Override
    public void fetchLogSizes(Context context) {
        mSizes.postValue(Resource.error(mSizes.getValue(), linkError()));
    }

    @Override
    public void downloadLogs(Context context) {
        mProgress.postValue(Resource.error(mProgress.getValue(), linkError()));
    }

    /** A download here ends as soon as it starts (see downloadLogs), so none is left to stop. */
    @Override
    public void cancelDownload(Context context) {
    }

    @Override
    public String getLogFilePath() {
        return mLogFilePath;
    }

    private static LogsError linkError() {
        return GaiaClientService.getConnectionState() == ConnectionState.READY
                ? LogsError.NOT_SUPPORTED : LogsError.NOT_CONNECTED;
    }
}

// Stands in for the GAIA client library's device logs repository (com.qualcomm.qti.gaiaclient.core.repository.logs.DeviceLogsRepositoryImpl).
package com.qualcomm.qti.gaiaclient.core.repository.logs;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.data.DebugInfo;
import com.qualcomm.qti.gaiaclient.core.data.DownloadLogsState;
import com.qualcomm.qti.gaiaclient.core.data.LogInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.LogSize;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.DebugSubscriber;
import com.qualcomm.qti.gaiaclient.core.repository.Resource;

/**
 * Answers through LiveData, from what the device answers over the GAIA debug feature: the size of
 * its logs, and the logs themselves, written to a file of the app's cache. Without a ready link the
 * answer is NOT_CONNECTED; a device that refuses the feature gives NOT_SUPPORTED.
 */
public final class DeviceLogsRepositoryImpl implements DeviceLogsRepository {
    private static DeviceLogsRepositoryImpl sInstance;

    private final MutableLiveData<Resource<LogsProgress, LogsError>> mProgress = new MutableLiveData<>();
    private final MutableLiveData<Resource<LogSizes, LogsError>> mSizes = new MutableLiveData<>();
    private volatile String mLogFilePath;
    private volatile java.io.File mDownloading;

    private final DebugSubscriber mSubscriber = new DebugSubscriber() {
        @Override
        public void onDownloadProgress(DownloadLogsState state, double factor) {
            if (state == DownloadLogsState.READY && mDownloading != null) {
                mLogFilePath = mDownloading.getPath();
                mDownloading = null;
            }
            mProgress.postValue(Resource.data(new LogsProgress(state, factor * 100)));
        }

        @Override
        public void onError(DebugInfo info, Reason reason) {
            LogsError error = GaiaClientService.getConnectionState() != ConnectionState.READY
                    ? LogsError.NOT_CONNECTED : LogsError.NOT_SUPPORTED;
            if (info == DebugInfo.LOG_SIZE) {
                mSizes.postValue(Resource.error(mSizes.getValue(), error));
            } else {
                mDownloading = null;
                mProgress.postValue(Resource.error(mProgress.getValue(), error));
            }
        }

        @Override
        public void onLogSize(LogSize size) {
            LogSizes sizes = new LogSizes();
            sizes.setSize(LogInfo.LOG_FILE, size.getSize());
            mSizes.postValue(Resource.data(sizes));
        }
    };

    private DeviceLogsRepositoryImpl() {}

    public static synchronized DeviceLogsRepositoryImpl getInstance() {
        if (sInstance == null) sInstance = new DeviceLogsRepositoryImpl();
        return sInstance;
    }

    @Override
    public void init() {
        mLogFilePath = null;
        GaiaClientService.getPublicationManager().subscribe(mSubscriber);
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
        GaiaClientService.getPublicationManager().subscribe(mSubscriber);
        GaiaClientService.fetchLogSize();
    }

    @Override
    public void downloadLogs(Context context) {
        GaiaClientService.getPublicationManager().subscribe(mSubscriber);
        java.io.File file = new java.io.File(context.getCacheDir(), "device_logs_" + System.currentTimeMillis() + ".log");
        try {
            java.io.OutputStream output = new java.io.FileOutputStream(file);
            mDownloading = file;
            GaiaClientService.downloadLogs(output);
        } catch (java.io.IOException e) {
            mProgress.postValue(Resource.error(mProgress.getValue(), LogsError.NOT_SUPPORTED));
        }
    }

    @Override
    public void cancelDownload(Context context) {
        GaiaClientService.cancelLogs();
        mDownloading = null;
    }

    @Override
    public String getLogFilePath() {
        return mLogFilePath;
    }
}

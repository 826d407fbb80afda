package com.lv.bt.core

import android.annotation.SuppressLint
import android.content.Context
import android.os.CancellationSignal

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.lv.bt.callback.SettingCallback
import com.lv.bt.enums.DownloadLogState
import com.lv.bt.enums.LogsDialog
import com.lv.bt.enums.SettingKey
import com.lv.bt.util.Logger
import com.qualcomm.qti.gaiaclient.core.GaiaClientService
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState
import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo
import com.qualcomm.qti.gaiaclient.core.data.DownloadLogsState
import com.qualcomm.qti.gaiaclient.core.data.EarbudInfo
import com.qualcomm.qti.gaiaclient.core.data.LogInfo
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudPosition
import com.qualcomm.qti.gaiaclient.core.repository.Resource
import com.qualcomm.qti.gaiaclient.core.repository.ResourceType
import com.qualcomm.qti.gaiaclient.core.repository.Result
import com.qualcomm.qti.gaiaclient.core.repository.connection.Device
import com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.DeviceInformation
import com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.DeviceInformationRepository
import com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.DeviceInformationRepositoryData
import com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.Versions
import com.qualcomm.qti.gaiaclient.core.repository.logs.DeviceLogsRepository
import com.qualcomm.qti.gaiaclient.core.repository.logs.LogSizes
import com.qualcomm.qti.gaiaclient.core.repository.logs.LogsError
import com.qualcomm.qti.gaiaclient.core.repository.logs.LogsProgress
import com.qualcomm.qti.gaiaclient.core.repository.voiceui.GemoNewProtocolRepository

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
class BluetoothEngine
private constructor() : BluetoothEngineInterface, SettingEngineInterface {

    private fun getSkuFromSerialNumber(context: Context, callback: SettingCallback.GotCurrentValueCallback) {
        getSn(context, null, SerialNumberSkuCallback(callback))
    }

    private fun getSn(context: Context, lifecycleOwner: LifecycleOwner?, callback: (String?, String?, EarbudPosition?) -> Unit) {
        Logger.v("get serial number")
        // Each call takes the current whatFrom and then bumps it, so overlapping requests hand
        // different fromState values to the information handlers.
        val fromState = whatFrom
        whatFrom++
        val schedulePrompt = GaiaClientService.getTaskManager().schedule({
            getSnTimeout(callback)
        }, 5000L)

        val observerCallback = Observer { state: DeviceInformation ->
            getSnInformationChanged(fromState, callback, schedulePrompt, state)
        }
        deviceInfoRepository.observeInformation {
            getSnInformationObserved(fromState, callback, schedulePrompt, it)
        }
        // Runs after the observer is registered and before the three fetches, so the information
        // those fetches fill in starts from a reset state.
        deviceInfoRepository.resetInformationData()
        deviceInfoRepository.fetchDeviceInfo(context, DeviceInfo.SERIAL_NUMBER)
        deviceInfoRepository.fetchEarbudInfo(context, EarbudInfo.EARBUD_POSITION)
        deviceInfoRepository.fetchEarbudInfo(context, EarbudInfo.SECONDARY_SERIAL_NUMBER)
        // The flag lives in the companion and nothing here clears it, so the connection listener
        // is registered at most once per process, however often the serial number is requested.
        if (!listenedStatusForSn) {
            listenedStatusForSn = true
            listenConnectionStatusChanged(context, SnConnectionStatusCallback(context))
        }
    }

    companion object {

        private var listenedStatusForSn = false

        private var getCallbackKeyFrom = 1

        private var whatFrom = 0

        private lateinit var gemoNewProtocolRepository: GemoNewProtocolRepository

        private lateinit var deviceInfoRepository: DeviceInformationRepository

        private lateinit var deviceLogsRepository: DeviceLogsRepository

        private fun requestProductId(applicationContext: Context) {
            Logger.v("start get product id")
            gemoNewProtocolRepository.getProductId(applicationContext)
        }

        private fun onConnectProgress(
            isStartConnected: Ref.BooleanRef,
            callback: (Boolean, String?, Device?) -> Unit,
            timeoutTask: Ref.LongRef,
            it: Result<Device, ErrorReason>
        ) {
            Logger.v("xxx connect progress ${it.getData()?.state?.name}")
            // isStartConnected is set on CONNECTING and cleared on READY, so DISCONNECTED counts
            // as a failure only if it arrives after CONNECTING and before READY. A DISCONNECTED
            // seen before any attempt is ignored.
            when (it.getData()?.state) {
                ConnectionState.CONNECTING -> {
                    isStartConnected.element = true
                }
                ConnectionState.DISCONNECTED -> {
                    // connect timeout task, should cancel it if disconnected.
                    if (isStartConnected.element) {
                        callback(false, "Connect failed.", null)
                        gemoNewProtocolRepository.setOnGotGaiaVersionListener(null)
                        gemoNewProtocolRepository.setProductIdListener(null)
                        // The attempt has already failed, so the pending timeout is cancelled to
                        // stop it from reporting a second result.
                        GaiaClientService.getTaskManager()
                            .cancelScheduled(timeoutTask.element)
                    }
                }
                ConnectionState.READY -> {
                    isStartConnected.element = false
                }
                else -> {
                    // do nothing;
                }
            }
        }

        private fun onConnectTimeout(
            callback: (Boolean, String?, Device?) -> Unit,
            connectionData: Ref.ObjectRef<LiveData<Result<Device, ErrorReason>>>,
            observer: Observer<Result<Device, ErrorReason>>
        ) {
            Logger.v("xxx connect timeout")
            gemoNewProtocolRepository.setOnGotGaiaVersionListener(null)
            gemoNewProtocolRepository.setProductIdListener(null)
            // LiveData.removeObserver must be called on the main thread, so the timeout hands the
            // rest of the work to the main thread.
            GaiaClientService.getTaskManager().runOnMain {
                notifyConnectTimeout(callback, connectionData, observer)
            }
        }

        private fun notifyConnectTimeout(
            callback: (Boolean, String?, Device?) -> Unit,
            connectionData: Ref.ObjectRef<LiveData<Result<Device, ErrorReason>>>,
            observer: Observer<Result<Device, ErrorReason>>
        ) {
            callback(false, "Connect timeout.", null)
            // element can still be null if the timeout fires before the connection LiveData has
            // been assigned.
            connectionData.element?.removeObserver(observer)
        }

        private fun onStoragePermissionResult(
            downloadCancelSignal: CancellationSignal,
            lifecycleOwner: LifecycleOwner,
            applicationContext: Context,
            callback: (DownloadLogState, Double?, String?) -> Unit,
            permissions: MutableList<String>,
            isAllGrane: Boolean
        ) {
            if (isAllGrane) {
                // The observer is held in a Ref so the cancel listener and the observer's own
                // handler can remove it, even though both are built before it exists.
                val logsObserver: Ref.ObjectRef<Observer<Resource<LogsProgress, LogsError>>> =
                    Ref.ObjectRef()
                downloadCancelSignal.setOnCancelListener {
                    onDownloadCancel(applicationContext, logsObserver, callback)
                }
                logsObserver.element = Observer {
                    onLogsProgress(
                        callback,
                        logsObserver,
                        applicationContext,
                        it
                    )
                }
                // The observer is attached before downloadLogs starts, so progress updates from
                // the download have a listener from the start.
                deviceLogsRepository.logsProgressLiveData.observe(
                    lifecycleOwner,
                    logsObserver.element!!
                )
                deviceLogsRepository.downloadLogs(applicationContext)

            } else {
                callback(
                    DownloadLogState.ERROR,
                    null,
                    "no MANAGE_EXTERNAL_STORAGE permission"
                )
            }
        }

        private fun onDownloadCancel(
            applicationContext: Context,
            logsObserver: Ref.ObjectRef<Observer<Resource<LogsProgress, LogsError>>>,
            callback: (DownloadLogState, Double?, String?) -> Unit
        ) {
            deviceLogsRepository.cancelDownload(applicationContext)
            // On cancel the observer is detached before CANCELLED is reported, so no later
            // progress reaches the callback.
            deviceLogsRepository.logsProgressLiveData.removeObserver(logsObserver.element!!)
            callback(DownloadLogState.CANCELLED, null, null)
        }

        private fun onLogsProgress(
            callback: (DownloadLogState, Double?, String?) -> Unit,
            logsObserver: Ref.ObjectRef<Observer<Resource<LogsProgress, LogsError>>>,
            applicationContext: Context,
            it: Resource<LogsProgress, LogsError>
        ) {
            // Runs on Main so callbacks reach the caller on the main thread and removeObserver is
            // called where LiveData requires it.
            GlobalScope.launch(Dispatchers.Main) {
                Logger.v("${it.getType()} ${it.getData()}")
                when (it.getType()) {
                    ResourceType.DATA -> {
                        it.getData()?.let { logProgress ->
                            when (logProgress.state) {
                                DownloadLogsState.DOWNLOAD -> {
                                    callback(
                                        DownloadLogState.DOWNLOADING,
                                        logProgress.progress,
                                        null
                                    )
                                }
                                DownloadLogsState.READY -> {
                                    callback(
                                        DownloadLogState.FINISHED,
                                        null,
                                        deviceLogsRepository.getLogFilePath()
                                    )
                                    // READY and ERROR are the terminal states, and each detaches
                                    // the observer. DOWNLOAD and the other states leave it
                                    // attached.
                                    deviceLogsRepository.logsProgressLiveData.removeObserver(
                                        logsObserver.element!!
                                    )
                                }
                                else -> {
                                    callback(DownloadLogState.PREPARING, null, null)
                                }
                            }
                        }
                    }
                    ResourceType.ERROR -> {
                        callback(
                            DownloadLogState.ERROR,
                            null,
                            LogsDialog.valueOf(it.getError()).getMessage(applicationContext)
                        )
                        deviceLogsRepository.logsProgressLiveData.removeObserver(
                            logsObserver.element!!
                        )
                    }
                    else -> {
                        // do nothing.
                    }
                }
            }
        }

        private fun notifyFirmwareVersionUnavailable(callback: (String?) -> Unit) {
            callback(null)
        }

        private fun onFirmwareVersion(
            callback: (String?) -> Unit,
            versionCallbackKey: Long,
            versionListener: Ref.ObjectRef<DeviceInformationRepositoryData.VersionListener>,
            version: Versions
        ): Boolean {
            // A null or empty application version is treated as not yet known. The listener and
            // the timeout stay in place, and false is returned.
            if (version.getApplication().isNullOrEmpty()) {
                return false
            }
            callback(version.getApplication())
            GaiaClientService.getTaskManager()
                .cancelScheduled(versionCallbackKey)
            deviceInfoRepository.removeObserverVersions(versionListener.element)
            return true
        }

        private fun onLogSizes(
            logSizeCallback: (Long) -> Unit,
            logSizesObserver: Ref.ObjectRef<Observer<Resource<LogSizes, LogsError>>>,
            it: Resource<LogSizes, LogsError>
        ) {
            val sizes = it?.getData()
            val error = it.getError()
            // The observer stays attached until a size for LOG_FILE is present, so updates without
            // that size are skipped.
            if (sizes?.hasSize(LogInfo.LOG_FILE) == true) {
                logSizeCallback(sizes.getSize(LogInfo.LOG_FILE))
                deviceLogsRepository.logsSizesLiveData.removeObserver(logSizesObserver.element!!)
            }
        }
    }

    // A null array yields a fresh counter value, while a non-null one yields the hash of the keys'
    // concatenated string forms. For [A, B] that is "AB".hashCode(), so the same keys in the same
    // order always map to the same key, and reordering them usually changes it.
    private fun getKeyFromGetKeys(getKeys: Array<SettingKey>?): Int {
        if (getKeys == null) {
            // Pre-increment from a starting value of 1 means the first generated key is 2.
            return ++getCallbackKeyFrom
        } else {
            val builder = StringBuilder()
            getKeys.forEach {
                builder.append(it)
            }
            return builder.toString().hashCode()
        }
    }

    private fun getProductId(applicationContext: Context) {
        gemoNewProtocolRepository.getProductId(applicationContext)
    }
}

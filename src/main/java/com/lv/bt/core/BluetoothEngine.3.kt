package com.lv.bt.core

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.lv.bt.callback.DownloadCallback
import com.lv.bt.callback.DownloadResultFilter
import com.lv.bt.callback.OTACallback
import com.lv.bt.callback.ScanCallback
import com.lv.bt.enums.EarphoneConnectionStatus
import com.lv.bt.util.ConnectedManager
import com.lv.bt.util.Logger
import com.lv.bt.util.TransferProgress
import com.lv.bt.util.UpgradeError
import com.lv.bt.util.UpgradeProgressMinValue
import com.qualcomm.qti.gaiaclient.core.GaiaClientService
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState
import com.qualcomm.qti.gaiaclient.core.data.BluetoothDeviceWithSku
import com.qualcomm.qti.gaiaclient.core.data.ConnectionStatus
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudPosition
import com.qualcomm.qti.gaiaclient.core.repository.Resource
import com.qualcomm.qti.gaiaclient.core.repository.Result
import com.qualcomm.qti.gaiaclient.core.repository.connection.Device
import com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.DeviceInformation
import com.qualcomm.qti.gaiaclient.core.repository.discovery.FoundDevice
import com.qualcomm.qti.gaiaclient.core.repository.upgrade.UpgradeRepository
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfoType
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState
import com.qualcomm.qti.gaiaclient.core.utils.BluetoothUtils
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * Bluetooth Engine
 * */
@SuppressLint("StaticFieldLeak")
object BluetoothEngine : BluetoothEngineInterface, SettingEngineInterface {
    private const val TAG = BaseConstant.MODULE_PREFIX + ".Engine.BluetoothEngine"
    private const val MSG_GET_SN = 1
    /**
     * This is the delay used to merge bursts of device information before reporting serial
     * numbers.
     */
    private const val getSnDelayMs = 400L

    /**
     * The handler runs on the main looper, so delayed serial-number messages are handled on the
     * main thread.
     */
    private val _mainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(
            msg: Message
        ) {
            when (msg.what) {
                // Only MSG_GET_SN messages are posted here, and their obj is always an SNObject.
                MSG_GET_SN -> with(msg.obj as SNObject) {
                    handleGetSnMessage(resource, cb)
                }
            }
        }

        /**
         * Get Sn Return
         *
         * @param s device information holding the serial numbers
         * @param cb [Function3] left: String?, right: String?, position: EarbudPosition
         * */
        private fun handleGetSnMessage(
            s: DeviceInformation,
            cb: (left: String?, right: String?, position: EarbudPosition) -> Unit
        ) {
            GlobalScope.launch(Dispatchers.Main) {
                s.run {
                    cb.invoke(
                        serialNumber ?: secondarySerialNumber,
                        rightSerialNumber,
                        unsignedPosition

                    )
                }
            }
        }
    }
    /**
     * This must be assigned before any method that uses it. Otherwise the first access throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var upgradeRepository: UpgradeRepository

    /**
     * These hold the upgrade precheck data shared between the status and battery observers; null
     * means the value has not been received yet.
     */
    private var connectStatus: EarphoneConnectionStatus? = null
    private var levelL: Int? = null
    private var levelR: Int? = null

    //<editor-fold desc="Scan Sort">
    /**
     * 掃描到藍牙設備
     *
     * @param deviceList [FoundDevice] List
     * @param listener [ScanCallback]
     * */
    private fun finishScan(
        applicationContext: Context,
        deviceList: List<FoundDevice>,
        listener: ScanCallback
    ) {
        // 停止扫描
        stopScanDevice(applicationContext)
        val foundQualcommDeviceList = ArrayList<BluetoothDeviceWithSku>()
        // 取得已連線斷線的藍牙設備
        val disconnectedDeviceList = ConnectedManager.getPreviouslyConnectedRecordList(applicationContext)
        deviceList.forEach { foundDevice ->
            val deviceAddress = foundDevice.bluetoothAddress
            // 檢查連接地址，略過空地址及重複的設備
            if (deviceAddress.isNotEmpty() && foundQualcommDeviceList
                    .none { it.bluetoothDevice.address?.contentEquals(deviceAddress) == true }) {
                val bluetoothDevice = BluetoothUtils.findBluetoothDevice(
                    BluetoothUtils.getBluetoothAdapter(applicationContext)!!,
                    foundDevice.bluetoothAddress
                )
                // Addresses the adapter cannot resolve to a device are left out of the result.
                if (bluetoothDevice != null) {
                    val sku = foundDevice.skuData
                    val name = foundDevice.name
                    val requestModel = foundDevice.requestModel
                    BluetoothDeviceWithSku(bluetoothDevice, sku, name, requestModel).also {
                        foundQualcommDeviceList.add(it)
                    }
                }
            }
            // quick check offline device
            val item = disconnectedDeviceList.firstOrNull {
                it.deviceMacAddress.contentEquals(deviceAddress)
            }
            if (item != null && !item.deviceName.contentEquals(foundDevice.name)) {
                ConnectedManager.updateConnectedName(
                    applicationContext,
                    deviceAddress,
                    foundDevice.name
                )
            }
        }
        GlobalScope.launch(Dispatchers.Main) {
            // A reason is looked up only when nothing was found; otherwise it is null.
            val reason = if (foundQualcommDeviceList.isEmpty()) {
                checkAfterScanNone(applicationContext)
            } else {
                null
            }
            listener.onScanFinished(foundQualcommDeviceList, reason)
        }
    }

    //</editor-fold>

    //<editor-fold desc="Connection">
    /**
     * 處理耳機連接狀態的變化
     *
     * @param listener 更新狀態回調
     */
    private fun onConnectionResourceChanged(listener: ((Boolean) -> Unit), resource: Resource<*>) {
        // A null resource data or state returns without calling the listener. Only CONNECTED and
        // DISCONNECTED are reported.
        when ((resource.data as Device?)?.state ?: return) {
            ConnectionState.CONNECTED -> {
                // 連接成功，延遲 300 ms 再回調
                GlobalScope.launch(Dispatchers.IO) {
                    delay(300L)
                    GlobalScope.launch(Dispatchers.Main) {
                        listener.invoke(true)
                    }
                }
            }

            ConnectionState.DISCONNECTED -> {
                // 連接斷開
                listener.invoke(false)
            }

            else -> {}
        }
    }

    /**
     * Listen Connection status
     *
     * @param listener [Function1] EarphoneConnectionStatus
     * */
    override fun listenConnectionStatusChanged(
        applicationContext: Context,
        listener: (EarphoneConnectionStatus) -> Unit
    ) {
        // observeForever is never removed here, so each call adds a listener that receives every
        // later status change. Statuses other than the three below are not reported.
        upgradeRepository.getRemoteDeviceConnectionStatusAsResource(applicationContext)
            .observeForever { resource ->
                when (resource.data) {
                    ConnectionStatus.BOTH_EARBUDS_CONNECTED -> {
                        listener.invoke(EarphoneConnectionStatus.BOTH_CONNECTED)
                    }

                    ConnectionStatus.RIGHT_EARBUD_CONNECTED -> {
                        listener.invoke(EarphoneConnectionStatus.ONLY_RIGHT_CONNECTED)
                    }

                    ConnectionStatus.LEFT_EARBUD_CONNECTED -> {
                        listener.invoke(EarphoneConnectionStatus.ONLY_LEFT_CONNECTED)
                    }

                    else -> {}
                }
            }
    }

    /**
     * 斷開連接
     * */
    override fun disconnectRfcommSocket(context: Context) {
        upgradeRepository.disconnectRfcommSocket(context)
    }
    //</editor-fold>

    //<editor-fold desc="OTA">
    /**
     * Checks for a conflicting package, then waits for the connection status and
     * the battery levels of both earphones before starting the upgrade.
     * */
    private fun _startUpgrade(
        owner: LifecycleOwner,
        applicationContext: Context,
        progressParam: UpgradeProgressMinValue,
        remoteJsonUrl: String,
        remoteBinUrl: String,
        batteryThreshold: Int?,

        otaCallback: OTACallback,

        jsonDownloadCallback: DownloadCallback,
        binDownloadCallback: DownloadCallback,
        downloadResultFilter: DownloadResultFilter?,
    ) {
        // The launch has no dispatcher, so the package check and listener registration run on
        // Dispatchers.Default.
        GlobalScope.launch {
            val packageManager = applicationContext.packageManager

            // package name
            if (packageManager.isPackageInstalled(
                    BaseConstant.qcl_dm_err_package_name
                )
            ) {
                otaCallback.onUpgradeError(
                    UpgradeError.PSEC_SECURITY_INTERCEPTED,
                    "qcl-dm-error.apk installed(conflict)"
                )
                // A conflicting package ends the precheck before any status listener is
                // registered.
                return@launch
            }

            // 註冊耳機狀態監聽器
            listenConnectionStatusChanged(applicationContext) {
                connectStatus = it
                val left = getLeftEarphone(applicationContext)
                if (left == null) {
                    otaCallback.onUpgradeError(
                        UpgradeError.LEFT_EARPHONE_DISCONNECTED,
                        "The left earphone is not connected."
                    )
                    return@listenConnectionStatusChanged
                }
                // The left observer is registered before the right earphone is checked, so it
                // stays registered even when the right one is missing.
                left.batteryLevelAsResource.observeForever { resource ->
                    levelL = resource.data ?: return@observeForever
                    onGotUpgradePreStateData(
                        owner,
                        applicationContext,
                        progressParam,
                        remoteBinUrl,
                        batteryThreshold,
                        binDownloadCallback,
                        downloadResultFilter,
                        otaCallback
                    )
                }
                val right = getRightEarphone(applicationContext)
                if (right == null) {
                    otaCallback.onUpgradeError(
                        UpgradeError.RIGHT_EARPHONE_DISCONNECTED,
                        "The right earphone is not connected."
                    )
                    return@listenConnectionStatusChanged
                }
                right.batteryLevelAsResource.observeForever { resource ->
                    levelR = resource.data ?: return@observeForever
                    onGotUpgradePreStateData(
                        owner,
                        applicationContext,
                        progressParam,
                        remoteBinUrl,
                        batteryThreshold,
                        binDownloadCallback,
                        downloadResultFilter,
                        otaCallback
                    )
                }
            }
        }
    }

    private fun onGotUpgradePreStateData(
        owner: LifecycleOwner,
        context: Context,
        progressParam: UpgradeProgressMinValue,
        remoteBinUrl: String,
        batteryThreshold: Int?,

        binDownloadCallback: DownloadCallback,
        downloadResultFilter: DownloadResultFilter?,
        otaCallback: OTACallback?,
    ) {
        // 參數及變數合理檢查
        if (levelL == null || levelR == null) return
        when (connectStatus ?: return) {
            EarphoneConnectionStatus.BOTH_CONNECTED -> Unit

            EarphoneConnectionStatus.ONLY_LEFT_CONNECTED -> {
                otaCallback?.onUpgradeError(
                    UpgradeError.RIGHT_EARPHONE_DISCONNECTED,
                    "The right earphone is not connected."
                )
                return
            }

            EarphoneConnectionStatus.ONLY_RIGHT_CONNECTED -> {
                otaCallback?.onUpgradeError(
                    UpgradeError.LEFT_EARPHONE_DISCONNECTED,
                    "The left earphone is not connected."
                )
                return
            }
        }

        // With a null threshold the battery check is skipped entirely.
        if (batteryThreshold != null) {
            // 電量檢查
            if (levelL!! < batteryThreshold) {
                otaCallback?.onUpgradeError(
                    UpgradeError.LEFT_EARPHONE_LOW_POWER,
                    "The left earphone power ($levelL%) is insufficient to upgrade. Please charge and make sure battery power is over $batteryThreshold%"
                )
                return
            }
            if (levelR!! < batteryThreshold) {
                otaCallback?.onUpgradeError(
                    UpgradeError.RIGHT_EARPHONE_LOW_POWER,
                    "The right earphone power ($levelR%) is insufficient to upgrade. Please charge and make sure battery power is over $batteryThreshold%"
                )
                return
            }
        }
        // 變數復原
        levelL = null
        levelR = null
        connectStatus = null

        // before upgrade
        _startUpgradeFromRemoteOTAFile(
            owner,
            context,
            progressParam,
            remoteBinUrl,
            binDownloadCallback,
            downloadResultFilter,
            otaCallback
        )
    }

    private fun _startUpgradeFromRemoteOTAFile(
        owner: LifecycleOwner,

        applicationContext: Context,
        progressParam: UpgradeProgressMinValue,
        remoteBinUrl: String,

        binDownloadCallback: DownloadCallback,

        downloadResultFilter: DownloadResultFilter?,
        otaCallback: OTACallback?
    ) {
        Logger.v(TAG, "start upgradeRemoteOta")
    }

    /**
     * 處理升級進度：同步傳送進度、完成時結束升級、需要確認時 3 秒後送出確認
     * */
    internal fun onUpgradeProgress(
        context: Context,
        info: UpgradeProgress,
        lastTransferProgress: TransferProgress,
        progressParam: UpgradeProgressMinValue,
        cb: OTACallback,
        upgradeObserver: Observer<Result<UpgradeProgress, UpgradeFail>>,
    ): Any = when (info.type) {
        // STATE and UPLOAD_PROGRESS updates are handled the same way.
        UpgradeInfoType.STATE,
        UpgradeInfoType.UPLOAD_PROGRESS -> {
            when (info.state) {
                UpgradeState.COMPLETE -> {
                    GlobalScope.launch(Dispatchers.Main) {
                        onUpgradeCompleted(upgradeObserver, cb)
                    }
                }

                // An aborted upgrade reports neither progress nor completion here.
                UpgradeState.ABORTED -> {}

                // 傳送進度同步至APP
                else -> notifyProgressIfNeed(
                    when (info.state) {
                        // Paused, error and idle states report 0; every other state not handled
                        // above reports 100.
                        UpgradeState.TRANSFER_PROGRESS -> info.uploadProgress
                        UpgradeState.TRANSFER_PAUSED,
                        UpgradeState.TRANSFER_ERROR,
                        UpgradeState.IDLE -> 0.0

                        else -> 100.0
                    },
                    lastTransferProgress,
                    progressParam,
                    cb
                )
            }
            Unit
        }

        UpgradeInfoType.CONFIRMATION -> {
            // 取得確認選項
            val option =
                if (info.options.contains(ConfirmationOptions.INTERACTIVE_COMMIT)) {
                    ConfirmationOptions.INTERACTIVE_COMMIT
                } else {
                    ConfirmationOptions.CONFIRM
                }
            Log.v(
                "confirmUpgrade",
                "3s later, send confirmation data (${option.name})"
            )
            // The confirmation is sent 3000 ms later through the task manager, not straight away.
            GaiaClientService.getTaskManager().schedule({
                confirmUpgradeWithOption(context, info, option)
            }, 3000L)
        }

        else -> Unit
    }

    private fun notifyProgressIfNeed(
        progress: Double,
        lastTransferProgress: TransferProgress,
        progressParam: UpgradeProgressMinValue,
        otaCallback: OTACallback,
    ) {
        // Progress is sent when it exceeds the last reported value by more than
        // progressParam.step, or is within 0.1 of 100. With a step of 1.0 and a last value of
        // 40.0, 41.5 is sent, 40.8 is not, and 99.95 is always sent.
        if (progress - lastTransferProgress.progress > progressParam.step
            || 100 - progress < 0.1
        ) {
            val progress0 = progress
            GlobalScope.launch(Dispatchers.Main) {
                otaCallback.onProgressChanged(progress0)
            }
        }
    }

    private fun confirmUpgradeWithOption(
        context: Context,
        upgradeProgress: UpgradeProgress,
        confirmationOptions: ConfirmationOptions,
    ) {
        upgradeRepository.confirmUpgrade(
            context,
            upgradeProgress.confirmation,
            confirmationOptions
        )
    }

    private fun onUpgradeCompleted(
        upgradeObserver: Observer<Result<UpgradeProgress, UpgradeFail>>,
        otaCallback: OTACallback,
    ) {
        Logger.d(TAG, "upgrade completed")
        upgradeObserver.removeObserver()
        otaCallback.onUpgradeFinished()
    }
    //</editor-fold>

    //<editor-fold desc="Serial Number">
    @Suppress("RemoveRedundantQualifierName")
    private class SNObject(
        @JvmField
        val resource: DeviceInformation,

        @JvmField
        val cb: (left: String?, right: String?, position: EarbudPosition) -> (Unit),
    )

    /**
     * Get the serial numbers of the earbuds
     *
     * @param timeout [Long]
     * @param cb [Function3] left: String?, right: String?, position: EarbudPosition
     * */
    override fun getSn(
        applicationContext: Context,
        disconnectedDeviceAdd: String,
        timeout: Long,
        cb: (left: String?, right: String?, position: EarbudPosition) -> Unit,
    ) {
        val what: Int = MSG_GET_SN
        /**
         * A random id in the disconnect timer range identifies this call's timeout task, so
         * cancelScheduled can target it.
         */
        val timerId = Random.nextLong(
            BluetoothEngineConstant.DIS_CONNECT_TIMER_ID_MIN,
            BluetoothEngineConstant.DIS_CONNECT_TIMER_ID_MAX
        )
        GaiaClientService.getTaskManager().execute(
            {
                onSnTimeout(cb)
            }, timeout, timerId
        )
        upgradeRepository.getDeviceInfoAfterConnection(
            context = applicationContext,
            deviceAddress = disconnectedDeviceAdd,
            timeoutMillis = timeout
        ).also {
            @Suppress("UNCHECKED_CAST")
            with(it as LiveData<DeviceInformation>) {
                observeForever(
                    Observer { info ->
                        // ignore information without position and serial numbers
                        if (info.position == null && info.serialNumber == null && info.secondarySerialNumber == null) return@Observer
                        // Each usable update removes the pending message and posts a new one, so
                        // only the last update within 400 ms reaches the callback. For example,
                        // updates at 0, 150 and 300 ms give one callback at about 700 ms, carrying
                        // the third update.
                        _mainHandler.removeMessages(what)
                        _mainHandler.sendMessageDelayed(Message.obtain().also {
                            it.what = what
                            it.obj = SNObject(info, cb)
                        }, getSnDelayMs)
                        // The timeout is cancelled once usable information arrives, so onSnTimeout
                        // does not also report nulls. The delayed message above still delivers the
                        // result.
                        GaiaClientService.getTaskManager().cancelScheduled(timerId)
                        // check info placeholder flag
                        if (info.isPlaceholderFlag) {
                            GaiaClientService.getTaskManager().cancelScheduled(timerId)
                            return@Observer
                        }
                    }
                )
            }
        }

        return
    }

    private fun handleDeviceInformation(
        what: Int,
        cb: (left: String?, right: String?, position: EarbudPosition) -> Unit,
        timerId: Long,
        info: DeviceInformation,
    ): Boolean {
        if (info.position == null && info.serialNumber == null) {
            info.secondarySerialNumber
        }
        _mainHandler.removeMessages(what)
        _mainHandler.sendMessageDelayed(Message.obtain().also {
            it.what = what
            it.obj = SNObject(info, cb)
        }, getSnDelayMs)
        GaiaClientService.getTaskManager().cancelScheduled(timerId)
        return false
    }

    private fun onSnTimeout(cb: (left: String?, right: String?, position: EarbudPosition) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            Logger.v("serial number timeout")
            // On timeout both serial numbers are reported as null and the position as LEFT.
            cb.invoke(null, null, EarbudPosition.LEFT)
        }
    }

    //</editor-fold>

    //<editor-fold desc="Setting">
    //</editor-fold>

    //<editor-fold desc="RequestModel">
    override fun getRequestModelString(
        context: Context,
        deviceAddress: String,
        requestModel: RequestModel,
        timeout: Long,
        delay: Long,
        cb: Function2<Boolean, String, Unit>,
    ) {
        // Listening for requestId is set up before the request is sent, so the reply can be
        // matched to it.
        upgradeRepository.listen(context, requestModel.requestId)
        upgradeRepository.send(
            context = context,
            deviceAddress = deviceAddress,
            packetModel = requestModel,
            timeout = timeout,
            delay = delay
        ).observeForever(cb.asType())
    }
    //</editor-fold>
}

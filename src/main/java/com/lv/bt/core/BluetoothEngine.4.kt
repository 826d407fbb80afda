package com.lv.bt.core

import android.annotation.SuppressLint
import android.content.Context
import android.os.CancellationSignal
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lv.bt.callback.DownloadCallback
import com.lv.bt.callback.DownloadResultFilter
import com.lv.bt.callback.FOTAConfigCallback
import com.lv.bt.callback.OTACallback
import com.lv.bt.callback.SettingCallback
import com.lv.bt.enums.DownloadLogState
import com.lv.bt.enums.EarphoneConnectionStatus
import com.lv.bt.enums.ScanErrorReason
import com.lv.bt.enums.SettingKey
import com.lv.bt.net.DownloadEngine
import com.lv.bt.util.ConnectedManager
import com.lv.bt.util.Logger
import com.lv.bt.util.UpgradeProgressMinValue
import com.qualcomm.qti.gaiaclient.core.GaiaClientService
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus
import com.qualcomm.qti.gaiaclient.core.data.BluetoothDeviceWithSku
import com.qualcomm.qti.gaiaclient.core.data.ConnectionStatus
import com.qualcomm.qti.gaiaclient.core.repository.Result
import com.qualcomm.qti.gaiaclient.core.repository.connection.ConnectionRepository
import com.qualcomm.qti.gaiaclient.core.repository.connection.Device
import com.qualcomm.qti.gaiaclient.core.repository.upgrade.UpgradeRepository
import com.qualcomm.qti.gaiaclient.core.repository.voiceui.GemoNewProtocolRepository
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel
import fota.FotaManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Process-wide singleton: every field below is shared by all callers, so overlapping connects or
 * upgrades overwrite one another's state.
 */
@SuppressLint("StaticFieldLeak")
object BluetoothEngine : BluetoothEngineInterface, SettingEngineInterface {

    private lateinit var connectionRepository: ConnectionRepository
    private lateinit var gemoNewProtocolRepository: GemoNewProtocolRepository
    internal lateinit var upgradeRepository: UpgradeRepository
    private var connectStatus: EarphoneConnectionStatus? = null

    private var levelL: Int? = null
    private var levelR: Int? = null
    internal var downloading: Boolean = false
    /**
     * Set only when an abort arrives during the download phase, so the download path can tell a
     * requested stop from a failed download.
     */
    internal var shouldAbortUpgrade: Boolean = false

    // Runs when scanning times out: reports failure unless an auto-connect is already under way
    private fun scanDeviceAndConnectIfPossibleLambda3(
        applicationContext: Context,
        alreadyToAutoConnect: Ref.BooleanRef,
        connectResult: Ref.IntRef,
        foundDeviceList: List<BluetoothDeviceWithSku>,
        callback: (Boolean, Boolean, String, String?, String?, ByteArray?, List<BluetoothDeviceWithSku>, ScanErrorReason?) -> Unit,
        connectDeviceName: Ref.ObjectRef<String>,
        deviceProductId: Ref.ObjectRef<ByteArray>
    ) {
        stopScanDevice(applicationContext)
        // When auto-connect has already started, it reports its own result, so no failure is sent
        // here.
        if (!alreadyToAutoConnect.element) {
            GlobalScope.launch(Dispatchers.Main) {
                // The reason is computed only when the scan found nothing; with devices found but
                // none chosen it stays null.
                val reason = if (foundDeviceList.isEmpty()) checkAfterScanNone(applicationContext) else null
                callback(
                    false,
                    false,
                    "Can't find device to auto-connect",
                    connectDeviceName.element,
                    null,
                    deviceProductId.element,
                    foundDeviceList,
                    reason
                )
            }
        } else {
            connectResult.element
        }
    }

    // Timeout while waiting for upgrade pre-state data: continue on the main thread with default values
    private fun startUpgradeFromRemoteOTAFileLambda13(
        owner: LifecycleOwner,
        context: Context,
        progressParam: UpgradeProgressMinValue,
        remoteBinUrl: String,
        upgradeOption: Int?,
        downloadCallback: DownloadCallback?,
        downloadResultFilter: DownloadResultFilter?,
        otaCallback: OTACallback?
    ) {
        GaiaClientService.getTaskManager().runOnMain {
            startUpgradeFromRemoteOTAFileLambda13Lambda12(
                owner,
                context,
                progressParam,
                remoteBinUrl,
                upgradeOption,
                downloadCallback,
                downloadResultFilter,
                otaCallback
            )
        }
    }

    private fun startUpgradeFromRemoteOTAFileLambda13Lambda12(
        owner: LifecycleOwner,
        context: Context,
        progressParam: UpgradeProgressMinValue,
        remoteBinUrl: String,
        upgradeOption: Int?,
        downloadCallback: DownloadCallback?,
        downloadResultFilter: DownloadResultFilter?,
        otaCallback: OTACallback?
    ) {
        // Fallback when a reply never came: both levels 0 and right-only connected, so the next
        // step always gets non-null values.
        levelL = 0
        levelR = 0
        connectStatus = EarphoneConnectionStatus.ONLY_RIGHT_CONNECTED
        onGotUpgradePreStateData(
            owner,
            context,
            progressParam,
            remoteBinUrl,
            upgradeOption,
            downloadCallback,
            downloadResultFilter,
            otaCallback
        )
    }

    // Battery levels received; continues once the connection status is known too
    private fun startUpgradeFromRemoteOTAFileLambda14(
        batteryListener: Ref.ObjectRef<((Int, Int) -> Boolean)?>,
        timeoutId: Ref.LongRef,
        owner: LifecycleOwner,
        context: Context,
        progressParam: UpgradeProgressMinValue,
        remoteBinUrl: String,
        upgradeOption: Int?,
        downloadCallback: DownloadCallback?,
        downloadResultFilter: DownloadResultFilter?,
        otaCallback: OTACallback?,
        left: Int,
        right: Int
    ): Boolean {
        // Clear the stored listener once the levels arrive.
        batteryListener.element = null
        levelL = left
        levelR = right
        // Battery and status replies may arrive in either order. The first one only records its
        // value, and the second cancels the timeout and continues, so onGotUpgradePreStateData
        // runs once per reply pair.
        if (connectStatus != null) {
            GaiaClientService.getTaskManager().cancelScheduled(timeoutId.element)
            onGotUpgradePreStateData(
                owner,
                context,
                progressParam,
                remoteBinUrl,
                upgradeOption,
                downloadCallback,
                downloadResultFilter,
                otaCallback
            )
        }
        return true
    }

    // Connection status received; continues once both battery levels are known too
    private fun startUpgradeFromRemoteOTAFileLambda15(
        timeoutId: Ref.LongRef,
        owner: LifecycleOwner,
        context: Context,
        progressParam: UpgradeProgressMinValue,
        remoteBinUrl: String,
        upgradeOption: Int?,
        downloadCallback: DownloadCallback?,
        downloadResultFilter: DownloadResultFilter?,
        otaCallback: OTACallback?,
        status: ConnectionStatus?
    ): Boolean {
        // Any other status maps to null. This path still continues when both levels are already
        // known, so a null status can reach onGotUpgradePreStateData.
        connectStatus = when (status) {
            ConnectionStatus.ONLY_LEFT_CONNECTED -> EarphoneConnectionStatus.ONLY_LEFT_CONNECTED
            ConnectionStatus.ONLY_RIGHT_CONNECTED -> EarphoneConnectionStatus.ONLY_RIGHT_CONNECTED
            ConnectionStatus.BOTH_CONNECTED -> EarphoneConnectionStatus.BOTH_CONNECTED
            else -> null
        }
        if (levelL != null && levelR != null) {
            GaiaClientService.getTaskManager().cancelScheduled(timeoutId.element)
            onGotUpgradePreStateData(
                owner,
                context,
                progressParam,
                remoteBinUrl,
                upgradeOption,
                downloadCallback,
                downloadResultFilter,
                otaCallback
            )
        }
        return true
    }

    override fun abortUpgrade(context: Context) {
        // While the OTA file is still downloading, there is no device-side upgrade to abort yet,
        // so only the download is stopped and flagged.
        if (downloading) {
            shouldAbortUpgrade = true
            DownloadEngine.stopDownload()
        } else
            upgradeRepository.abortUpgrade(context)
    }

    override fun cancelAutoReconnect() {
        GaiaClientService.releaseReconnect()
    }

    override fun checkProductID(
        applicationContext: Context,
        requestModel: RequestModel,
        callback: (Boolean) -> Unit
    ) {
        val timeoutId = Ref.LongRef()
        val timeoutSch = Runnable { checkProductIDLambda22(callback) }
        // The listener is set before the request is sent, so an early reply is not lost.
        gemoNewProtocolRepository.setProductIdListener { bs ->
            checkProductIDLambda23(requestModel, timeoutId, callback, bs)
        }
        when (requestModel) {
            RequestModel.LV01 -> {
                // The request goes out after 500 ms and the timeout fires at 5000 ms, which gives
                // the device about 4.5 s to answer.
                GaiaClientService.getTaskManager().schedule({ checkProductIDLambda24(applicationContext) },500)
                timeoutId.element = GaiaClientService.getTaskManager().schedule(timeoutSch, 5000)
            }
            // No request or timeout is scheduled for LV02, so this path never calls the callback
            // itself.
            RequestModel.LV02 -> {
                Log.w("UNSUPPORT", "not support lv02 product id")
            }
            else -> {}
        }
    }

    private var listenedStatusForSn = false

    override fun clearConnectionStatusListener(applicationContext: Context) {
        // The flag is reset together with the repository listener so that both stay in step.
        this.listenedStatusForSn = false
        gemoNewProtocolRepository.clearConnectionStatusListener()
    }

    override fun clearPreviousConnectedRecords(context: Context) {
        ConnectedManager.clearConnectedRecord(context)
    }

    override fun connectDevice(
        applicationContext: Context,
        deviceName: String,
        deviceAddress: String,
        requestModel: RequestModel,
        owner: LifecycleOwner,
        callback: (Boolean, String, ByteArray) -> Unit,
    ) {
        if (!hasInit) initOnApplicationCreate(applicationContext)

        val connectionData = Ref.ObjectRef<LiveData<Result<Device, BluetoothStatus>>>()
        val timeoutId = Ref.LongRef()

        val hasReceiveConnecting = Ref.BooleanRef()

        val connectionObserver =
            Observer<Result<Device, BluetoothStatus>> { result ->
                connectDeviceLambda5(hasReceiveConnecting, callback, timeoutId, result)
            }

        // The timeout handler gets the LiveData holder and the observer so it can reach the
        // observation registered below.
        val timeoutSch = Runnable { connectDeviceLambda7(callback, connectionData, connectionObserver) }

        // The 10 s timer starts before connecting and covers the whole sequence. Its id is handed
        // to the result observer and the Gaia version listener.
        timeoutId.element = GaiaClientService.getTaskManager().schedule(timeoutSch, 10000)
        gemoNewProtocolRepository.setOnGotGaiaVersionListener { i ->
            connectDeviceLambda10(
                requestModel,
                callback,
                applicationContext,
                deviceName,
                deviceAddress,
                timeoutId,
                i
            )
        }
        // The transport is reset before every connect attempt.
        GaiaClientService.resetTransportManager()
        Logger.v("xxx connect start")
        connectionData.element = connectionRepository.connect(
            applicationContext,
            Device(
                deviceName,
                deviceAddress
            )
        )

        // LiveData delivers results only while owner is at least STARTED, and it drops the
        // observer when owner is destroyed.
        connectionData.element.observe(owner, connectionObserver)

    }

    override fun disconnectDevice(applicationContext: Context) {
        connectionRepository.disconnect(applicationContext)
        // Auto-reconnect is released after the disconnect so the link is not reopened.
        cancelAutoReconnect()
        connectionRepository.device?.state
    }

    override fun downloadDeviceLogToPhone(
        applicationContext: Context,
        owner: LifecycleOwner,
        cancelSignal: CancellationSignal,
        callback: (DownloadLogState, Double, String) -> Unit,
    ) {
        // Storage permission is requested first. The log download proceeds from the permission
        // result handler.
        XXPermissions.with(applicationContext).permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .request(DepartureAirportSearchInjector(cancelSignal, owner, applicationContext, callback))
    }

    private var hasInit = false

    override fun fetchAvailableUpdateFOTA(
        macAddress: String,
        serialNumber: String,
        currentVersion: String,
        callback: FOTAConfigCallback
    ) {
        val fota = FotaManager.getInstance()
        // The two jobs run independently on IO with no ordering between them. Only the first one
        // receives the callback.
        GlobalScope.launch(Dispatchers.IO) { fetchAvailableUpdateFotaPart1(fota, macAddress, callback) }

        GlobalScope.launch(Dispatchers.IO) { fetchAvailableUpdateFotaPart2(fota, macAddress, serialNumber, currentVersion) }

    }

    override fun getConnectionStatus(
        applicationContext: Context,
        owner: LifecycleOwner,
        cb: (EarphoneConnectionStatus) -> Unit,
    ) {
        // The listener is registered before the status request so the reply is not missed.
        listenConnectionStatusChanged(applicationContext, cb)
        gemoNewProtocolRepository.getConnectionStatus(applicationContext)
    }

    override fun getCurrentDeviceMacAddr(): String? {
        return connectionRepository.device?.bluetoothAddress
    }

    override fun getCurrentValue(
        context: Context,
        requestModel: RequestModel,
        key: SettingKey?,
        callback: SettingCallback.GotCurrentValueCallback?
    ) {
        // A null key is passed on as a null array, not as an empty one.
        getCurrentValues(context, requestModel, if (key == null) null else arrayOf(key), callback)
    }


}

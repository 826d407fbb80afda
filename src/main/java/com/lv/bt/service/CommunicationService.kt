/*
 * Runs as a foreground Android service that clients bind to in-process and then call directly,
 * with each engine-interface override passing its arguments unchanged to BluetoothEngine. On
 * creation it registers a low-importance notification channel and moves itself to the foreground
 * with a notification on that channel. Start intents with three action strings switch the device's
 * ANC mode, and a fourth action runs engine initialisation. The ANC path first reads the
 * connection state from ConnectionRepositoryImpl and sends the setting only when that state is
 * present and is not one of three blocking states. Unbinding stops the service, and destruction
 * removes the foreground notification.
 */
package com.lv.bt.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Binder
import android.os.CancellationSignal
import android.os.IBinder
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleService

import com.lv.bt.callback.DownloadCallback
import com.lv.bt.callback.DownloadResultFilter
import com.lv.bt.callback.FOTAConfigCallback
import com.lv.bt.callback.OTACallback
import com.lv.bt.callback.ScanCallback
import com.lv.bt.callback.SettingCallback
import com.lv.bt.callback.UpgradeXmlCallback
import com.lv.bt.core.BluetoothEngine
import com.lv.bt.core.BluetoothEngineInterface
import com.lv.bt.core.SettingEngineInterface
import com.lv.bt.enums.DownloadLogState
import com.lv.bt.enums.EarphoneConnectionStatus
import com.lv.bt.enums.ScanErrorReason
import com.lv.bt.enums.SettingKey
import com.lv.bt.enums.value.AncValue
import com.lv.bt.enums.value.SettingValue
import com.lv.bt.util.AppConfigUtil
import com.lv.bt.util.Logger
import com.lv.bt.util.PreviousConnectedDevice
import com.lv.bt.util.UpgradeProgressMinValue
import com.lv.bt.util.support.DeviceID
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState
import com.qualcomm.qti.gaiaclient.core.data.BluetoothDeviceWithSku
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudPosition
import com.qualcomm.qti.gaiaclient.core.repository.connection.ConnectionRepositoryImpl
import com.qualcomm.qti.gaiaclient.core.repository.voiceui.GemoNewProtocolRepository
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel

import java.io.File

/**
 * Holds no fields of its own; device, setting and upgrade state lives behind BluetoothEngine and
 * ConnectionRepositoryImpl, so every bound client reaches the same engine.
 */
class CommunicationService : LifecycleService(), BluetoothEngineInterface, SettingEngineInterface {
    companion object {
        private const val TAG = "CommunicationService"
        /**
         * CHANNEL_ID names both the channel created in onCreate and the channel the notification
         * builder targets; the two must stay equal or the foreground notification has no channel
         * to post to.
         */
        const val CHANNEL_ID = "Earphone Comm Service"
        const val CHANNEL_NAME = "Communicating"
    }

    /**
     * Local binder: a client casts the IBinder it receives to CommBinder and reads service, which
     * works only when the client runs in the same process as the service.
     */
    class CommBinder(val service: CommunicationService) : Binder()

    override fun onBind(intent: Intent): IBinder {

        Logger.v("CommunicationService onBind")
        /**
         * LifecycleService.onBind dispatches the lifecycle start event, so super must still be
         * called even though its return value is dropped in favour of a new CommBinder.
         */
        super.onBind(intent)
        return CommBinder(this)
    }


    override fun onCreate() {
        super.onCreate()

        Logger.v("CommunicationService onCreate")

        // The channel must exist before startForeground on API 26 and later; creating a channel
        // with an existing ID again on a later onCreate does not add a duplicate.
        val chan = NotificationChannel(
            CHANNEL_ID,
            CHANNEL_NAME,
            NotificationManager.IMPORTANCE_LOW
        )
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(chan)

        val notifyBuilder = NotificationCompat.Builder(this, CHANNEL_ID).apply {
            setSmallIcon(com.qualcomm.qti.gaiaclient.core.R.drawable.icon_lv01)

            setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    com.qualcomm.qti.gaiaclient.core.R.drawable.icon_lv01
                )
            )

            setContentTitle("EPV3 Ref")
            setContentText("EPV3 Ref running")
            setAutoCancel(false)
            // 不显示倒计时间
            setUsesChronometer(false)
        }
        // Notification ID 1 identifies the foreground notification; it must be non-zero, and the
        // stopForeground(true) call in onDestroy removes it.
        startForeground(1, notifyBuilder.build())
    }

    /**
     * A null intent, a null action or an action not listed below does nothing beyond the
     * superclass handling; the returned start mode is whatever the superclass returns.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Actions map to setAncMode indexes: set_OFF to 0, set_anc to 1 and set_ambient to 2;
        // initOnCreate calls initOnApplicationCreate with this service as the context.
        intent?.action?.let {
            when (it) {
                "com.gemo.lv.set_OFF" -> {
                    setAncMode(0)
                }

                "com.gemo.lv.set_anc" -> {
                    setAncMode(1)
                }

                "com.gemo.lv.set_ambient" -> {
                    setAncMode(2)
                }

                "com.gemo.lv.initOnCreate" -> {
                    initOnApplicationCreate(this)
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }


    /**
     * Sends an ANC change only when a usable connection state is known; otherwise it shows a short
     * toast and returns without touching the device or the stored config. For example, index 2
     * while the state is not CONNECTING, DISCONNECTING or DISCONNECTED sends
     * AMBIENT_AMBIENT_LISTENING and, when the callback reports success, stores 2 through
     * AppConfigUtil.
     */
    private fun setAncMode(index: Int) {
        // A missing device and a device with no state both give null here, and both get the same
        // connect-first toast.
        val state = ConnectionRepositoryImpl.getInstance().device?.state
        if (state == null) {
            Toast.makeText(this@CommunicationService, "Please connect device through Ref app", Toast.LENGTH_SHORT).show()
            return
        } else {
            // Only these three states block; every other ConnectionState falls through to the
            // empty else branch and the setting is sent.
            when (state) {
                ConnectionState.CONNECTING -> {
                    Toast.makeText(this@CommunicationService, "Connecting, please wait", Toast.LENGTH_SHORT).show()
                    return
                }

                ConnectionState.DISCONNECTING -> {
                    Toast.makeText(this@CommunicationService, "Disconnecting", Toast.LENGTH_SHORT).show()
                    return
                }

                ConnectionState.DISCONNECTED -> {
                    Toast.makeText(this@CommunicationService, "Disconnected", Toast.LENGTH_SHORT).show()
                    return
                }

                else -> {}
            }
        }

        // Any index other than 1 or 2 selects OFF, while the raw index itself, not 0, is what the
        // callback later stores.
        val ancValue = when (index) {
            0 -> AncValue.OFF
            1 -> AncValue.ANC_HIGH
            2 -> AncValue.AMBIENT_AMBIENT_LISTENING
            else -> {
                AncValue.OFF
            }
        }
        // Goes through this service's own setValueByKey override, so it reaches BluetoothEngine
        // the same way an external caller would, always with RequestModel.LV01.
        setValueByKey(
            this,
            requestModel = RequestModel.LV01, setKey = SettingKey.ANC,
            setValue = ancValue,
            callback = object : SettingCallback.ChangeSettingValueCallback {
                override fun onSetCallback(
                    key: SettingKey,
                    newValue: SettingValue,
                    result: Boolean
                ): Boolean {
                    // The stored mode changes only on a successful set, so a failed write leaves
                    // the saved index as it was; the callback returns true in both cases.
                    if (result) {
                        AppConfigUtil.updateAncMode(this@CommunicationService, index)
                    }
                    return true
                }
            })
    }

    override fun onDestroy() {
        // Removes the foreground notification before the superclass runs its own teardown.
        stopForeground(true)
        super.onDestroy()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Logger.v("CommunicationService onUnbind")
        // Any unbind requests a stop; Android destroys the service only once it is stopped and no
        // client remains bound, so another still-bound client keeps it alive until that client
        // also unbinds.
        stopSelf()
        return super.onUnbind(intent)
    }

    override fun abortUpgrade(context: Context) {
        // From here on, each override forwards its arguments unchanged to the same-named
        // BluetoothEngine function and adds no checks, state or threading, so results, errors and
        // callback timing are entirely up to BluetoothEngine.
        BluetoothEngine.abortUpgrade(context)
    }

    override fun cancelAutoReconnect() {
        BluetoothEngine.cancelAutoReconnect()
    }

    override fun checkProductID(
        applicationContext: Context,
        requestModel: RequestModel,
        callback: (prodIDCorrect: Boolean) -> Unit
    ) {
        BluetoothEngine.checkProductID(applicationContext, requestModel, callback)
    }

    override fun clearConnectionStatusListener(applicationContext: Context) {
        BluetoothEngine.clearConnectionStatusListener(applicationContext)
    }

    override fun clearPreviousConnectedRecords(context: Context) {
        BluetoothEngine.clearPreviousConnectedRecords(context)
    }

    override fun connectDevice(
        applicationContext: Context,
        deviceName: String,
        deviceAddress: String,
        requestModel: RequestModel,
        owner: LifecycleOwner,
        callback: (isConnected: Boolean, macAddress: String, connectedAddr: ByteArray?) -> Unit
    ) {
        // The connection result comes back only through callback, with the MAC address and a
        // nullable connectedAddr byte array; owner is handed on as given.
        BluetoothEngine.connectDevice(
            applicationContext,
            deviceName,
            deviceAddress,
            requestModel,
            owner,
            callback
        )
    }

    override fun disconnectDevice(applicationContext: Context) {
        BluetoothEngine.disconnectDevice(applicationContext)
    }

    override fun downloadDeviceLogToPhone(
        applicationContext: Context,
        owner: LifecycleOwner,
        cancelSignal: CancellationSignal,
        callback: (currentState: DownloadLogState, currentProgress: Double?, currentMessage: String?) -> Unit
    ) {
        // The same cancelSignal object reaches BluetoothEngine, so calling cancel on the caller's
        // instance is what cancels the download; progress and message may arrive as null.
        BluetoothEngine.downloadDeviceLogToPhone(
            applicationContext,
            owner,
            cancelSignal,
            callback
        )
    }

    override fun fetchAvailableUpdateFOTA(
        macAddress: String,
        serialNumber: String,
        currentVersion: String,
        callback: FOTAConfigCallback
    ) {
        // Needs no Context or LifecycleOwner; the result is delivered only through the
        // FOTAConfigCallback.
        BluetoothEngine.fetchAvailableUpdateFOTA(macAddress, serialNumber, currentVersion, callback)
    }

    override fun getConnectionStatus(
        applicationContext: Context,
        owner: LifecycleOwner,
        cb: (status: EarphoneConnectionStatus) -> Unit
    ) {
        BluetoothEngine.getConnectionStatus(applicationContext, owner, cb)
    }

    /**
     * Returns null whenever BluetoothEngine has no current address to report.
     */
    override fun getCurrentDeviceMacAddr(): String? = BluetoothEngine.getCurrentDeviceMacAddr()
    override fun getCurrentValue(
        context: Context,
        requestModel: RequestModel,
        key: SettingKey?,
        callback: SettingCallback.GotCurrentValueCallback?
    ) {
        // Single-key read; both key and callback may be null and are passed on as null.
        BluetoothEngine.getCurrentValue(context, requestModel, key, callback)
    }

    override fun getCurrentValues(
        context: Context,
        requestModel: RequestModel,
        getKeys: Array<SettingKey>?,
        callback: SettingCallback.GotCurrentValueCallback?
    ) {
        // Multi-key form of getCurrentValue using the same callback type; getKeys may be null.
        BluetoothEngine.getCurrentValues(context, requestModel, getKeys, callback)
    }

    override fun getDeviceFirmwareVersion(
        applicationContext: Context,
        owner: LifecycleOwner,
        cb: (firmwareVer: String) -> Unit
    ) {
        BluetoothEngine.getDeviceFirmwareVersion(applicationContext, owner, cb)
    }

    override fun getDeviceLogInfo(
        applicationContext: Context,
        owner: LifecycleOwner,
        logSizeCallback: (maxBytes: Long) -> Unit
    ) {
        BluetoothEngine.getDeviceLogInfo(applicationContext, owner, logSizeCallback)
    }

    override fun getEarphoneSerialNumber(
        applicationContext: Context,
        owner: LifecycleOwner?,
        cb: (leftSN: String?, rightSN: String?, sideConnected: EarbudPosition) -> Unit
    ) {
        // Unlike the other device queries here, owner may be null; either serial number may come
        // back null, along with the EarbudPosition that is connected.
        BluetoothEngine.getEarphoneSerialNumber(applicationContext, owner, cb)
    }

    override fun getPreviousConnectedDeviceList(context: Context): List<PreviousConnectedDevice> =
        BluetoothEngine.getPreviousConnectedDeviceList(context)

    override fun getUpgradeConfigXml(
        owner: LifecycleOwner,
        context: Context,
        xmlUrl: String,
        callback: UpgradeXmlCallback?
    ) {
        BluetoothEngine.getUpgradeConfigXml(
            owner,
            context,
            xmlUrl,
            callback
        )
    }

    /**
     * Dev and prod URLs are looked up separately for the same DeviceID, and the caller chooses
     * which one to use.
     */
    override fun getUpgradeUrlForDev(deviceId: DeviceID): String =
        BluetoothEngine.getUpgradeUrlForDev(deviceId)

    override fun getUpgradeUrlForProd(deviceId: DeviceID): String =
        BluetoothEngine.getUpgradeUrlForProd(deviceId)

    override fun initOnApplicationCreate(context: Context) {
        // Also reached from the initOnCreate action in onStartCommand, where the context is the
        // service itself.
        BluetoothEngine.initOnApplicationCreate(context)
    }

    override fun listenConnectionStatusChanged(
        applicationContext: Context,
        cb: (status: EarphoneConnectionStatus) -> Unit
    ) {
        BluetoothEngine.listenConnectionStatusChanged(applicationContext, cb)
    }

    override fun loggable(isLoggable: Boolean) {
        BluetoothEngine.loggable(isLoggable)
    }


    override fun registerBatteryLevelListener(
        context: Context,
        requestModel: RequestModel,
        listener: GemoNewProtocolRepository.BatteryLevelListener
    ) {
        // Pairs with unregisterBatteryLevelListener, which receives only the listener object, so
        // callers must keep the same instance in order to remove it.
        BluetoothEngine.registerBatteryLevelListener(context, requestModel, listener)
    }

    override fun registerConnectionListener(owner: LifecycleOwner, listener: (isConnected: Boolean) -> Unit) {
        // Registered per LifecycleOwner; unregisterConnectionListener is given only that owner.
        BluetoothEngine.registerConnectionListener(owner, listener)
    }

    override fun registerWorldVolumeNotification(cb: SettingCallback.GotCurrentValueCallback) {
        // Shares the GotCurrentValueCallback type with getCurrentValue;
        // unregisterWorldVolumeNotification takes the same cb object.
        BluetoothEngine.registerWorldVolumeNotification(cb)
    }

    override fun releaseOnApplicationTerminate(context: Context) {
        BluetoothEngine.releaseOnApplicationTerminate(context)
    }

    override fun removePreviousConnectedRecordByMacAddr(context: Context, macAddress: String) {
        BluetoothEngine.removePreviousConnectedRecordByMacAddr(context, macAddress)
    }

    override fun resetRepositories(context: Context, keepSettingRepo: Boolean) {
        // keepSettingRepo is passed through untouched; what it keeps is decided inside
        // BluetoothEngine.
        BluetoothEngine.resetRepositories(context, keepSettingRepo)
    }

    override fun scanDevice(
        applicationContext: Context,
        duration: Long,
        listener: ScanCallback
    ) {
        BluetoothEngine.scanDevice(applicationContext, duration, listener)
    }

    override fun scanDeviceAndConnectIfPossible(
        applicationContext: Context,
        duration: Long,
        owner: LifecycleOwner,
        callback: (
            connecting: Boolean,
            connected: Boolean,
            connectedDevName: String?,
            connectedDevMac: String?,
            connectedDevProd: String?,
            connectedDevSN: ByteArray?,
            deviceList: List<BluetoothDeviceWithSku>?,
            connectionStatus: ScanErrorReason?
        ) -> Unit
    ) {
        // The callback carries the connecting and connected flags, nullable details of the
        // connected device, the list of found devices and a nullable ScanErrorReason, all supplied
        // by BluetoothEngine.
        BluetoothEngine.scanDeviceAndConnectIfPossible(
            applicationContext,
            duration,
            owner,
            callback
        )
    }

    override fun setValueByKey(
        context: Context,
        requestModel: RequestModel,
        setKey: SettingKey,
        setValue: SettingValue,
        callback: SettingCallback.ChangeSettingValueCallback
    ) {
        // setAncMode also goes through this method, so changing it also changes how the ANC
        // start-intent actions behave.
        BluetoothEngine.setValueByKey(context, requestModel, setKey, setValue, callback)
    }

    override fun startUpgrade(
        owner: LifecycleOwner,
        context: Context,
        progressParam: UpgradeProgressMinValue,
        otaFile: File,
        callback: OTACallback?
    ) {
        // File overload; a Uri overload with otherwise identical parameters follows at the end,
        // and Kotlin picks between them by the static type of the otaFile argument.
        BluetoothEngine.startUpgrade(
            owner,
            context,
            progressParam,
            otaFile,
            callback
        )
    }

    override fun startUpgradeFromRemoteOTAFile(
        owner: LifecycleOwner,
        context: Context,
        progressParam: UpgradeProgressMinValue,
        remoteBinUrl: String,
        batteryThreshold: Int?,
        binDownloadCallback: DownloadCallback?,
        downloadResultFilter: DownloadResultFilter?,
        otaCallback: OTACallback?
    ) {
        // batteryThreshold, the download callback, the result filter and the OTA callback are all
        // nullable and forwarded as given, with a remote URL in place of a local file.
        BluetoothEngine.startUpgradeFromRemoteOTAFile(
            owner,
            context,
            progressParam,
            remoteBinUrl,
            batteryThreshold,
            binDownloadCallback,
            downloadResultFilter,
            otaCallback
        )
    }

    override fun stopScanDevice(applicationContext: Context) {
        // This service keeps no scan state of its own, so stopping a scan depends entirely on
        // BluetoothEngine.
        BluetoothEngine.stopScanDevice(applicationContext)
    }

    override fun unregisterBatteryLevelListener(listener: GemoNewProtocolRepository.BatteryLevelListener) {
        BluetoothEngine.unregisterBatteryLevelListener(listener)
    }

    override fun unregisterConnectionListener(owner: LifecycleOwner) {
        // Identified only by owner, matching the owner passed to registerConnectionListener.
        BluetoothEngine.unregisterConnectionListener(owner)
    }

    override fun unregisterWorldVolumeNotification(cb: SettingCallback.GotCurrentValueCallback) {
        BluetoothEngine.unregisterWorldVolumeNotification(cb)
    }

    override fun startUpgrade(
        owner: LifecycleOwner,
        context: Context,
        progressParam: UpgradeProgressMinValue,
        otaFile: Uri,
        callback: OTACallback?
    ) {
        // Uri overload of startUpgrade; the forwarding is identical, and only the type of otaFile
        // differs.
        BluetoothEngine.startUpgrade(
            owner,
            context,
            progressParam,
            otaFile,
            callback
        )
    }
}

/*
 * Sends each earphone call to one of two implementations, picked again on every call: the bound
 * CommunicationService once its binder has arrived, or the BluetoothEngine object otherwise.
 * initOnApplicationCreate starts the binding that fills service, and releaseOnApplicationTerminate
 * undoes it and resets both fields. The state is the service and bound fields, changed only by the
 * ServiceConnection and those two methods. Every other method hands its arguments on unchanged:
 * setting reads and writes go through settingEngine, everything else through engine.
 */
package com.lv.bt.core

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.LifecycleOwner
import com.lv.bt.callback.DownloadCallback
import com.lv.bt.callback.DownloadResultFilter
import com.lv.bt.callback.OTACallback
import com.lv.bt.callback.SettingCallback
import com.lv.bt.callback.UpgradeXmlCallback
import com.lv.bt.enums.EarphoneConnectionStatus
import com.lv.bt.enums.SettingKey
import com.lv.bt.enums.value.SettingValue
import com.lv.bt.service.CommunicationService
import com.lv.bt.util.UpgradeProgressMinValue
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudPosition
import com.qualcomm.qti.gaiaclient.core.repository.voiceui.GemoNewProtocolRepository
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel

/**
 * Entry point the app uses for the earphone engine. Once [CommunicationService] is bound, calls go
 * through the service (which keeps the engine in a foreground service); until then, and after the
 * service goes away, they go straight to [BluetoothEngine]. Both paths end in the same engine.
 */
@SuppressLint("StaticFieldLeak")
object BluetoothEngineByService {

    /** The bound service, or null while it is not (yet) connected. */
    private var service: CommunicationService? = null

    /** True between a successful bindService and the matching unbindService. */
    private var bound = false

    /**
     * A single instance is used for both bindService and unbindService, because Android only
     * unbinds the ServiceConnection that was bound.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // A binder of any other type gives null through as?, so calls keep going to
            // BluetoothEngine instead of failing with a ClassCastException.
            service = (binder as? CommunicationService.CommBinder)?.service
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Android calls this when the service's process is lost, not on unbind. The binding
            // stays active, so bound stays true and a restarted service comes back through
            // onServiceConnected.
            service = null
        }
    }

    /**
     * A getter rather than a stored value, so each call reads service at that moment. A call made
     * before the binder arrives goes straight to BluetoothEngine.
     */
    private val engine: BluetoothEngineInterface
        get() = service ?: BluetoothEngine

    /**
     * The same choice as engine, typed for the three setting calls (getCurrentValue,
     * getCurrentValues, setValueByKey).
     */
    private val settingEngine: SettingEngineInterface
        get() = service ?: BluetoothEngine

    /**
     * Initialises the engine and binds [CommunicationService]; a second call while bound only
     * initialises the engine again.
     */
    fun initOnApplicationCreate(context: Context) {
        // Binds with the application context so the binding does not hold an activity. The given
        // context is used only when applicationContext is null.
        val appContext = context.applicationContext ?: context
        // Runs before binding. On the first call service is still null, so this reaches
        // BluetoothEngine; a second call made after the binder arrived reaches the service.
        engine.initOnApplicationCreate(appContext)
        if (!bound) {
            // bindService returns false when the service cannot be bound. bound then stays false,
            // the next call tries again, and calls stay on BluetoothEngine.
            bound = appContext.bindService(
                Intent(appContext, CommunicationService::class.java),
                connection,
                Context.BIND_AUTO_CREATE
            )
        }
    }

    /** Unbinds the service (if bound) and releases the engine. */
    fun releaseOnApplicationTerminate(context: Context) {
        // Derived the same way as in initOnApplicationCreate, so the unbind goes to the context
        // that bound.
        val appContext = context.applicationContext ?: context
        if (bound) {
            appContext.unbindService(connection)
            bound = false
        }
        // Cleared here because unbindService does not call onServiceDisconnected; otherwise calls
        // would still go to the unbound service.
        service = null
        // Calls the object directly; after the line above, engine would resolve to it anyway.
        BluetoothEngine.releaseOnApplicationTerminate(appContext)
    }

    fun loggable(enabled: Boolean) {
        // Like the methods below, this reaches the service or BluetoothEngine, depending on
        // whether a binder is held right now.
        engine.loggable(enabled)
    }

    fun getCurrentDeviceMacAddr(): String? = engine.getCurrentDeviceMacAddr()

    fun removePreviousConnectedRecordByMacAddr(context: Context, macAddress: String) {
        engine.removePreviousConnectedRecordByMacAddr(context, macAddress)
    }

    fun clearConnectionStatusListener(context: Context) {
        engine.clearConnectionStatusListener(context)
    }

    fun getConnectionStatus(
        context: Context,
        owner: LifecycleOwner,
        callback: (EarphoneConnectionStatus) -> Unit
    ) {
        // owner and callback are passed unchanged to whichever path handles the call, so the
        // answer may come from either implementation.
        engine.getConnectionStatus(context, owner, callback)
    }

    fun registerConnectionListener(owner: LifecycleOwner, callback: (connected: Boolean) -> Unit) {
        engine.registerConnectionListener(owner, callback)
    }

    fun unregisterConnectionListener(owner: LifecycleOwner) {
        engine.unregisterConnectionListener(owner)
    }

    fun stopScanDevice(context: Context) {
        engine.stopScanDevice(context)
    }

    fun connectDevice(
        context: Context,
        deviceName: String,
        deviceAddress: String,
        requestModel: RequestModel,
        owner: LifecycleOwner,
        callback: (success: Boolean, message: String, productId: ByteArray?) -> Unit
    ) {
        // The callback's productId is nullable, so callers must handle a connect result without
        // one.
        engine.connectDevice(context, deviceName, deviceAddress, requestModel, owner, callback)
    }

    fun disconnectDevice(context: Context) {
        engine.disconnectDevice(context)
    }

    fun getEarphoneSerialNumber(
        context: Context,
        owner: LifecycleOwner?,
        callback: (serialNumber: String?, secondarySerialNumber: String?, position: EarbudPosition) -> Unit
    ) {
        engine.getEarphoneSerialNumber(context, owner, callback)
    }

    fun registerBatteryLevelListener(
        context: Context,
        requestModel: RequestModel,
        listener: GemoNewProtocolRepository.BatteryLevelListener
    ) {
        engine.registerBatteryLevelListener(context, requestModel, listener)
    }

    fun unregisterBatteryLevelListener(listener: GemoNewProtocolRepository.BatteryLevelListener) {
        engine.unregisterBatteryLevelListener(listener)
    }

    fun registerWorldVolumeNotification(callback: SettingCallback.GotCurrentValueCallback) {
        engine.registerWorldVolumeNotification(callback)
    }

    fun unregisterWorldVolumeNotification(callback: SettingCallback.GotCurrentValueCallback) {
        engine.unregisterWorldVolumeNotification(callback)
    }

    fun getDeviceFirmwareVersion(context: Context, owner: LifecycleOwner, callback: (String) -> Unit) {
        engine.getDeviceFirmwareVersion(context, owner, callback)
    }

    fun getCurrentValue(
        context: Context,
        requestModel: RequestModel,
        key: SettingKey?,
        callback: SettingCallback.GotCurrentValueCallback?
    ) {
        // Setting calls go through settingEngine, which makes the same choice as engine but with
        // the setting interface.
        settingEngine.getCurrentValue(context, requestModel, key, callback)
    }

    fun getCurrentValues(
        context: Context,
        requestModel: RequestModel,
        keys: Array<SettingKey>?,
        callback: SettingCallback.GotCurrentValueCallback?
    ) {
        settingEngine.getCurrentValues(context, requestModel, keys, callback)
    }

    fun setValueByKey(
        context: Context,
        requestModel: RequestModel,
        key: SettingKey,
        value: SettingValue,
        callback: SettingCallback.ChangeSettingValueCallback
    ) {
        settingEngine.setValueByKey(context, requestModel, key, value, callback)
    }

    fun startUpgradeFromRemoteOTAFile(
        owner: LifecycleOwner,
        context: Context,
        progressParam: UpgradeProgressMinValue,
        remoteBinUrl: String,
        batteryThreshold: Int?,
        binDownloadCallback: DownloadCallback?,
        downloadResultFilter: DownloadResultFilter?,
        otaCallback: OTACallback?
    ) {
        // All eight arguments are passed on in the same order; the nullable thresholds and
        // callbacks stay null if given null.
        engine.startUpgradeFromRemoteOTAFile(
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

    /**
     * Reaches the same path that engine resolves to now. An upgrade started before the binder
     * arrived ran on BluetoothEngine, but an abort made after binding goes to the service.
     */
    fun abortUpgrade(context: Context) {
        engine.abortUpgrade(context)
    }

    fun getUpgradeConfigXml(
        owner: LifecycleOwner,
        context: Context,
        xmlUrl: String,
        callback: UpgradeXmlCallback?
    ) {
        engine.getUpgradeConfigXml(owner, context, xmlUrl, callback)
    }
}

/*
 * Wraps a static Bluetooth engine so the app can read and write earphone settings, follow the
 * noise-control mode, connect and disconnect, track battery, and run firmware upgrades. Setting
 * writes go through setSetting and reads through getSetting; both are cold callback flows, so each
 * collection sends a fresh request and turns the SDK callback into emissions. Some public flows
 * add the same subscribe, emit, error and completion logging. Connection, serial number and
 * disconnect calls are launched on the UI dispatcher and report through the caller's callback,
 * while the engine is started once when the instance is built.
 */
package com.galtaren.epv3Data.manager

import android.content.Context
import android.util.Log
import com.galtaren.android.R
import androidx.lifecycle.LifecycleOwner
import com.lv.bt.callback.SettingCallback
import com.lv.bt.callback.UpgradeXmlCallback
import com.lv.bt.core.BluetoothEngineByService
import com.lv.bt.enums.EarphoneConnectionStatus
import com.lv.bt.enums.SettingKey
import com.lv.bt.enums.value.AncValue
import com.lv.bt.enums.value.AutoOffValue
import com.lv.bt.enums.value.AutoSwitchValue
import com.lv.bt.enums.value.ConnectedDeviceSetValue
import com.lv.bt.enums.value.FactoryResetResultValue
import com.lv.bt.enums.value.FindDeviceToneEnableValue
import com.lv.bt.enums.value.InEarDetectionValue
import com.lv.bt.enums.value.InterfaceSoundValue
import com.lv.bt.enums.value.SettingValue
import com.lv.bt.util.AppConfigUtil
import com.lv.bt.util.support.DeviceID
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudPosition
import com.qualcomm.qti.gaiaclient.core.repository.voiceui.GemoNewProtocolRepository
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.epv3Data.model.Epv3AutoOffMinutes
import com.galtaren.epv3Data.model.Epv3UpgradeState
import com.galtaren.epv3Data.model.asMinutes
import app.lifecycle.ManualLifecycleOwner
import logging.AppLogger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.CancellationException
import java.util.zip.CRC32
import java.util.zip.CheckedInputStream

/**
 * SDK-facing adapter that hides service calls, callbacks, and BT lifecycle details.
 */
class Epv3SdkDataSource(
    internal val context: Context,
    private val dispatcher: IDispatchersProvider
) {
    /**
     * Mirrors whether this instance has started the engine, so that repeated enable or disable
     * requests do not call init or release twice.
     */
    private var enabled: Boolean = false

    /**
     * Reads the current ANC mode once; listenNoiseControl uses it to seed its stream with the
     * present value.
     */
    private fun queryAnc(model: RequestModel): Flow<AncValue> = getSetting(
        model = model,
        key = SettingKey.ANC
    )

    /**
     * Synchronized so the compare-and-set of enabled and the engine call happen as one step when
     * two threads call at once.
     */
    @Synchronized
    private fun enableSdk(doEnable: Boolean) {
        AppLogger.debug(
            "enableSdk ${"doEnable" to doEnable}\n${"isEpv3SdkEnabled" to enabled}"
        )
        // Asking for the state already held is a no-op, so nothing is initialised or released
        // twice.
        if (doEnable == enabled) return
        enabled = doEnable
        if (doEnable) {
            BluetoothEngineByService.initOnApplicationCreate(context)
        } else {
            BluetoothEngineByService.releaseOnApplicationTerminate(context)
        }
    }

    /**
     * Within this class enableSdk is called only from here, so the engine starts as soon as the
     * data source is constructed and is never released by this class.
     */
    init {
        enableSdk(true) // Enable SDK BT engine on startup
        // Disable SDK internal logger
        BluetoothEngineByService.loggable(false)
    }

    // Returns the CRC32 of the file as an 8-digit lowercase hex string, or "" on failure
    internal fun getFileCrc32(filepath: String): String {
        // Any I/O failure, such as a missing file, is caught and yields the empty string instead
        // of throwing.
        return try {
            val crc = CRC32()
            val stream = CheckedInputStream(FileInputStream(File(filepath)), crc)
            // The empty body is intended: CheckedInputStream updates crc as a side effect of each
            // read, so reading to end of file in 102400-byte chunks is all that is needed.
            while (stream.read(ByteArray(102400), 0, 102400) != -1) {
            }
            stream.close()
            // crc.value is an unsigned 32-bit value held in a Long, and toHexString drops leading
            // zeros; for example 0x1A2B becomes "1a2b", which padStart turns into "00001a2b".
            java.lang.Long.toHexString(crc.value).padStart(8, '0')
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun setAutoOffTimer(
        model: RequestModel,
        value: AutoOffValue
    ) = setSetting(
        model = model,
        key = SettingKey.AUTO_OFF_TIMER,
        value = value
    )

    /**
     * The Boolean is mapped to AutoSwitchValue.ON or OFF; the returned flow carries the device's
     * Boolean reply.
     */
    fun setAutoSwitch(
        model: RequestModel,
        value: Boolean
    ) = setSetting(
        model = model,
        key = SettingKey.AUTO_SWITCH,
        value = if (value) AutoSwitchValue.ON else AutoSwitchValue.OFF
    )

    fun setInEarDetection(
        model: RequestModel,
        value: Boolean
    ): Flow<Boolean> {
        val settingFlow = setSetting(
            model = model,
            key = SettingKey.IN_EAR_DETECTION,
            value = if (value) InEarDetectionValue.ENABLE else InEarDetectionValue.DISABLE
        )
        // The four log messages are built once per call, when the flow is created, not on each
        // collection.
        val debugFields = arrayOf<Pair<String, Any?>>("model" to model, "value" to value)
        val typeName = Boolean::class.javaObjectType.simpleName
        val subscribedMessage =
            flowDebugImplDefaultMessagePrefix("setInEarDetection", debugFields, "Flow", typeName) + "subscribed"
        val emittedMessage =
            flowDebugImplDefaultMessagePrefix("setInEarDetection", debugFields, "Flow", typeName) + "emitted "
        val completionMessage =
            flowDebugImplDefaultMessagePrefix("setInEarDetection", debugFields, "Flow", typeName) + "completion "
        val errorMessage =
            flowDebugImplDefaultMessagePrefix("setInEarDetection", debugFields, "Flow", typeName) + "error "
        return settingFlow
            .onStart { Log.d(TAG, subscribedMessage) }
            .onEach { emitted -> Log.d(TAG, emittedMessage + emitted) }
            .catch { error ->
                Log.e(TAG, errorMessage + error)
                // The error is logged and then rethrown, so the collector still sees the failure;
                // onCompletion then logs the cause, which is null on normal completion.
                throw error
            }
            .onCompletion { cause -> Log.d(TAG, completionMessage + cause) }
    }

    fun setAnc(
        model: RequestModel,
        ancValue: AncValue
    ) = setSetting(
        model = model,
        key = SettingKey.ANC,
        value = ancValue
    )

    fun setFindDeviceTone(
        model: RequestModel,
        enableDeviceRingTone: Boolean
    ) = setSetting(
        model = model,
        key = SettingKey.FIND_DEVICE_TONE,
        value = if (enableDeviceRingTone) {
            FindDeviceToneEnableValue.ENABLE
        } else {
            FindDeviceToneEnableValue.DISABLE
        }
    )

    /**
     * Differs from setConnectedDevice only in the last two ConnectedDeviceSetValue flags: here the
     * third is false and the fourth carries isEnabled.
     */
    fun setConnectedDeviceEnabled(
        model: RequestModel,
        macAddress: ByteArray,
        isEnabled: Boolean
    ) = setSetting(
        model = model,
        key = SettingKey.CONNECTED_DEVICES,
        value = ConnectedDeviceSetValue(
            false,
            macAddress,
            false,
            isEnabled
        )
    )

    fun setConnectedDevice(
        model: RequestModel,
        macAddress: ByteArray,
    ) = setSetting(
        model = model,
        key = SettingKey.CONNECTED_DEVICES,
        value = ConnectedDeviceSetValue(
            false,
            macAddress,
            true,
            false
        )
    )

    /**
     * The value sent for the reset key is FactoryResetResultValue.SUCCESS; the flow emits the
     * device's Boolean answer.
     */
    fun factoryReset(model: RequestModel) = setSetting(
        model = model,
        key =SettingKey.FACTORY_RESET,
        value = FactoryResetResultValue.SUCCESS
    )

    /**
     * Emits the current ANC mode first and then each change reported through the world-volume
     * notification until the collector cancels.
     */
    fun listenNoiseControl(): Flow<AncValue> {
        return callbackFlow {
            // The shared BooleanRef and callback are handed both to the notification callback and
            // to each CancelListeningAction, so registration and cleanup act on the same objects.
            val keepRefNoiseControlCallback = Ref.BooleanRef()
            val callback = NoiseControlCallback(this, keepRefNoiseControlCallback)
            // Registering before the first query means a change that arrives while the query is
            // running is still delivered.
            BluetoothEngineByService.registerWorldVolumeNotification(callback)
            try {
                // The initial query always uses RequestModel.LV01, whatever model the caller works
                // with.
                trySend(queryAnc(RequestModel.LV01).first())
            } catch (e: Throwable) {
                // If the initial read fails, the listener is removed right away and the error is
                // rethrown, so the flow fails instead of hanging in awaitClose.
                CancelListeningAction(keepRefNoiseControlCallback, callback)()
                throw e
            }
            // On normal cancellation awaitClose runs the same cleanup action as the failure path
            // above.
            awaitClose(CancelListeningAction(keepRefNoiseControlCallback, callback))
        }
    }

    /**
     * ANC counts as enabled for any mode but OFF. One read of the current mode.
     */
    fun observeAncEnabled(model: RequestModel): Flow<Boolean> =
        queryAnc(model).map { value -> value != AncValue.OFF }

    /**
     * On sends ANC_HIGH and off sends OFF, as the service's ANC action does. Waits for the
     * device's answer.
     */
    suspend fun setAncMode(requestModel: RequestModel, value: Boolean): Boolean =
        setAnc(requestModel, if (value) AncValue.ANC_HIGH else AncValue.OFF).first()

    /**
     * The earphones' interface sound: the tones they play as they power on and change state. On
     * sends ON, off sends OFF; emits the device's answer.
     */
    fun setInterfaceSound(requestModel: RequestModel, value: Boolean): Flow<Boolean> = setSetting(
        model = requestModel,
        key = SettingKey.INTERFACE_SOUND,
        value = if (value) InterfaceSoundValue.ON else InterfaceSoundValue.OFF
    )

    /**
     * Whether the interface sound is on: one read of the setting.
     */
    fun getInterfaceSoundEnabled(model: RequestModel): Flow<Boolean> =
        getSetting<InterfaceSoundValue>(model = model, key = SettingKey.INTERFACE_SOUND).map { value -> value.value }

    /**
     * One entry per AutoOffValue, in enum declaration order, each converted through asMinutes and
     * wrapped in Epv3AutoOffMinutes.
     */
    fun getAutoOffMinutesList() = AutoOffValue.entries
        .map { value -> value.asMinutes }.map { minutes -> Epv3AutoOffMinutes(minutes) }

    /**
     * Reads the auto-off setting once and converts the enum to minutes with asMinutes, then adds
     * the same logging wrapper as setInEarDetection.
     */
    fun getAutoOffTimerMinutes(model: RequestModel): Flow<Int> {
        val minutesFlow = getSetting<AutoOffValue>(
            model = model,
            key = SettingKey.AUTO_OFF_TIMER
        ).map { value -> value.asMinutes }
        val debugFields = arrayOf<Pair<String, Any?>>("model" to model)
        val typeName = Int::class.javaObjectType.simpleName
        val subscribedMessage =
            flowDebugImplDefaultMessagePrefix("getAutoOffTimerMinutes", debugFields, "Flow", typeName) + "subscribed"
        val emittedMessage =
            flowDebugImplDefaultMessagePrefix("getAutoOffTimerMinutes", debugFields, "Flow", typeName) + "emitted "
        val completionMessage =
            flowDebugImplDefaultMessagePrefix("getAutoOffTimerMinutes", debugFields, "Flow", typeName) + "completion "
        val errorMessage =
            flowDebugImplDefaultMessagePrefix("getAutoOffTimerMinutes", debugFields, "Flow", typeName) + "error "
        return minutesFlow
            .onStart { Log.d(TAG, subscribedMessage) }
            .onEach { emitted -> Log.d(TAG, emittedMessage + emitted) }
            .catch { error ->
                Log.e(TAG, errorMessage + error)
                throw error
            }
            .onCompletion { cause -> Log.d(TAG, completionMessage + cause) }
    }

    fun getAutoSwitch(model: RequestModel): Flow<AutoSwitchValue> {
        return getSetting<AutoSwitchValue>(
            model = model,
            key = SettingKey.AUTO_SWITCH
        )
    }

    /**
     * The when is exhaustive over the two enum values, so adding a value to InEarDetectionValue
     * makes this fail to compile until it is mapped.
     */
    fun getIsInEarDetectionEnabled(model: RequestModel): Flow<Boolean> {
        val enabledFlow = getSetting<InEarDetectionValue>(
            model = model,
            key = SettingKey.IN_EAR_DETECTION
        ).map { value ->
            when (value) {
                InEarDetectionValue.ENABLE -> true
                InEarDetectionValue.DISABLE -> false
            }
        }
        val debugFields = arrayOf<Pair<String, Any?>>("model" to model)
        val typeName = Boolean::class.javaObjectType.simpleName
        val subscribedMessage =
            flowDebugImplDefaultMessagePrefix("getIsInEarDetectionEnabled", debugFields, "Flow", typeName) + "subscribed"
        val emittedMessage =
            flowDebugImplDefaultMessagePrefix("getIsInEarDetectionEnabled", debugFields, "Flow", typeName) + "emitted "
        val completionMessage =
            flowDebugImplDefaultMessagePrefix("getIsInEarDetectionEnabled", debugFields, "Flow", typeName) + "completion "
        val errorMessage =
            flowDebugImplDefaultMessagePrefix("getIsInEarDetectionEnabled", debugFields, "Flow", typeName) + "error "
        return enabledFlow
            .onStart { Log.d(TAG, subscribedMessage) }
            .onEach { emitted -> Log.d(TAG, emittedMessage + emitted) }
            .catch { error ->
                Log.e(TAG, errorMessage + error)
                throw error
            }
            .onCompletion { cause -> Log.d(TAG, completionMessage + cause) }
    }

    fun connectDevice(
        deviceName: String,
        deviceAddress: String,
        earphoneModel: RequestModel,
        lifecycleOwner: LifecycleOwner,
        callback: (Boolean, String, ByteArray?) -> Unit
    ) {
        // Launched in a new scope on the UI dispatcher that no caller holds, so this returns at
        // once and the outcome arrives only through callback.
        CoroutineScope(dispatcher.ui).launch {
            BluetoothEngineByService.connectDevice(
                context,
                deviceName,
                deviceAddress,
                earphoneModel,
                lifecycleOwner,
                callback
            )
        }
    }


    /**
     * Always asks with RequestModel.LV01 and for exactly two keys, CONNECTED_DEVICES and
     * THIS_DEVICE; replies go to the given callback.
     */
    fun getCurrentValues(callback: SettingCallback.GotCurrentValueCallback) {
        BluetoothEngineByService.getCurrentValues(
            context,
            RequestModel.LV01,
            arrayOf(SettingKey.CONNECTED_DEVICES, SettingKey.THIS_DEVICE),
            callback
        )
    }

    fun getSerialNumbers(
        callback: (String?, String?, EarbudPosition) -> Unit,
        lifecycleOwner: LifecycleOwner,
    ) {
        // Same fire-and-forget launch as connectDevice; the serial numbers and earbud position
        // come back through callback.
        CoroutineScope(dispatcher.ui).launch {
            BluetoothEngineByService.getEarphoneSerialNumber(
                context,
                lifecycleOwner,
                callback
            )
        }
    }

    fun getConnectionStatus(
        lifecycleOwner: LifecycleOwner,
        callback: (EarphoneConnectionStatus) -> Unit
    ) {
        BluetoothEngineByService.getConnectionStatus(context, lifecycleOwner, callback)
    }

    fun unregisterConnectionListener(lifecycleOwner: LifecycleOwner) {
        BluetoothEngineByService.unregisterConnectionListener(lifecycleOwner)
    }

    fun registerConnectionListener(
        lifecycleOwner: LifecycleOwner,
        listener: (Boolean) -> Unit
    ) {
        BluetoothEngineByService.registerConnectionListener(lifecycleOwner, listener)
    }

    /**
     * Register and unregister must be given the same BatteryListener instance, because the engine
     * is handed its stored batteryLevelListener object.
     */
    fun registerBatteryListener(
        requestModel: RequestModel,
        batteryListener: BatteryListener
    ) {
        BluetoothEngineByService.registerBatteryLevelListener(
            context,
            requestModel,
            batteryListener.batteryLevelListener
        )
    }

    fun unregisterBatteryListener(
        batteryListener: BatteryListener
    ) {
        BluetoothEngineByService.unregisterBatteryLevelListener(batteryListener.batteryLevelListener)
    }

    /**
     * Adapts a plain (left, right) lambda to the repository's listener type; it is created once
     * and kept in a val, so the exact object registered can later be unregistered.
     */
    class BatteryListener(private val listener: (Int, Int) -> Unit) {
        val batteryLevelListener =
            GemoNewProtocolRepository.BatteryLevelListener { leftLevel, rightLevel ->
                listener(leftLevel, rightLevel)
                // Every reading is forwarded to listener, and false is always returned to the
                // repository.
                false
            }
    }

    /**
     * The address is read before disconnectDevice is called, so the record removed is the one for
     * the device connected at call time.
     */
    fun disconnectAndForgetDevice() {
        BluetoothEngineByService.getCurrentDeviceMacAddr().let { macAddr ->
            AppLogger.debug("disconnectAndForgetDevice ${"macAddr" to macAddr}")
            disconnectDevice()
            // With no current address the disconnect is still sent, but no stored record is
            // removed.
            macAddr?.let { BluetoothEngineByService.removePreviousConnectedRecordByMacAddr(context, macAddr) }
        }
    }

    /**
     * True when a device was connected (had an address) as the disconnect was sent.
     */
    fun disconnectDevice(): Boolean {
        // The disconnect runs asynchronously, so the Boolean reflects only whether an address
        // existed at call time, not whether the disconnect succeeded.
        return BluetoothEngineByService.getCurrentDeviceMacAddr().let { macAddr ->
            AppLogger.debug("disconnectDevice ${"macAddr" to macAddr}")
            CoroutineScope(dispatcher.ui).launch {
                BluetoothEngineByService.disconnectDevice(context)
            }
            macAddr != null
        }
    }

    fun getDeviceFirmwareVersion(
        lifecycleOwner: LifecycleOwner,
        callBack: (String) -> Unit,
    ) {
        BluetoothEngineByService.getDeviceFirmwareVersion(context, lifecycleOwner, callBack)
    }

    /**
     * Runs an upgrade from binUrl checked against crc32 and emits progress states until the
     * upgrade block closes the channel.
     */
    fun startUpgradeFromRemoteFile(
        binUrl: String,
        crc32: String,
        lifecycleOwner: LifecycleOwner,
    ): Flow<Epv3UpgradeState> {
        // The producer body is StartUpgradeBlock, invoked with the flow's producer scope; flowOn
        // runs it on the UI dispatcher.
        val upgradeFlow = callbackFlow<Epv3UpgradeState> {
            StartUpgradeBlock(
                lifecycleOwner,
                this@Epv3SdkDataSource,
                binUrl,
                crc32
            )(this@callbackFlow)
        }.flowOn(dispatcher.ui)
            .cancellable()
            .catch { if (it is CancellationException)
                // A CancellationException from upstream triggers abortUpgrade and ends the flow
                // without an error; any other exception is rethrown and reaches the logging catch
                // below.
                abortUpgrade() else throw it
            }.onCompletion { cause -> cause?.printStackTrace() }
        val debugFields = arrayOf<Pair<String, Any?>>("binUrl" to binUrl, "crc32" to crc32)
        val typeName = Epv3UpgradeState::class.java.simpleName
        val subscribedMessage =
            flowDebugImplDefaultMessagePrefix("startUpgradeFromRemoteFile", debugFields, "Flow", typeName) + "subscribed"
        val emittedMessage =
            flowDebugImplDefaultMessagePrefix("startUpgradeFromRemoteFile", debugFields, "Flow", typeName) + "emitted "
        val completionMessage =
            flowDebugImplDefaultMessagePrefix("startUpgradeFromRemoteFile", debugFields, "Flow", typeName) + "completion "
        val errorMessage =
            flowDebugImplDefaultMessagePrefix("startUpgradeFromRemoteFile", debugFields, "Flow", typeName) + "error "
        return upgradeFlow
            .onStart { Log.d(TAG, subscribedMessage) }
            .onEach { emitted -> Log.d(TAG, emittedMessage + emitted) }
            .catch { error ->
                Log.e(TAG, errorMessage + error)
                throw error
            }
            .onCompletion { cause -> Log.d(TAG, completionMessage + cause) }
    }

    /**
     * Cold: each collection sends the write again through SetSettingValueFlow, and the flow emits
     * what that block sends on the channel.
     */
    private fun setSetting(model: RequestModel, key: SettingKey, value: SettingValue): Flow<Boolean> =
        callbackFlow {
            SetSettingValueFlow(model, key, value, this@Epv3SdkDataSource)(this)
        }

    /**
     * Inline with a reified T so that the is T check in the callback can test the runtime type of
     * each reply.
     */
    private inline fun <reified T : SettingValue> getSetting(
        model: RequestModel,
        key: SettingKey
    ) : Flow<T> {
        return callbackFlow {
            BluetoothEngineByService.getCurrentValue(context, model, key, object : SettingCallback.GotCurrentValueCallback {
                override fun onGotCurrentValue(key: SettingKey, value: SettingValue?): Boolean {
                    // The flow carries exactly one value of type T. The channel is closed right
                    // after sending, so awaitClose returns at once; other replies are skipped.
                    if (value !is T) return false
                    trySend(value)
                    close()
                    return true
                }
            })
            // Keeps the producer open until the callback closes the channel after the first
            // matching reply; with no matching reply, collection waits until cancelled.
            awaitClose()
        }
    }


    fun getLatestFirmwareFromServer(productId: String, upgradeXmlCallback: UpgradeXmlCallback) {
        // The product id is turned into bytes with the default UTF-8 charset; when no model
        // matches, DeviceID.LV01 is used instead.
        val deviceIdFromProductId = AppConfigUtil.findDeviceModelByProductId(productId.toByteArray())
        // Only the host of the model's OTA address is kept, appended to the base and path string
        // resources; its path is dropped, and if no host can be parsed the text "null" is
        // appended.
        val otaXmlUrl = AppConfigUtil.findDeviceModelByDeviceId(deviceIdFromProductId ?: DeviceID.LV01)
            .otaXmlUrl()
            // Force HTTPS for the OTA XML URL
            .replace("http://", "https://")
            // The feed host is asked of the address that the settings name (this machine's backend replacement).
            .let { url -> context.getString(R.string.epv3_ota_base_url) + context.getString(R.string.epv3_ota_feed_path) + android.net.Uri.parse(url).host }
        AppLogger.debug(
            "getLatestFirmwareFromServer ${"productId" to productId}\n" +
                "${"deviceIdFromProductId" to deviceIdFromProductId}\n" +
                "${"otaXmlUrl" to otaXmlUrl}"
        )
        // The XML request is launched on the UI dispatcher with a new ManualLifecycleOwner, so it
        // is not tied to any screen's lifecycle; the result goes to upgradeXmlCallback.
        CoroutineScope(dispatcher.ui).launch {
            BluetoothEngineByService.getUpgradeConfigXml(
                ManualLifecycleOwner("uselessTag"),
                context,
                otaXmlUrl,
                upgradeXmlCallback
            )
        }
    }

    /**
     * Also called by startUpgradeFromRemoteFile when its flow sees a CancellationException from
     * upstream.
     */
    fun abortUpgrade() {
        AppLogger.debug("abortUpgrade")
        BluetoothEngineByService.abortUpgrade(context)
    }

    fun stopScanning() {
        BluetoothEngineByService.stopScanDevice(context)
    }

    fun clearConnectionStatusListener() {
        BluetoothEngineByService.clearConnectionStatusListener(context)
    }

    /**
     * TAG is used by the Log calls in the flow logging wrappers; other messages go through
     * AppLogger.
     */
    companion object {
        private const val TAG = "Epv3SdkDataSource"
    }
}

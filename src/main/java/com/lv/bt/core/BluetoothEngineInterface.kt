/*
 * Declares the contract of an earphone Bluetooth engine. It covers application-lifecycle setup and
 * teardown, scanning and connecting, and connection-status listeners. It also covers device
 * queries such as serial number, firmware version, battery level and logs, and firmware upgrade
 * from a File, a Uri or a remote URL. Nearly every operation answers through a callback instead of
 * a return value, and many tie that callback to a LifecycleOwner. Listener registration for
 * connection, battery and world volume each has a matching unregister method that takes the same
 * owner or listener instance.
 */
package com.lv.bt.core

import android.content.Context
import android.net.Uri
import android.os.CancellationSignal
import androidx.lifecycle.LifecycleOwner
import com.lv.bt.callback.DownloadCallback
import com.lv.bt.callback.DownloadResultFilter
import com.lv.bt.callback.FOTAConfigCallback
import com.lv.bt.callback.OTACallback
import com.lv.bt.callback.ScanCallback
import com.lv.bt.callback.SettingCallback
import com.lv.bt.callback.UpgradeXmlCallback
import com.lv.bt.enums.DownloadLogState
import com.lv.bt.enums.EarphoneConnectionStatus
import com.lv.bt.enums.ScanErrorReason
import com.lv.bt.util.PreviousConnectedDevice
import com.lv.bt.util.UpgradeProgressMinValue
import com.lv.bt.util.support.DeviceID
import com.qualcomm.qti.gaiaclient.core.data.BluetoothDeviceWithSku
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudPosition
import com.qualcomm.qti.gaiaclient.core.repository.voiceui.GemoNewProtocolRepository
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel
import java.io.File

interface BluetoothEngineInterface {

    /**
     * Paired with releaseOnApplicationTerminate, both keyed to the application rather than to a
     * screen.
     */
    fun initOnApplicationCreate(context: Context)
    fun releaseOnApplicationTerminate(context: Context)

    fun loggable(enabled: Boolean)

    /**
     * Nullable, so callers must handle the case where no device address is available.
     */
    fun getCurrentDeviceMacAddr(): String?

    fun getPreviousConnectedDeviceList(context: Context): List<PreviousConnectedDevice>

    fun removePreviousConnectedRecordByMacAddr(context: Context, macAddress: String)

    fun clearPreviousConnectedRecords(context: Context)

    fun clearConnectionStatusListener(context: Context)


    /**
     * Status arrives through the callback, scoped to the given owner, instead of being returned.
     */
    fun getConnectionStatus(
        context: Context,
        owner: LifecycleOwner,
        callback: (EarphoneConnectionStatus) -> Unit
    )

    /**
     * Keyed by owner, so unregisterConnectionListener must be given the same LifecycleOwner.
     */
    fun registerConnectionListener(owner: LifecycleOwner, callback: (connected: Boolean) -> Unit)
    fun unregisterConnectionListener(owner: LifecycleOwner)


    /**
     * Unlike getConnectionStatus this takes no owner; clearConnectionStatusListener takes only a
     * Context.
     */
    fun listenConnectionStatusChanged(context: Context, callback: (EarphoneConnectionStatus) -> Unit)


    fun stopScanDevice(context: Context)

    /**
     * scanDurationInMillis is a length of time, not a deadline.
     */
    fun scanDevice(context: Context, scanDurationInMillis: Long, callback: ScanCallback)

    /**
     * Every identity field in the callback is nullable, so a receiver checks success,
     * continueScanning and scanErrorReason before reading productId, macAddress, serial or the
     * device list.
     */
    fun scanDeviceAndConnectIfPossible(
        context: Context,
        scanTimeout: Long,
        owner: LifecycleOwner,
        callback: (
            success: Boolean, continueScanning: Boolean, productId: String?,
            macAddress: String?, macAddrName: String?, serial: ByteArray?,
            bluetoothDevices: List<BluetoothDeviceWithSku>?,
            scanErrorReason: ScanErrorReason?
        ) -> Unit
    )

    /**
     * The callback echoes a non-null macAddress even when success is false, while serial may be
     * null.
     */
    fun connectDevice(
        context: Context,
        productId: String,
        macAddress: String,
        requestModel: RequestModel,
        owner: LifecycleOwner,
        callback: (success: Boolean, macAddress: String, serial: ByteArray?) -> Unit
    )


    fun cancelAutoReconnect()

    fun disconnectDevice(context: Context)

    /**
     * Here owner is nullable, unlike most other calls, and a failure is reported as an
     * EarbudPosition.
     */
    fun getEarphoneSerialNumber(
        context: Context, owner: LifecycleOwner?,
        callback: (productId: String?, serialNumber: String?, failure: EarbudPosition) -> Unit
    )

    fun registerBatteryLevelListener(
        context: Context,
        requestModel: RequestModel,
        listener: GemoNewProtocolRepository.BatteryLevelListener
    )

    /**
     * Must receive the same listener instance that was registered.
     */
    fun unregisterBatteryLevelListener(listener: GemoNewProtocolRepository.BatteryLevelListener)

    fun registerWorldVolumeNotification(callback: SettingCallback.GotCurrentValueCallback)

    fun unregisterWorldVolumeNotification(callback: SettingCallback.GotCurrentValueCallback)

    fun getDeviceFirmwareVersion(
        context: Context, owner: LifecycleOwner,
        callback: (asrFirmwareVersion: String) -> Unit
    )

    /**
     * cancellationSignal lets the caller stop the transfer; progress and imagePath in the callback
     * are nullable.
     */
    fun downloadDeviceLogToPhone(
        context: Context, owner: LifecycleOwner,
        cancellationSignal: CancellationSignal,
        callback: (state: DownloadLogState, progress: Double?, imagePath: String?) -> Unit
    )

    fun getDeviceLogInfo(context: Context, owner: LifecycleOwner, callback: (Long) -> Unit)

    fun resetRepositories(context: Context, clearData: Boolean)

    fun abortUpgrade(context: Context)

    /**
     * batteryThreshold and every callback are nullable, so a caller may skip the battery gate or
     * any notification.
     */
    fun startUpgradeFromRemoteOTAFile(
        owner: LifecycleOwner,
        context: Context,
        progressParam: UpgradeProgressMinValue,
        remoteBinUrl: String,
        batteryThreshold: Int?,
        binDownloadCallback: DownloadCallback?,
        downloadResultFilter: DownloadResultFilter?,
        otaCallback: OTACallback?,
    )

    /**
     * Overloaded with the Uri version below; only the source of the image differs.
     */
    fun startUpgrade(
        owner: LifecycleOwner, context: Context, progressParam: UpgradeProgressMinValue,
        file: File, callback: OTACallback?
    )

    fun startUpgrade(
        owner: LifecycleOwner, context: Context, progressParam: UpgradeProgressMinValue,
        uri: Uri, callback: OTACallback?
    )

    fun getUpgradeConfigXml(
        owner: LifecycleOwner,
        context: Context,
        productInfo: String,
        callback: UpgradeXmlCallback?
    )

    /**
     * Returns a non-null URL string for the given DeviceID; the Prod variant below has the same
     * shape.
     */
    fun getUpgradeUrlForDev(deviceId: DeviceID): String

    fun getUpgradeUrlForProd(deviceId: DeviceID): String

    fun fetchAvailableUpdateFOTA(
        productInfo: String,
        max: String,
        enen: String,
        callback: FOTAConfigCallback
    )

    fun checkProductID(context: Context, productInfo: RequestModel, callback: (isVal: Boolean) -> Unit)

}

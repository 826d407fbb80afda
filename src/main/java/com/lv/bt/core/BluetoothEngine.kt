/*
 * Drives Bluetooth earbuds through the Gaia client repositories: scanning and connecting, reading
 * and changing settings, reading serial numbers, device logs and firmware version, and running
 * over-the-air upgrades. initOnApplicationCreate fills the repository fields that nearly every
 * other method uses, and several public entry points call it lazily while hasInit is false.
 * Requests go out through the repositories, and answers come back as LiveData, listeners or tasks
 * scheduled on the Gaia task manager, usually moved to the main thread before user callbacks run.
 * Timeouts are scheduled tasks that the answer path cancels by id when it arrives first. The
 * upgrade pre-check shares levelL, levelR and connectStatus across several listeners and a
 * timeout.
 */
package com.lv.bt.core

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.net.Uri
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.koin.koinApp
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lv.bt.callback.ConnectionStatusCallback
import com.lv.bt.callback.DownloadCallback
import com.lv.bt.callback.DownloadResultFilter
import com.lv.bt.callback.FOTAConfigCallback
import com.lv.bt.callback.OTACallback
import com.lv.bt.callback.ScanCallback
import com.lv.bt.callback.SettingCallback
import com.lv.bt.callback.SettingCallback.ChangeSettingValueCallback
import com.lv.bt.callback.SettingCallback.GotCurrentValueCallback
import com.lv.bt.callback.UpgradeXmlCallback
import com.lv.bt.enums.DownloadLogState
import com.lv.bt.enums.EarphoneConnectionStatus
import com.lv.bt.enums.LogsDialog
import com.lv.bt.enums.ScanErrorReason
import com.lv.bt.enums.SettingKey
import com.lv.bt.enums.value.AncValue
import com.lv.bt.enums.value.AutoOffValue
import com.lv.bt.enums.value.AutoSwitchValue
import com.lv.bt.enums.value.ConnectedDeviceChangedValue
import com.lv.bt.enums.value.ConnectedDeviceHolder
import com.lv.bt.enums.value.ConnectedDeviceSetValue
import com.lv.bt.enums.value.DeviceName
import com.lv.bt.enums.value.FactoryResetResultValue
import com.lv.bt.enums.value.FindDeviceToneEnableValue
import com.lv.bt.enums.value.InEarDetectionValue
import com.lv.bt.enums.value.InterfaceSoundValue
import com.lv.bt.enums.value.PairingModeDuration
import com.lv.bt.enums.value.SerialNumberValue
import com.lv.bt.enums.value.SettingValue
import com.lv.bt.enums.value.SkuNumberValue
import com.lv.bt.enums.value.StartPairingValue
import com.lv.bt.enums.value.ThisDeviceValue
import com.lv.bt.net.DownloadEngine
import com.lv.bt.util.AppConfigUtil
import com.lv.bt.util.ConnectedManager
import com.lv.bt.util.FileUtil
import com.lv.bt.util.Logger
import com.lv.bt.util.PreviousConnectedDevice
import com.lv.bt.util.TransferProgress
import com.lv.bt.util.UpgradeError
import com.lv.bt.util.UpgradeProgressMinValue
import com.lv.bt.util.ValueConverter
import com.lv.bt.util.support.DeviceID
import com.lv.bt.util.support.LV01
import com.lv.bt.util.support.LV02
import com.lv.bt.util.support.SupportableDevice
import com.qualcomm.qti.gaiaclient.core.GaiaClientService
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState
import com.qualcomm.qti.gaiaclient.core.data.AutoOffInfo
import com.qualcomm.qti.gaiaclient.core.data.BluetoothDeviceWithSku
import com.qualcomm.qti.gaiaclient.core.data.ConnectionStatus
import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo
import com.qualcomm.qti.gaiaclient.core.data.DownloadLogsState
import com.qualcomm.qti.gaiaclient.core.data.EarbudInfo
import com.qualcomm.qti.gaiaclient.core.data.LogInfo
import com.qualcomm.qti.gaiaclient.core.data.Reason
import com.qualcomm.qti.gaiaclient.core.data.WorldVolumeInfo
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudPosition
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.gemo.ConnectedDeviceInfo
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.vendors.MyRawVendor
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.vendors.QTILV3GemoVendor
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.ConnectionSubscriber
import com.qualcomm.qti.gaiaclient.core.repository.Resource
import com.qualcomm.qti.gaiaclient.core.repository.ResourceType
import com.qualcomm.qti.gaiaclient.core.repository.Result
import com.qualcomm.qti.gaiaclient.core.repository.connection.ConnectionRepository
import com.qualcomm.qti.gaiaclient.core.repository.connection.ConnectionRepositoryImpl
import com.qualcomm.qti.gaiaclient.core.repository.connection.Device
import com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.DeviceInformation
import com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.DeviceInformationRepository
import com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.DeviceInformationRepositoryData
import com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.DeviceInformationRepositoryImpl
import com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.Versions
import com.qualcomm.qti.gaiaclient.core.repository.discovery.DiscoveryRepository
import com.qualcomm.qti.gaiaclient.core.repository.discovery.DiscoveryRepositoryImpl
import com.qualcomm.qti.gaiaclient.core.repository.discovery.FoundDevice
import com.qualcomm.qti.gaiaclient.core.repository.features.FeaturesRepository
import com.qualcomm.qti.gaiaclient.core.repository.features.FeaturesRepositoryImpl
import com.qualcomm.qti.gaiaclient.core.repository.logs.DeviceLogsRepository
import com.qualcomm.qti.gaiaclient.core.repository.logs.DeviceLogsRepositoryImpl
import com.qualcomm.qti.gaiaclient.core.repository.logs.LogSizes
import com.qualcomm.qti.gaiaclient.core.repository.logs.LogsError
import com.qualcomm.qti.gaiaclient.core.repository.logs.LogsProgress
import com.qualcomm.qti.gaiaclient.core.repository.system.SystemRepository
import com.qualcomm.qti.gaiaclient.core.repository.system.SystemRepositoryImpl
import com.qualcomm.qti.gaiaclient.core.repository.upgrade.UpgradeRepository
import com.qualcomm.qti.gaiaclient.core.repository.upgrade.UpgradeRepositoryImpl
import com.qualcomm.qti.gaiaclient.core.repository.voiceui.GemoNewProtocolRepository
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel
import com.qualcomm.qti.gaiaclient.core.transport.ConnectionTransport
import com.qualcomm.qti.gaiaclient.core.transport.GaiaError
import com.qualcomm.qti.gaiaclient.core.transport.TransportConnectionCallback
import com.qualcomm.qti.gaiaclient.core.upgrade.UpgradeHelper
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfoType
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState
import com.qualcomm.qti.gaiaclient.core.utils.BluetoothUtils
import com.qualcomm.qti.gaiaclient.core.utils.BytesUtils
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions
import fota.FotaManager
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import launcher.AppLauncher

/**
 * Bluetooth Engine
 *
 * 蓝牙引擎，底层基于 Qualcomm GaiaClient SDK 实现
 *
 * Process-wide singleton: every field below is shared by all callers, so overlapping connects or
 * upgrades overwrite one another's state.
 *
 * Holds state for the whole app. The lateinit repositories are set only by
 * initOnApplicationCreate; any method here except the lazily initialising entry points throws
 * UninitializedPropertyAccessException if it runs before that.
 *
 * The singleton keeps a Context in mContext, which releaseOnApplicationTerminate sets back to
 * null.
 */
@SuppressLint("StaticFieldLeak")
object BluetoothEngine : BluetoothEngineInterface, SettingEngineInterface {

    @SuppressLint("StaticFieldLeak")
    internal var mContext: Context? = null

    /**
     * Set true near the end of initOnApplicationCreate and false by releaseOnApplicationTerminate.
     * connectDevice, scanDevice, scanDeviceAndConnectIfPossible, getCurrentValues, setValueByKey
     * and registerBatteryLevelListener check it and initialise lazily when it is false.
     */
    private var hasInit = false
    /**
     * clearConnectionStatusListener resets this flag to false whenever it clears the repository's
     * status listeners.
     */
    private var listenedStatusForSn: Boolean = false

    /**
     * Battery percentages of the left and right earbud for the upgrade pre-check. Null means not
     * yet received: onGotUpgradePreStateData returns early while either is null, and it sets both
     * back to null once it moves on to the download.
     */
    private var levelL: Int? = null
    private var levelR: Int? = null

    /**
     * Counter for getKeyFromGetKeys. A null key array takes the pre-incremented value, so the
     * first keyless request gets key 2, the next 3, and each keyless request gets a slot of its
     * own in getCallbacks.
     */
    private var getCallbackKeyFrom: Int = 1

    /**
     * Callbacks waiting for a current value; a callback is removed once it returns true.
     * Keyed by getKeyFromGetKeys(getKeys). A later request whose key set maps to the same Int
     * replaces the earlier callback.
     */
    private var getCallbacks: MutableMap<Int, GotCurrentValueCallback> = mutableMapOf()

    /** 接收世界音量（降噪/通透）变化通知的已注册回调 */
    private var worldVolumeReceivers: MutableList<GotCurrentValueCallback> = mutableListOf()

    /** Callbacks waiting for the result of a setting change; a callback is removed once it returns true. */
    private var setCallbacks: MutableList<ChangeSettingValueCallback> = mutableListOf()

    /**
     * Main-looper handler that delivers serial-number results posted by getSn. Each message must
     * carry an SNObject, or the cast throws ClassCastException. Information with a position goes
     * to notifySerialNumbers; otherwise, information with a serial number goes to
     * notifySerialNumber. Anything else is dropped without calling back.
     */
    private val _mainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val snObject = msg.obj as SNObject
            Logger.v("${msg.what} serial number $snObject ")
            // Position is tested first, so information that has both a position and a serial
            // number always takes the notifySerialNumbers path.
            if (snObject.info.position != null) {
                // Dispatchers.Main is not the immediate dispatcher, so this hands the call to a
                // later main-thread dispatch instead of running it inside handleMessage.
                GlobalScope.launch(Dispatchers.Main) {
                    notifySerialNumbers(snObject)
                }
            } else if (snObject.info.serialNumber != null) {
                GlobalScope.launch(Dispatchers.Main) {
                    notifySerialNumber(snObject)
                }
            }
        }
    }

    private var whatFrom: Int = 0b0110_0101

    /**
     * Assigned in initOnApplicationCreate and subscribed to the publication manager there.
     * releaseOnApplicationTerminate unsubscribes this same instance.
     */
    private lateinit var connectionSubscriber: ConnectionSubscriber

    /**
     * These repository fields hold the singletons returned by each getInstance during
     * initOnApplicationCreate. Reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var systemRepository: SystemRepository

    private lateinit var discoveryRepository: DiscoveryRepository

    internal lateinit var deviceInfoRepository: DeviceInformationRepository

    private lateinit var deviceLogsRepository: DeviceLogsRepository

    private lateinit var connectionRepository: ConnectionRepository

    internal lateinit var upgradeRepository: UpgradeRepository

    private lateinit var featuresRepository: FeaturesRepository

    private lateinit var gemoNewProtocolRepository: GemoNewProtocolRepository

    /**
     * Shared dispatcher that every SettingListenerImpl built here receives. It fans each received
     * value out to all callbacks waiting in getCallbacks and drops those that return true.
     */
    private var getCallback = object : GotCurrentValueCallback {

        override fun onGotCurrentValue(key: SettingKey, value: SettingValue?): Boolean {
            val needRemoveKeys = mutableListOf<Int>()
            // Iterates over a copy, so a callback can add or remove entries in getCallbacks while
            // it runs without a ConcurrentModificationException on the live map.
            val getCallbacksCopy = mutableMapOf<Int, GotCurrentValueCallback>()
            getCallbacksCopy.putAll(getCallbacks)
            getCallbacksCopy.forEach {
                if (it.value.onGotCurrentValue(key, value))
                    needRemoveKeys.add(it.key)
            }
            needRemoveKeys.forEach { getCallbacks.remove(it) }
            // SettingListenerImpl, the only caller shown, ignores this Boolean. The real
            // consumption decision is made per entry above.
            return false
        }
    }

    /**
     * Counterpart of getCallback for setting changes. Each ChangeSettingValueCallback in
     * setCallbacks sees every result, and those that return true are removed after the loop.
     */
    private var setCallback = object : ChangeSettingValueCallback {

        override fun onSetCallback(key: SettingKey, newValue: SettingValue, success: Boolean): Boolean {
            val needRemoveCallbacks = mutableListOf<ChangeSettingValueCallback>()
            // Locks the discoveryRepository instance, the same monitor setValueByKey holds while
            // it adds callbacks, so an add cannot interleave with this iteration. The removeAll
            // below runs after the lock is released.
            synchronized(discoveryRepository) {
                setCallbacks.forEach {
                    if (it.onSetCallback(key, newValue, success)) {
                        needRemoveCallbacks.add(it)
                    }
                }
            }
            setCallbacks.removeAll(needRemoveCallbacks)
            return false
        }
    }

    /**
     * These hold the upgrade precheck data shared between the status and battery observers; null
     * means the value has not been received yet (no status has arrived since the last upgrade
     * flow started).
     */
    private var connectStatus: EarphoneConnectionStatus? = null

    // ============================================================
    // =======================  升级  =========================
    // ============================================================
    internal var downloading: Boolean = false

    /**
     * abortUpgrade sets this flag, together with stopping DownloadEngine, when an abort arrives
     * during the download phase. _startUpgradeFromRemoteOTAFile clears it at the start of every
     * remote upgrade.
     */
    internal var shouldAbortUpgrade: Boolean = false

    /**
     * 从远端url下载bin到本地[context]的目录:upgrade下，然后开始升级。
     *
     * @param owner LifecycleOwner
     * @param context Context
     * @param upgradeProgressMinValue UpgradeProgressMinValue
     * @param targetRemoteUrl String, *.bin file url, remote file
     * @param downloadCallback DownloadCallback?
     * @param downloadFilterInterface DownloadResultFilter
     * @param otaCallback OTACallback?
     */
    private fun _startUpgradeFromRemoteOTAFile(
        owner: LifecycleOwner,
        context: Context,
        upgradeProgressMinValue: UpgradeProgressMinValue,
        targetRemoteUrl: String,
        downloadCallback: DownloadCallback?,
        downloadFilterInterface: DownloadResultFilter?,
        otaCallback: OTACallback?
    ) {
        // Both flags are reset before the URL is validated. abortUpgrade relies on downloading to
        // send an abort to DownloadEngine.stopDownload rather than to the device upgrade.
        downloading = true
        shouldAbortUpgrade = false

        // Only remote *.bin files are accepted.
        if (!targetRemoteUrl.endsWith(".bin", true)) {
            otaCallback?.onUpgradeError(
                UpgradeError.FIRMWARE_URL_UNSUPPORTED,
                "RemoteUrl is not supported [" + targetRemoteUrl + "]"
            )
            return
        }

        // The local name comes from the URL. The file is stored in an upgrade folder under
        // FileUtil.getStoreDir, the same folder getUpgradeConfigXml writes to.
        val fileName = FileUtil.getFileNameFromUrlWithSuffix(targetRemoteUrl, ".bin")

        val path = File(FileUtil.getStoreDir(context), "upgrade").path

        // The download callback receives every value needed to go on once the file is stored:
        // folder and name, lifecycle owner, progress settings, result filter, and both caller
        // callbacks.
        DownloadEngine.download(
            targetRemoteUrl,
            path,
            fileName,
            StartUpgradeFromRemoteOTAFileCallback(
                downloadFilterInterface,
                owner,
                context,
                upgradeProgressMinValue,
                path,
                fileName,
                otaCallback,
                downloadCallback
            )
        )
    }

    /**
     * Adds [device] to [toList] unless a device with the same address is already there.
     * Returns the matching BluetoothDevice, or null when nothing was added.
     */
    internal fun addDeviceDiff(
        context: Context,
        device: FoundDevice?,
        toList: MutableList<BluetoothDeviceWithSku>
    ): BluetoothDevice? {
        if (device == null) {
            return null
        }
        // An empty address is never added and yields null, the same as a duplicate.
        val bluetoothAddress: String = device.bluetoothAddress
        if (bluetoothAddress.isNotEmpty()) {
            if (toList.isNotEmpty()) {
                // Linear scan over the list, so each call costs time in proportion to the list
                // size. contentEquals compares the two strings character by character, so
                // addresses that differ only in letter case count as different devices.
                for (index in toList.indices) {
                    val address: String = toList[index].bluetoothDevice.address
                    if (bluetoothAddress.contentEquals(address)) {
                        return null
                    }
                }
            }
            // Throws NullPointerException when BluetoothUtils finds no adapter.
            val bluetoothAdapter = BluetoothUtils.getBluetoothAdapter(context)!!
            val bluetoothDevice = BluetoothUtils.findBluetoothDevice(bluetoothAdapter, bluetoothAddress)
            // When no BluetoothDevice can be made for the address, nothing is added and the null
            // device is returned, which the caller sees the same way as a duplicate.
            if (bluetoothDevice != null) {
                toList.add(
                    BluetoothDeviceWithSku(
                        bluetoothDevice,
                        device.skuData,
                        device.name,
                        device.requestModel
                    )
                )
            }
            return bluetoothDevice
        }
        return null
    }

    /**
     * Explains an empty scan result after the fact. It runs the same permission and adapter checks
     * as checkBeforeScanAvailable, in the same order, but returns the first failing reason
     * directly. UNKNOWN means every check passed, so this code finds no reason for the empty
     * result.
     */
    internal fun checkAfterScanNone(context: Context): ScanErrorReason {
        val hasBluetooth: Int = context.checkSelfPermission(android.Manifest.permission.BLUETOOTH)
        val hasFineLocation: Int = context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val hasCoarseLocation: Int = context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val hasBluetoothScan: Int = context.checkSelfPermission(android.Manifest.permission.BLUETOOTH_SCAN)
        val hasBluetoothConnect: Int = context.checkSelfPermission(android.Manifest.permission.BLUETOOTH_CONNECT)

        // Rules by API level: up to R (API 30) the legacy BLUETOOTH permission and fine location
        // are required, up to P (API 28) coarse location as well, and above R BLUETOOTH_SCAN and
        // BLUETOOTH_CONNECT instead. For example, on API 29 a missing coarse location is not
        // checked, but a missing fine location returns LOCATION_PERMISSION_NOT_GRANTED.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.R
            && hasBluetooth != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return ScanErrorReason.BLUETOOTH_PERMISSION_NOT_GRANTED
        }
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P
            && hasCoarseLocation != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return ScanErrorReason.LOCATION_PERMISSION_NOT_GRANTED
        }
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.R
            && hasFineLocation != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return ScanErrorReason.LOCATION_PERMISSION_NOT_GRANTED
        }
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.R
            && (hasBluetoothScan != android.content.pm.PackageManager.PERMISSION_GRANTED || hasBluetoothConnect != android.content.pm.PackageManager.PERMISSION_GRANTED)) {
            return ScanErrorReason.BLUETOOTH_PERMISSION_NOT_GRANTED
        }

        // getDefaultAdapter returns null on hardware without Bluetooth. That case and a
        // switched-off adapter both map to BLUETOOTH_DISABLE. Permissions are checked first, so a
        // missing permission wins over a disabled adapter.
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null
            || !bluetoothAdapter.isEnabled
        ) {
            return ScanErrorReason.BLUETOOTH_DISABLE
        }

        return ScanErrorReason.UNKNOWN
    }

    /**
     * Gate for both scan entry points. It returns true only when every permission for the running
     * API level is granted and the adapter is on. On the first failed check it posts the reason to
     * callback on the main thread and returns false at once, so the caller can return
     * synchronously while the reason arrives later.
     */
    private fun checkBeforeScanAvailable(
        context: Context,
        callback: (ScanErrorReason) -> Unit
    ): Boolean {
        val hasBluetooth: Int = context.checkSelfPermission(android.Manifest.permission.BLUETOOTH)
        val hasFineLocation: Int = context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val hasCoarseLocation: Int = context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val hasBluetoothScan: Int = context.checkSelfPermission(android.Manifest.permission.BLUETOOTH_SCAN)
        val hasBluetoothConnect: Int = context.checkSelfPermission(android.Manifest.permission.BLUETOOTH_CONNECT)

        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.R
            && hasBluetooth != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            GlobalScope.launch(Dispatchers.Main) {
                callback.invoke(ScanErrorReason.BLUETOOTH_PERMISSION_NOT_GRANTED)
            }
            return false
        }

        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P
            && hasCoarseLocation != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            GlobalScope.launch(Dispatchers.Main) {
                callback.invoke(ScanErrorReason.LOCATION_PERMISSION_NOT_GRANTED)
            }
            return false
        }

        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.R
            && hasFineLocation != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            GlobalScope.launch(Dispatchers.Main) {
                callback.invoke(ScanErrorReason.LOCATION_PERMISSION_NOT_GRANTED)
            }
            return false
        }

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.R
            && (hasBluetoothScan != android.content.pm.PackageManager.PERMISSION_GRANTED || hasBluetoothConnect != android.content.pm.PackageManager.PERMISSION_GRANTED)) {
            GlobalScope.launch(Dispatchers.Main) {
                callback.invoke(ScanErrorReason.BLUETOOTH_PERMISSION_NOT_GRANTED)
            }
            return false
        }

        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null
            || !bluetoothAdapter.isEnabled
        ) {
            GlobalScope.launch(Dispatchers.Main) {
                callback.invoke(ScanErrorReason.BLUETOOTH_DISABLE)
            }
            return false
        }
        return true
    }

    /**
     * Scheduled by checkProductID to run after 5000 ms. It reports false on the main thread, and
     * checkProductIdResult cancels it by its id when a product id arrives first.
     */
    private fun checkProductIdTimeout(callback: (Boolean) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            callback.invoke(false)
        }
    }

    /**
     * Product id listener body for checkProductID. It picks the supported device description for
     * the model, posts whether the id fits it to the main thread, then cancels the pending
     * timeout.
     */
    private fun checkProductIdResult(
        requestModel: RequestModel,
        timeoutId: Ref.LongRef,
        callback: (Boolean) -> Unit,
        productId: ByteArray
    ) {
        // This when has no else branch, so it must cover every RequestModel constant; a new model
        // needs a target device here before the code compiles.
        val targetDevice: SupportableDevice = when (requestModel) {
            RequestModel.LV01 -> LV01
            RequestModel.LV02 -> LV02
        }
        GlobalScope.launch(Dispatchers.Main) {
            if (AppConfigUtil.isProductValid(productId, targetDevice)) {
                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        }
        GaiaClientService.getTaskManager().cancelScheduled(timeoutId.element)
    }

    private fun checkProductIdFetch(applicationContext: Context) {
        gemoNewProtocolRepository.getProductId(applicationContext)
    }

    /**
     * Runs when the Gaia version arrives during connectDevice. It installs a product id listener
     * that finishes the attempt through onConnectProductIdReceived, then obtains the product id in
     * the way the model requires.
     */
    private fun connectDeviceRequest(
        requestModel: RequestModel,
        callback: (Boolean, String, ByteArray) -> Unit,
        applicationContext: Context,
        deviceName: String,
        deviceAddress: String,
        timeoutId: Ref.LongRef,
        abortTimeoutId: Int
    ) {
        val productIdListener = GemoNewProtocolRepository.ProductIdListener { productId ->
            onConnectProductIdReceived(
                requestModel, callback, applicationContext, deviceName, deviceAddress, timeoutId,
                productId
            )
        }
        // The listener is installed before the request is scheduled, so a reply cannot arrive
        // while no listener is set.
        gemoNewProtocolRepository.setProductIdListener(productIdListener)
        // LV01 asks the device for its product id after a delay; LV02 uses a fixed one.
        when (requestModel) {
            RequestModel.LV01 -> {
                // The product id request goes out after 500 ms on the Gaia task manager, while the
                // 10000 ms connect timeout from connectDevice keeps running.
                GaiaClientService.getTaskManager().schedule({ getProductId(applicationContext) }, 500L)
            }

            RequestModel.LV02 -> {
                // LV02 calls the listener directly with a fixed id, so onConnectProductIdReceived
                // runs synchronously before this method returns.
                productIdListener.onGotProductId(byteArrayOf(0x00, 0x01))
            }
        }
    }

    /**
     * Finishes a connect attempt. It checks the product id against the model, reports the result,
     * and on success adds a previous-connection record. In both cases it then detaches the connect
     * listeners and cancels the connect timeout.
     */
    private fun onConnectProductIdReceived(
        requestModel: RequestModel,
        callback: (Boolean, String, ByteArray) -> Unit,
        applicationContext: Context,
        deviceName: String,
        deviceAddress: String,
        timeoutId: Ref.LongRef,
        productId: ByteArray
    ) {
        val targetDevice: SupportableDevice = when (requestModel) {
            RequestModel.LV01 -> LV01
            RequestModel.LV02 -> LV02
        }
        if (AppConfigUtil.isProductValid(productId, targetDevice)) {
            callback.invoke(true, "Connect success.", productId)
            val deviceModel = AppConfigUtil.findDeviceModelByProductId(productId)!!
            // The record stores name, address, model and the current wall-clock time, which
            // getPreviousConnectedDeviceList and finishScan later read back through
            // ConnectedManager.
            ConnectedManager.addConnectedRecord(
                applicationContext, PreviousConnectedDevice(
                    deviceName, deviceAddress, deviceModel,
                    System.currentTimeMillis()
                )
            )
        } else {
            // On failure the message contains the received id in hexadecimal, and the raw bytes
            // are passed along as well.
            callback.invoke(
                false, "Product id [${
                    BytesUtils
                        .getHexadecimalStringFromBytes(productId)
                }] is invalid, please check.", productId
            )
        }
        // Clearing both listeners ends this attempt's hooks, so a later Gaia version or product id
        // event does not enter the connect flow again.
        gemoNewProtocolRepository.setOnGotGaiaVersionListener(null)
        gemoNewProtocolRepository.setProductIdListener(null)
        GaiaClientService.getTaskManager().cancelScheduled(timeoutId.element)
    }

    // ---- joined from BluetoothEngine.2.kt ----

    private fun getSkuFromSerialNumber(context: Context, callback: SettingCallback.GotCurrentValueCallback?) {
        // Uses the transport-based getSn overload with no lifecycle owner;
        // SkuFromSerialNumberHandler receives its result together with the original callback.
        getSn(context, null, SkuFromSerialNumberHandler(callback))
    }

    private fun requestProductId(applicationContext: Context) {
        Logger.v("start get product id")
        gemoNewProtocolRepository.getProductId(applicationContext)
    }

    /**
     * Observer body for connectDevice's connection LiveData. isStartConnected records that
     * CONNECTING was seen in this attempt, so a DISCONNECTED that comes before any CONNECTING,
     * such as an initial state, is not reported as a failure. READY clears the flag, so a
     * disconnect after a successful connect is not reported as a connect failure either.
     */
    private fun onConnectProgress(
        isStartConnected: Ref.BooleanRef,
        callback: (Boolean, String, ByteArray?) -> Unit,
        timeoutTask: Ref.LongRef,
        it: Result<Device, BluetoothStatus>
    ) {
        Logger.v("xxx connect progress ${it.getData()?.state?.name}")
        when (it.getData()?.state) {
            ConnectionState.CONNECTING -> {
                isStartConnected.element = true
            }
            ConnectionState.DISCONNECTED -> {
                // connect timeout task, should cancel it if disconnected.
                if (isStartConnected.element) {
                    // Besides reporting, the failure path detaches both listeners and cancels the
                    // 10000 ms timeout, so the timeout cannot report a second outcome for the same
                    // attempt.
                    callback(false, "Connect failed.", null)
                    gemoNewProtocolRepository.setOnGotGaiaVersionListener(null)
                    gemoNewProtocolRepository.setProductIdListener(null)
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

    /**
     * Runs on the task manager once 10000 ms pass with no result. It detaches the connect
     * listeners right away, then reports the timeout and removes the observer through runOnMain,
     * because LiveData.removeObserver must run on the main thread.
     */
    private fun onConnectTimeout(
        callback: (Boolean, String, ByteArray?) -> Unit,
        connectionData: Ref.ObjectRef<LiveData<Result<Device, BluetoothStatus>>>,
        observer: Observer<Result<Device, BluetoothStatus>>
    ) {
        Logger.v("xxx connect timeout")
        gemoNewProtocolRepository.setOnGotGaiaVersionListener(null)
        gemoNewProtocolRepository.setProductIdListener(null)
        GaiaClientService.getTaskManager().runOnMain {
            notifyConnectTimeout(callback, connectionData, observer)
        }
    }

    private fun notifyConnectTimeout(
        callback: (Boolean, String, ByteArray?) -> Unit,
        connectionData: Ref.ObjectRef<LiveData<Result<Device, BluetoothStatus>>>,
        observer: Observer<Result<Device, BluetoothStatus>>
    ) {
        callback(false, "Connect timeout.", null)
        // The Ref stays null until connectDevice stores the LiveData returned by connect, and the
        // safe call covers that window.
        connectionData.element?.removeObserver(observer)
    }

    /**
     * Continues downloadDeviceLogToPhone once XXPermissions answers. When all permissions are
     * granted it wires cancel support, observes log progress under lifecycleOwner and starts the
     * download; otherwise it reports ERROR at once with a fixed message.
     */
    private fun onStoragePermissionResult(
        downloadCancelSignal: CancellationSignal,
        lifecycleOwner: LifecycleOwner,
        applicationContext: Context,
        callback: (DownloadLogState, Double?, String?) -> Unit,
        permissions: MutableList<String>,
        isAllGrane: Boolean
    ) {
        if (isAllGrane) {
            // The observer sits in a Ref, so the cancel listener and the observer's own finish and
            // error paths can all remove the same instance once it exists.
            val logsObserver: Ref.ObjectRef<Observer<Resource<LogsProgress, LogsError>>> =
                Ref.ObjectRef()
            // Cancelling the signal goes to onDownloadCancel, which stops the repository download,
            // removes the observer and reports CANCELLED.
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
            // Because it is observed with the owner, the observer is also dropped when the owner
            // is destroyed, in addition to the explicit removals on finish, error and cancel.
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
        deviceLogsRepository.logsProgressLiveData.removeObserver(logsObserver.element!!)
        callback(DownloadLogState.CANCELLED, null, null)
    }

    /**
     * Maps repository log progress to DownloadLogState on the main thread. DOWNLOAD gives
     * DOWNLOADING with its progress, READY gives FINISHED with the log file path and stops
     * observing, any other data state gives PREPARING, and ERROR gives a localized LogsDialog
     * message and stops observing. Other resource types are ignored.
     */
    private fun onLogsProgress(
        callback: (DownloadLogState, Double?, String?) -> Unit,
        logsObserver: Ref.ObjectRef<Observer<Resource<LogsProgress, LogsError>>>,
        applicationContext: Context,
        it: Resource<LogsProgress, LogsError>
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            Logger.v("${it.getType()} ${it.getData()}")
            when (it.getType()) {
                ResourceType.DATA -> {
                    // A DATA resource whose data is null reports nothing.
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

    /**
     * Version listener body. A null or empty application version does nothing and returns false.
     * The first non-empty version is reported, its timeout cancelled and the listener removed from
     * the repository, and the method returns true.
     */
    private fun onFirmwareVersion(
        callback: (String?) -> Unit,
        versionCallbackKey: Long,
        versionListener: Ref.ObjectRef<DeviceInformationRepositoryData.VersionListener>,
        version: Versions
    ): Boolean {
        if (version.getApplication().isNullOrEmpty()) {
            return false
        }
        callback(version.getApplication())
        GaiaClientService.getTaskManager()
            .cancelScheduled(versionCallbackKey)
        deviceInfoRepository.removeObserverVersions(versionListener.element)
        return true
    }

    /**
     * Reports the LOG_FILE size once the repository supplies one and then stops observing.
     * Resources without that size, errors included, leave the observer registered.
     */
    private fun onLogSizes(
        logSizeCallback: (Long) -> Unit,
        logSizesObserver: Ref.ObjectRef<Observer<Resource<LogSizes, LogsError>>>,
        it: Resource<LogSizes, LogsError>
    ) {
        val sizes = it?.getData()
        val error = it.getError()
        if (sizes?.hasSize(LogInfo.LOG_FILE) == true) {
            logSizeCallback(sizes.getSize(LogInfo.LOG_FILE))
            deviceLogsRepository.logsSizesLiveData.removeObserver(logSizesObserver.element!!)
        }
    }

    /**
     * Key for getCallbacks. With keys, the string forms of the keys are joined and hashed, so the
     * same list in the same order always gives the same key, and a repeated request replaces the
     * stored callback. Order matters: ANC then AUTO_SWITCH and AUTO_SWITCH then ANC give different
     * strings and usually different keys.
     */
    private fun getKeyFromGetKeys(getKeys: Array<SettingKey>?): Int {
        if (getKeys == null) {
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

    // ---- joined from BluetoothEngine.3.kt ----

    private const val TAG = BaseConstant.MODULE_PREFIX + ".Engine.BluetoothEngine"
    /**
     * Message code used by getSn. Removing pending messages with this code before sending keeps at
     * most one serial-number delivery queued.
     */
    private const val MSG_GET_SN = 1
    /**
     * Debounce window for serial-number delivery. Each accepted update reschedules delivery 400 ms
     * later, so updates at 0, 100 and 300 ms produce a single delivery at 700 ms that carries the
     * third update.
     */
    private const val getSnDelayMs = 400L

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
        // Holds the de-duplicated result. It is filled on the thread that runs the scheduled task
        // and read by the main-thread coroutine below only after the loop has finished.
        val foundQualcommDeviceList = ArrayList<BluetoothDeviceWithSku>()
        // 取得已連線斷線的藍牙設備
        val disconnectedDeviceList = ConnectedManager.getPreviouslyConnectedRecordList(applicationContext)
        // Each found device takes two separate steps: it may join the result list, and if a stored
        // previous connection has its address with a different name, the stored name is replaced
        // with the advertised one. The rename runs even for devices skipped as duplicates or with
        // no BluetoothDevice.
        deviceList.forEach { foundDevice ->
            val deviceAddress = foundDevice.bluetoothAddress
            // 檢查連接地址，略過空地址及重複的設備
            if (deviceAddress.isNotEmpty() && foundQualcommDeviceList
                    .none { it.bluetoothDevice.address?.contentEquals(deviceAddress) == true }) {
                // Throws NullPointerException when no adapter is available.
                val bluetoothDevice = BluetoothUtils.findBluetoothDevice(
                    BluetoothUtils.getBluetoothAdapter(applicationContext)!!,
                    foundDevice.bluetoothAddress
                )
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
        // When nothing usable was found, checkAfterScanNone supplies a reason, so a permission
        // revoked or Bluetooth switched off during the scan is reported, with UNKNOWN if neither
        // applies; a non-empty result carries no reason.
        GlobalScope.launch(Dispatchers.Main) {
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
    private fun onConnectionResourceChanged(listener: ((Boolean) -> Unit), resource: Resource<*, *>) {
        // A resource with no device or no state is dropped by the elvis return. CONNECTED reaches
        // the listener 300 ms later on the main thread, while DISCONNECTED reaches it at once on
        // the observing thread, so a CONNECTED quickly followed by DISCONNECTED arrives as false
        // and then true.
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
     * 斷開連接
     * */
    fun disconnectRfcommSocket(context: Context) {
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
        // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, so the package check
        // and the listener registration run off the main thread.
        GlobalScope.launch {
            val packageManager = applicationContext.packageManager

            // package name
            if (packageManager.isPackageInstalled(
                    BaseConstant.qcl_dm_err_package_name
                )
            ) {
                // A conflicting package ends the flow before any status or battery listener is
                // registered.
                otaCallback.onUpgradeError(
                    UpgradeError.PSEC_SECURITY_INTERCEPTED,
                    "qcl-dm-error.apk installed(conflict)"
                )
                return@launch
            }

            // 註冊耳機狀態監聽器
            listenConnectionStatusChanged(applicationContext) {
                // Every status update stores connectStatus before the earbud lookups.
                // getLeftEarphone returns null only for ONLY_RIGHT_CONNECTED, and getRightEarphone
                // only for ONLY_LEFT_CONNECTED.
                connectStatus = it
                val left = getLeftEarphone(applicationContext)
                if (left == null) {
                    otaCallback.onUpgradeError(
                        UpgradeError.LEFT_EARPHONE_DISCONNECTED,
                        "The left earphone is not connected."
                    )
                    // Returning here skips the right earbud as well, so only the left error is
                    // reported for that update.
                    return@listenConnectionStatusChanged
                }
                // observeForever keeps the observer with no lifecycle, and every status update
                // adds another one. A null level is skipped; any value is stored and retries
                // onGotUpgradePreStateData, which continues only when both levels and the status
                // are present.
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

    /**
     * Meeting point of the upgrade pre-check, reached from battery observers, status listeners and
     * the timeout. It does nothing until levelL, levelR and connectStatus are all set, then
     * requires both earbuds connected and, when batteryThreshold is given, each level at or above
     * it, before starting the download.
     */
    private fun onGotUpgradePreStateData(
        owner: LifecycleOwner,
        context: Context,
        progressParam: UpgradeProgressMinValue,
        remoteBinUrl: String,
        batteryThreshold: Int?,

        binDownloadCallback: DownloadCallback?,
        downloadResultFilter: DownloadResultFilter?,
        otaCallback: OTACallback?,
    ) {
        // 參數及變數合理檢查
        if (levelL == null || levelR == null) return
        when (connectStatus ?: return) {
            // Only BOTH_CONNECTED continues. A one-sided status reports the missing side and
            // returns, leaving the shared state in place.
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

        // The threshold is inclusive: with batteryThreshold 30, a level of 30 passes and 29 fails.
        // The left earbud is checked first, so when both are low only LEFT_EARPHONE_LOW_POWER is
        // reported.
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


    /**
     * 處理升級進度：同步傳送進度、完成時結束升級、需要確認時 3 秒後送出確認
     * */
    internal fun onUpgradeProgress(
        context: Context,
        info: UpgradeProgress,
        lastTransferProgress: TransferProgress,
        progressParam: UpgradeProgressMinValue,
        cb: OTACallback?,
        upgradeObserver: Observer<Result<UpgradeProgress, UpgradeFail>>,
    ): Any = when (info.type) {
        // STATE and UPLOAD_PROGRESS take one path: COMPLETE finishes the upgrade on the main
        // thread, ABORTED is ignored, and every other state is turned into a percentage for
        // notifyProgressIfNeed.
        UpgradeInfoType.STATE,
        UpgradeInfoType.UPLOAD_PROGRESS -> {
            when (info.state) {
                UpgradeState.COMPLETE -> {
                    GlobalScope.launch(Dispatchers.Main) {
                        onUpgradeCompleted(upgradeObserver, cb)
                    }
                }

                UpgradeState.ABORTED -> {}

                // 傳送進度同步至APP
                else -> notifyProgressIfNeed(
                    when (info.state) {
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
            // Yields Unit so this branch of the expression body returns Unit; the CONFIRMATION
            // branch returns whatever value schedule returns.
            Unit
        }

        // Confirmations are answered automatically: INTERACTIVE_COMMIT when the device offers it,
        // otherwise CONFIRM, sent 3000 ms later through confirmUpgradeWithOption with the
        // confirmation type carried in info.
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
            GaiaClientService.getTaskManager().schedule({
                confirmUpgradeWithOption(context, info, option)
            }, 3000L)
        }

        else -> Unit
    }

    /**
     * Throttles progress callbacks. A value is forwarded only when it exceeds the last reported
     * progress by more than progressParam.step, or lies within 0.1 of 100. With step 5 and last
     * 10, a value of 15 is skipped, 15.5 is forwarded, and 99.95 always is. A drop to 0 on pause
     * or error is never forwarded because the difference is negative.
     */
    private fun notifyProgressIfNeed(
        progress: Double,
        lastTransferProgress: TransferProgress,
        progressParam: UpgradeProgressMinValue,
        otaCallback: OTACallback?,
    ) {
        if (progress - lastTransferProgress.progress > progressParam.step
            || 100 - progress < 0.1
        ) {
            GlobalScope.launch(Dispatchers.Main) {
                notifyUpgradeTransferProgress(otaCallback, progress, lastTransferProgress)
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

    /**
     * Removes the progress observer before telling the caller, so no further progress events reach
     * this flow after onUpgradeComplete.
     */
    private fun onUpgradeCompleted(
        upgradeObserver: Observer<Result<UpgradeProgress, UpgradeFail>>,
        otaCallback: OTACallback?,
    ) {
        Logger.d(TAG, "upgrade completed")
        upgradeRepository.removeObserveUpgrade(upgradeObserver)
        otaCallback?.onUpgradeComplete()
    }
    //</editor-fold>

    /**
     * The left earbud, or null when the last reported status has only the right one connected.
     */
    private fun getLeftEarphone(context: Context): ConnectedEarphone? =
        if (connectStatus == EarphoneConnectionStatus.ONLY_RIGHT_CONNECTED) null
        else ConnectedEarphone(EarbudPosition.LEFT, context)

    /**
     * The right earbud, or null when the last reported status has only the left one connected.
     */
    private fun getRightEarphone(context: Context): ConnectedEarphone? =
        if (connectStatus == EarphoneConnectionStatus.ONLY_LEFT_CONNECTED) null
        else ConnectedEarphone(EarbudPosition.RIGHT, context)

    //<editor-fold desc="Serial Number">
    /**
     * Get the serial numbers of the earbuds
     *
     * @param timeout [Long]
     * @param cb [Function3] left: String?, right: String?, position: EarbudPosition
     * */
    fun getSn(
        applicationContext: Context,
        disconnectedDeviceAdd: String,
        timeout: Long,
        cb: (left: String?, right: String?, position: EarbudPosition) -> Unit,
    ) {
        val what: Int = MSG_GET_SN
        // A random id within the disconnect timer range lets this timeout be cancelled by id
        // later; separate calls usually draw different ids.
        val timerId = Random.nextLong(
            BluetoothEngineConstant.DIS_CONNECT_TIMER_ID_MIN,
            BluetoothEngineConstant.DIS_CONNECT_TIMER_ID_MAX
        )
        // onSnTimeout runs after timeout ms unless the observer below cancels it by timerId.
        GaiaClientService.getTaskManager().execute(
            {
                onSnTimeout(cb)
            }, timeout, timerId
        )
        // The repository gets the same timeout. Its result is cast unchecked to LiveData of
        // DeviceInformation and observed forever, so this observer has no lifecycle owner.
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
                        // Each accepted update replaces any queued delivery with a new one 400 ms
                        // later through _mainHandler and cancels the timeout, so the first
                        // accepted update stops onSnTimeout even while more updates keep arriving.
                        _mainHandler.removeMessages(what)
                        _mainHandler.sendMessageDelayed(Message.obtain().also {
                            it.what = what
                            it.obj = SNObject(info, cb)
                        }, getSnDelayMs)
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
        // Performs the same delivery steps as the getSn observer: drops any queued message with
        // this code, queues a new SNObject 400 ms out, cancels the timer and returns false.
        _mainHandler.removeMessages(what)
        _mainHandler.sendMessageDelayed(Message.obtain().also {
            it.what = what
            it.obj = SNObject(info, cb)
        }, getSnDelayMs)
        GaiaClientService.getTaskManager().cancelScheduled(timerId)
        return false
    }

    /**
     * Timeout result: both serial numbers null and the position LEFT, posted on the main thread.
     */
    private fun onSnTimeout(cb: (left: String?, right: String?, position: EarbudPosition) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            Logger.v("serial number timeout")
            cb.invoke(null, null, EarbudPosition.LEFT)
        }
    }

    //</editor-fold>

    //<editor-fold desc="Setting">
    //</editor-fold>

    //<editor-fold desc="RequestModel">
    fun getRequestModelString(
        context: Context,
        deviceAddress: String,
        requestModel: RequestModel,
        timeout: Long,
        delay: Long,
        cb: Function2<Boolean, String, Unit>,
    ) {
        // listen runs before send, so the repository is already set up for this model's value when
        // the packet goes out.
        upgradeRepository.listen(context, requestModel.value)
        // The send LiveData is observed forever. cb receives each sent flag together with the
        // model name, for example true with LV01.
        upgradeRepository.send(
            context = context,
            deviceAddress = deviceAddress,
            packetModel = requestModel,
            timeout = timeout,
            delay = delay
        ).observeForever(Observer { sent -> cb(sent, requestModel.name) })
    }
    //</editor-fold>

    // ---- joined from BluetoothEngine.4.kt ----

    // Runs when scanning times out: reports failure unless an auto-connect is already under way
    internal fun scanDeviceAndConnectIfPossibleLambda3(
        applicationContext: Context,
        alreadyToAutoConnect: Ref.BooleanRef,
        connectResult: Ref.IntRef,
        foundDeviceList: List<BluetoothDeviceWithSku>,
        callback: (Boolean, Boolean, String?, String?, String?, ByteArray?, List<BluetoothDeviceWithSku>?, ScanErrorReason?) -> Unit,
        connectDeviceName: Ref.ObjectRef<String?>,
        deviceProductId: Ref.ObjectRef<ByteArray?>
    ) {
        // Scanning stops in both branches, whether or not an auto-connect is under way.
        stopScanDevice(applicationContext)
        if (!alreadyToAutoConnect.element) {
            GlobalScope.launch(Dispatchers.Main) {
                val reason = if (foundDeviceList.isEmpty()) checkAfterScanNone(applicationContext) else null
                // Values by position: false for result and reconnected, a fixed message in addr,
                // the chosen device name in serial, null for adaptivePlayStatus, the product id in
                // volumeTrimGain, then the found list and the reason.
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
        // runOnMain moves the timeout continuation to the main thread before the shared pre-check
        // state is written.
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

    /**
     * Fills the shared state with levels of 0 and ONLY_RIGHT_CONNECTED, so
     * onGotUpgradePreStateData passes its null checks and then reports LEFT_EARPHONE_DISCONNECTED;
     * after a timeout the download does not start.
     */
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
    internal fun startUpgradeFromRemoteOTAFileLambda14(
        batteryListener: Ref.ObjectRef<GemoNewProtocolRepository.BatteryLevelListener?>,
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
        // Clears the Ref through which the listener was registered and stores both levels. It
        // returns true on every path.
        batteryListener.element = null
        levelL = left
        levelR = right
        // Continues only when the status has already arrived; otherwise the status listener
        // continues once it comes. Cancelling the 5000 ms timeout keeps the fallback from running
        // after real data.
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
    internal fun startUpgradeFromRemoteOTAFileLambda15(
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
        // Any status other than the three connected values, null included, maps to null, which
        // keeps onGotUpgradePreStateData waiting.
        connectStatus = when (status) {
            ConnectionStatus.LEFT_CONNECTED -> EarphoneConnectionStatus.ONLY_LEFT_CONNECTED
            ConnectionStatus.RIGHT_CONNECTED -> EarphoneConnectionStatus.ONLY_RIGHT_CONNECTED
            ConnectionStatus.BOTH_CONNECTED -> EarphoneConnectionStatus.BOTH_CONNECTED
            else -> null
        }
        // Mirror of the battery path: continues only when both levels are already known, and
        // cancels the fallback timeout first.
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

    /**
     * During the download phase an abort only stops DownloadEngine and raises shouldAbortUpgrade;
     * otherwise it goes to the device upgrade in the repository.
     */
    override fun abortUpgrade(context: Context) {
        if (downloading) {
            shouldAbortUpgrade = true
            DownloadEngine.stopDownload()
        } else
            upgradeRepository.abortUpgrade(context)
    }

    /**
     * Also called by disconnectDevice and after a successful factory reset.
     */
    override fun cancelAutoReconnect() {
        GaiaClientService.releaseReconnect()
    }

    /**
     * Asks the earbud for its product id and reports whether it fits the model. For LV01 the
     * request goes out after 500 ms, and false is reported after 5000 ms if no id came. For LV02
     * only a warning is logged and no request is sent.
     */
    override fun checkProductID(
        applicationContext: Context,
        requestModel: RequestModel,
        callback: (Boolean) -> Unit
    ) {
        val timeoutId = Ref.LongRef()
        val timeoutSch = Runnable { checkProductIdTimeout(callback) }
        gemoNewProtocolRepository.setProductIdListener { productId ->
            checkProductIdResult(requestModel, timeoutId, callback, productId)
        }
        when (requestModel) {
            RequestModel.LV01 -> {
                GaiaClientService.getTaskManager().schedule({ checkProductIdFetch(applicationContext) },500)
                timeoutId.element = GaiaClientService.getTaskManager().schedule(timeoutSch, 5000)
            }
            RequestModel.LV02 -> {
                Log.w("UNSUPPORT", "not support lv02 product id")
            }
            else -> {}
        }
    }

    override fun clearConnectionStatusListener(applicationContext: Context) {
        this.listenedStatusForSn = false
        gemoNewProtocolRepository.clearConnectionStatusListener()
    }

    override fun clearPreviousConnectedRecords(context: Context) {
        ConnectedManager.clearConnectedRecord(context)
    }

    /**
     * Connect flow: a 10000 ms timeout is scheduled, the Gaia version triggers the product id step
     * in connectDeviceRequest, and onConnectProductIdReceived finishes it. The LiveData observer
     * reports a disconnect after CONNECTING as failure. All per-attempt state lives in Ref holders
     * captured by these lambdas.
     */
    override fun connectDevice(
        applicationContext: Context,
        deviceName: String,
        deviceAddress: String,
        requestModel: RequestModel,
        owner: LifecycleOwner,
        callback: (Boolean, String, ByteArray?) -> Unit,
    ) {
        if (!hasInit) initOnApplicationCreate(applicationContext)

        val connectionData = Ref.ObjectRef<LiveData<Result<Device, BluetoothStatus>>>()
        val timeoutId = Ref.LongRef()

        val hasReceiveConnecting = Ref.BooleanRef()

        val connectionObserver =
            Observer<Result<Device, BluetoothStatus>> { result ->
                onConnectProgress(hasReceiveConnecting, callback, timeoutId, result)
            }

        val timeoutSch = Runnable { onConnectTimeout(callback, connectionData, connectionObserver) }

        // The timeout is scheduled before connect is called, so its id already exists for every
        // cancel path that follows.
        timeoutId.element = GaiaClientService.getTaskManager().schedule(timeoutSch, 10000)
        // The version listener is installed before connecting, so an early version event is not
        // missed; it starts the product id step.
        gemoNewProtocolRepository.setOnGotGaiaVersionListener { i ->
            connectDeviceRequest(
                requestModel,
                callback,
                applicationContext,
                deviceName,
                deviceAddress,
                timeoutId,
                i
            )
        }
        GaiaClientService.resetTransportManager()
        Logger.v("xxx connect start")
        connectionData.element = connectionRepository.connect(
            applicationContext,
            Device(
                deviceName,
                deviceAddress
            )
        )

        // Observed with owner, so the observer ends with the owner's lifecycle; among the shown
        // paths, only the timeout path removes it explicitly.
        connectionData.element.observe(owner, connectionObserver)

    }

    override fun disconnectDevice(applicationContext: Context) {
        connectionRepository.disconnect(applicationContext)
        cancelAutoReconnect()
        connectionRepository.device?.state
    }

    /**
     * Asks XXPermissions for MANAGE_EXTERNAL_STORAGE first; the download itself starts in
     * onStoragePermissionResult.
     */
    override fun downloadDeviceLogToPhone(
        applicationContext: Context,
        owner: LifecycleOwner,
        cancelSignal: CancellationSignal,
        callback: (DownloadLogState, Double?, String?) -> Unit,
    ) {
        XXPermissions.with(applicationContext).permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .request { permissions, allGranted ->
                onStoragePermissionResult(cancelSignal, owner, applicationContext, callback, permissions, allGranted)
            }
    }

    /**
     * Starts two independent IO coroutines, a launcher that reports to callback and a checker
     * given the serial number and current version; nothing orders one against the other.
     */
    override fun fetchAvailableUpdateFOTA(
        macAddress: String,
        serialNumber: String,
        currentVersion: String,
        callback: FOTAConfigCallback
    ) {
        val fota = FotaManager.getInstance()
        GlobalScope.launch(Dispatchers.IO) { FetchAvailableUpdateFotaLauncher(fota, macAddress, callback).start(this) }

        GlobalScope.launch(Dispatchers.IO) { FetchAvailableUpdateFotaChecker(fota, macAddress, serialNumber, currentVersion).check() }

    }

    override fun getConnectionStatus(
        applicationContext: Context,
        owner: LifecycleOwner,
        cb: (EarphoneConnectionStatus) -> Unit,
    ) {
        // The listener is added before the status is requested, so the reply reaches cb; each call
        // adds another listener.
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
        // A null key means a full read and is passed on as a null key array.
        getCurrentValues(context, requestModel, if (key == null) null else arrayOf(key), callback)
    }


    // ---- joined from BluetoothEngine.5.kt ----

    override fun getCurrentValues(
        context: Context,
        requestModel: RequestModel,
        getKeys: Array<SettingKey>?,
        callback: SettingCallback.GotCurrentValueCallback?
    ) {
        Logger.v("getCurrentValues")

        if (!hasInit) {
            initOnApplicationCreate(context)
        }
        // callback is stored under getKeyFromGetKeys, so a repeated request for the same key list
        // replaces the stored callback. A null callback registers nothing.
        if (callback != null) {
            getCallbacks[getKeyFromGetKeys(getKeys)] = callback
        }
        // A new listener is installed on every call and routes every answer through the shared
        // getCallback and setCallback dispatchers, so any waiting callback may also see values
        // another call requested.
        val settingListenerImpl = SettingListenerImpl(
            context,
            getCallback,
            setCallback
        )
        gemoNewProtocolRepository.setSettingListener(settingListenerImpl)
        // With no keys, LV01 reads the SKU from the serial number and fetches all data, while LV02
        // requests nothing.
        if (getKeys == null) {
            when (requestModel) {
                RequestModel.LV01 -> {
                    getSkuFromSerialNumber(context, callback)
                    gemoNewProtocolRepository.fetchData(context)
                }

                RequestModel.LV02 -> {}
            }
        } else {
            // Each key sends its own request. LV01 logs keys it cannot read, and LV02 handles only
            // ANC.
            getKeys.forEach {

                when (requestModel) {
                    RequestModel.LV01 -> {
                        when (it) {
                            SettingKey.ANC -> {
                                gemoNewProtocolRepository.getWorldVolume(context)
                            }

                            SettingKey.AUTO_OFF_TIMER -> {
                                gemoNewProtocolRepository.getAutoOff(context)
                            }

                            SettingKey.IN_EAR_DETECTION -> {
                                gemoNewProtocolRepository.getInEarDetection(context)
                            }

                            SettingKey.FIND_DEVICE_TONE -> {
                                gemoNewProtocolRepository.getFindDeviceToneState(context)
                            }

                            SettingKey.CONNECTED_DEVICES -> {
                                gemoNewProtocolRepository.getConnectedDevices(context)
                            }

                            SettingKey.SKU_NUMBER -> {
                                getSkuFromSerialNumber(context, callback)
                            }

                            SettingKey.AUTO_SWITCH -> {
                                gemoNewProtocolRepository.getAutoSwitch(context)
                            }

                            SettingKey.PAIRING_MODE_DURATION -> {
                                gemoNewProtocolRepository.getPairingDuration(context)
                            }

                            SettingKey.THIS_DEVICE -> {
                                gemoNewProtocolRepository.getThisDevice(context)
                            }

                            SettingKey.INTERFACE_SOUND -> {
                                gemoNewProtocolRepository.getInterfaceSound(context)
                            }

                            else -> {
                                Logger.w("Can't get this key $it")
                            }
                        }
                    }

                    RequestModel.LV02 -> {
                        when (it) {
                            SettingKey.ANC -> {
                                gemoNewProtocolRepository.p16_getWorldVolume(context)
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }

    override fun getDeviceFirmwareVersion(
        applicationContext: Context,
        owner: LifecycleOwner,
        cb: (version: String) -> Unit
    ) {
        // Falls back to an empty version if the device does not answer within 5 seconds.
        val schedule = GaiaClientService.getTaskManager().schedule({
            cb("")
        }, AppConfigUtil.GET_FIRMWARE_VERSION_TIMEOUT)
        // The listener cancels the timeout, removes itself and reports the application version, or
        // an empty string when none is present. A failing removal is printed and does not stop the
        // report.
        val versionListener = object : DeviceInformationRepositoryData.VersionListener {
            override fun onVersionChanged(versions: Versions?): Boolean {
                GaiaClientService.getTaskManager().cancelScheduled(schedule)
                runCatching {
                    deviceInfoRepository.removeObserverVersions(this)
                }.onFailure { it.printStackTrace() }
                cb(versions?.application ?: "")
                return true
            }
        }
        // The listener is registered before the fetch, so the answer cannot arrive unobserved.
        deviceInfoRepository.observeVersions(versionListener)
        deviceInfoRepository.fetchDeviceInfo(applicationContext, DeviceInfo.APPLICATION_VERSION)
    }

    override fun getDeviceLogInfo(
        applicationContext: Context,
        owner: LifecycleOwner,
        logSizeCallback: (Long) -> Unit
    ) {
        // Reports the sum of all present log sizes on DATA, or 0 on ERROR, then removes itself.
        // Other resource types return early and keep the observer registered.
        val deviceLogsObserver = object : Observer<Resource<LogSizes, LogsError>> {
            override fun onChanged(t: Resource<LogSizes, LogsError>) {
                when (t.getType()) {
                    ResourceType.DATA -> {
                        // On DATA the sizes must be present, or this throws
                        // NullPointerException. The sizes are summed, e.g. logs of 100 and 250 give
                        // 350.
                        val logsSize = t.getData()!!
                        var totalSize = 0L
                        LogInfo.values().forEach {
                            if (logsSize.hasSize(it)) totalSize += logsSize.getSize(it)
                        }
                        logSizeCallback(totalSize)
                    }

                    ResourceType.ERROR -> {
                        logSizeCallback(0L)
                    }

                    else -> {
                        return
                    }
                }
                runCatching {
                    deviceLogsRepository.getLogsSizesLiveData().removeObserver(this)
                }.onFailure { it.printStackTrace() }
            }
        }
        deviceLogsRepository.getLogsSizesLiveData()
            .observe(owner, deviceLogsObserver)
        deviceLogsRepository.fetchLogSizes(applicationContext)
    }

    override fun getEarphoneSerialNumber(
        applicationContext: Context,
        owner: LifecycleOwner?,
        cb: (serialNumber: String?, sku: String?, earpods: EarbudPosition) -> Unit
    ) {
        // Uses the transport-based getSn overload and forwards its three values unchanged.
        getSn(applicationContext, owner) { serialNumber, sku, earpods ->
            cb(serialNumber, sku, earpods)
        }
    }

    /**
     * When the current device is CONNECTED, the first stored record with its address is marked
     * connected. Other records keep whatever flag they were loaded with.
     */
    override fun getPreviousConnectedDeviceList(context: Context): List<PreviousConnectedDevice> {
        val previouslyConnectedRecordList =
            ConnectedManager.getPreviouslyConnectedRecordList(context)
        val device = connectionRepository.getDevice()
        val address = device?.bluetoothAddress ?: ""
        if (connectionRepository.getDevice()
                ?.getState() == ConnectionState.CONNECTED
        ) {
            previouslyConnectedRecordList.find {
                it.deviceMacAddress.contentEquals(address)
            }?.run {
                this.connected = true
            }
        }
        return previouslyConnectedRecordList
    }

    override fun getUpgradeConfigXml(
        owner: LifecycleOwner,
        context: Context,
        xmlUrl: String,
        callback: UpgradeXmlCallback?
    ) {
        // The XML goes to a fixed file name in the same upgrade folder the remote OTA binary uses.
        val xmlFileDir = File(FileUtil.getStoreDir(context), "upgrade").path
        val xmlFileName = "new_update.xml"
        DownloadEngine.download(
            xmlUrl,
            xmlFileDir,
            xmlFileName,
            UpgradeConfigXmlDownloadCallback(xmlFileDir, xmlFileName, callback)
        )
    }

    /**
     * Opens the device-id transport and reacts to its states. CONNECTED reads the serial numbers;
     * a connect error, a connect success or DISCONNECTED report empty strings with UNKNOWN
     * position. When the repository supplies no transport, nothing runs and callback is not
     * called.
     */
    private fun getSn(
        context: Context,
        owner: LifecycleOwner?,
        callback: (String?, String?, EarbudPosition) -> Unit
    ) {
        (deviceInfoRepository.getDeviceIdTransport(context))?.connect(context, object :
            TransportConnectionCallback {

            override fun onConnectError(error: GaiaError?) {
                callback.invoke("", "", EarbudPosition.UNKNOWN)
            }

            override fun onConnectSuccess(transport: ConnectionTransport?) {
                callback.invoke("", "", EarbudPosition.UNKNOWN)
            }

            override fun onConnectionStateChanged(connectionState: ConnectionState?) {
                when (connectionState) {
                    ConnectionState.CONNECTING -> {}
                    ConnectionState.CONNECTED -> {
                        getDeviceSerialNumber(context, owner, callback)
                    }

                    ConnectionState.DISCONNECTED -> callback.invoke(
                        "",
                        "",
                        EarbudPosition.UNKNOWN
                    )

                    ConnectionState.DISCONNECTING -> {}
                    else -> {}
                }
            }
        })
    }

    /**
     * Reads the serial numbers of the current device, waiting as long as the repository does
     * (10 s); without a current device both are reported null.
     */
    private fun getDeviceSerialNumber(
        context: Context,
        owner: LifecycleOwner?,
        callback: (String?, String?, EarbudPosition) -> Unit
    ) {
        val address = getCurrentDeviceMacAddr()
        if (address == null) {
            callback.invoke(null, null, EarbudPosition.UNKNOWN)
            return
        }
        getSn(context, address, 10_000L, callback)
    }

    override fun getUpgradeUrlForDev(deviceId: DeviceID): String {
        return AppConfigUtil.findDeviceModelByDeviceId(deviceId).otaXmlUrlForDev()
    }

    override fun getUpgradeUrlForProd(deviceId: DeviceID): String {
        return AppConfigUtil.findDeviceModelByDeviceId(deviceId).otaXmlUrl()
    }

    /**
     * Order matters: repositories are fetched, the Gaia service is prepared and both vendors
     * registered, the repositories are initialised, the connection subscriber is subscribed,
     * hasInit is set, and then FOTA and the launcher start. upgradeRepository is built from
     * deviceInfoRepository, which must be assigned first. A second call reassigns every field and
     * subscribes a new ConnectionStateListener.
     */
    override fun initOnApplicationCreate(context: Context) {

        mContext = context
        discoveryRepository = DiscoveryRepositoryImpl.getInstance()
        featuresRepository = FeaturesRepositoryImpl.getInstance()
        connectionRepository = ConnectionRepositoryImpl.getInstance()
        deviceInfoRepository = DeviceInformationRepositoryImpl.getInstance()
        upgradeRepository = UpgradeRepositoryImpl.getInstance(deviceInfoRepository)

        systemRepository = SystemRepositoryImpl.getInstance()
        deviceLogsRepository = DeviceLogsRepositoryImpl.getInstance()
        gemoNewProtocolRepository = GemoNewProtocolRepository.getInstance()

        GaiaClientService.prepare(context)
        GaiaClientService.registerVendor(QTILV3GemoVendor(GaiaClientService.getPublicationManager(), GaiaClientService.getSender(), UpgradeHelper()))
        GaiaClientService.registerVendor(MyRawVendor(GaiaClientService.getSender(), GaiaClientService.getPublicationManager()))

        featuresRepository.init()
        deviceInfoRepository.init()
        upgradeRepository.init()
        systemRepository.init(context)
        deviceLogsRepository.init()
        gemoNewProtocolRepository.init()

        connectionSubscriber = ConnectionStateListener(context)

        GaiaClientService.getPublicationManager().subscribe(connectionSubscriber)

        // hasInit is set before FotaManager and AppLauncher start, so an exception from either
        // leaves the engine marked as initialised.
        hasInit = true

        FotaManager.init(context.cacheDir)
        FotaManager.getInstance()
        AppLauncher.start(koinApp, context)
    }

    override fun listenConnectionStatusChanged(
        applicationContext: Context,
        cb: (status: EarphoneConnectionStatus) -> Unit
    ) {
        // A null status is dropped without calling cb. The lambda always returns true.
        gemoNewProtocolRepository.addConnectionStatusListener {
            // Only the three connected values reach cb; any other status is dropped as well.
            it?.run {
                when (this) {
                    ConnectionStatus.LEFT_CONNECTED -> {
                        cb(EarphoneConnectionStatus.ONLY_LEFT_CONNECTED)
                    }

                    ConnectionStatus.RIGHT_CONNECTED -> {
                        cb(EarphoneConnectionStatus.ONLY_RIGHT_CONNECTED)
                    }

                    ConnectionStatus.BOTH_CONNECTED -> {
                        cb(EarphoneConnectionStatus.BOTH_CONNECTED)
                    }
                }
            }
            true
        }
    }

    /**
     * Switches this app's logger and both library loggers to the same setting.
     */
    override fun loggable(loggable: Boolean) {
        Logger.setIsDebug(loggable)
        com.qualcomm.qti.gaiaclient.core.utils.Logger.loggable = loggable
        com.qualcomm.qti.libraries.upgrade.utils.Logger.loggable = loggable
    }


    // ---- joined from BluetoothEngine.6.kt ----

    override fun registerBatteryLevelListener(
        context: Context,
        requestModel: RequestModel,
        listener: GemoNewProtocolRepository.BatteryLevelListener
    ) {
        Logger.v("registerBatteryLevelListenerregisterBatteryLevelListenerregisterBatteryLevelListenerregisterBatteryLevelListenerregisterBatteryLevelListenerregisterBatteryLevelListener")
        if (!hasInit) {
            initOnApplicationCreate(context)
        }
        // Only LV01 requests the level right away; for other models the listener is added and
        // waits for a report.
        when(requestModel) {
            RequestModel.LV01 -> {
                GemoNewProtocolRepository.getInstance().getBatteryLevel(context)
            }
            else -> {
            }
        }
        gemoNewProtocolRepository.addBatteryLevelListener(listener)
    }

    /**
     * Observes the connected device for the owner's lifecycle; unregisterConnectionListener
     * removes it again by owner.
     */
    override fun registerConnectionListener(
        owner: LifecycleOwner,
        listener: (Boolean) -> Unit
    ) {
        connectionRepository.observeConnectedDevice(
            owner
        ) { resource ->
            onConnectionResourceChanged(
               listener,
                resource
            )
        }
    }

    override fun registerWorldVolumeNotification(cb: SettingCallback.GotCurrentValueCallback) {
        // A list, not a set: adding the same callback twice makes it receive every notice twice.
        worldVolumeReceivers.add(cb)
    }

    /**
     * Clears the Context, unsubscribes the subscriber, releases the Gaia service and clears
     * hasInit, so the next lazy entry point initialises again. The repository fields keep their
     * old instances until then.
     */
    override fun releaseOnApplicationTerminate(context: Context) {
        mContext = null
        GaiaClientService.getPublicationManager().unsubscribe(connectionSubscriber)
        GaiaClientService.release(context)
        hasInit = false
    }

    override fun removePreviousConnectedRecordByMacAddr(context: Context, macAddress: String) {
        ConnectedManager.removeRecordByAddr(context, macAddress)
    }

    override fun resetRepositories(context: Context, withUpgrade: Boolean) {
        deviceInfoRepository.reset()
        featuresRepository.reset()
        deviceLogsRepository.reset(context)
        // Upgrade state is reset only on request, so an upgrade in progress can outlive a reset of
        // the other repositories.
        if (withUpgrade) {
            upgradeRepository.reset()
        }
    }

    /**
     * Scan flow: preconditions are checked, a collector that appends to foundDeviceList is
     * installed, discovery starts, and after delay ms finishScan stops discovery and reports the
     * de-duplicated list. onScanStarted is sent even when the checks then fail.
     */
    override fun scanDevice(
        applicationContext: Context,
        delay: Long,
        listener: ScanCallback
    ) {
        connectionRepository.getDevice()
        if (!hasInit) initOnApplicationCreate(applicationContext)
        val foundDeviceList = mutableListOf<FoundDevice>()
        listener.onScanStarted()

        val isBeforeScanAvailable = checkBeforeScanAvailable(applicationContext, ScanFinishedCallback(listener))
        if (!isBeforeScanAvailable) return

        (discoveryRepository as DiscoveryRepositoryImpl).setDiscoveryListener(
            FoundDeviceCollector(foundDeviceList)
        )
        Log.v("GEMO_SCAN", "startScanProcess")
        discoveryRepository.refreshDevices(applicationContext)
        // No id is kept for this task, so nothing shown here can cancel the end of scan.
        GaiaClientService.getTaskManager().schedule(Runnable {
            finishScan(
                applicationContext,
                foundDeviceList,
                listener
            )
        }, delay)
    }

    override fun scanDeviceAndConnectIfPossible(
        applicationContext: Context,
        delay: Long,
        owner: LifecycleOwner,
        callback: (
            result: Boolean,
            reconnected: Boolean,
            addr: String?,
            serial: String?,
            adaptivePlayStatus: String?,
            volumeTrimGain: ByteArray?,
            scannedDeviceList: List<BluetoothDeviceWithSku>?,
            errorCode: ScanErrorReason?
        ) -> Unit
    ) {
        // The Ref holders let ScanAndConnectListener and UpgradeStartTask share the same found
        // list, flags, address, product bytes and scanner task id.
        Logger.v("scanDeviceAndConnectIfPossible")
        if (!hasInit) initOnApplicationCreate(applicationContext)
        val isBeforeScanAvailable = checkBeforeScanAvailable(applicationContext, ScanErrorCallback(callback))
        if (!isBeforeScanAvailable) return
        val foundDeviceList = mutableListOf<BluetoothDeviceWithSku>()
        val isConnectedButNotReturned = Ref.BooleanRef()
        val isFinished = Ref.IntRef()
        val addr = Ref.ObjectRef<String?>()
        val serial = Ref.ObjectRef<ByteArray?>()
        val scanner = Ref.LongRef()
        val upgradeStartTask = UpgradeStartTask(
            applicationContext,
            isConnectedButNotReturned,
            isFinished,
            foundDeviceList,
            callback,
            addr,
            serial
        )
        val discoveryListener = ScanAndConnectListener(
            applicationContext,
            foundDeviceList,
            isConnectedButNotReturned,
            owner,
            addr,
            serial,
            isFinished,
            scanner,
            callback
        )
        (discoveryRepository as DiscoveryRepositoryImpl).setDiscoveryListener(
            discoveryListener
        )
        discoveryRepository.refreshDevices(applicationContext)
        // scanner is filled after the listener is built; the listener reads the task id through
        // the shared Ref.
        scanner.element = GaiaClientService.getTaskManager().schedule(upgradeStartTask, delay)

    }

    /**
     * Registers callback for the answer, installs a new SettingListenerImpl, then sends the single
     * request that matches the model and key. A key that a model does not handle sends nothing,
     * and the callback stays registered.
     */
    override fun setValueByKey(
        context: Context,
        requestModel: RequestModel,
        setKey: SettingKey,
        setValue: SettingValue,
        callback: SettingCallback.ChangeSettingValueCallback
    ) {
        if (!hasInit) initOnApplicationCreate(context)
        // Same monitor the setCallback dispatcher holds while it iterates.
        synchronized(discoveryRepository) {
            setCallbacks.add(callback)
        }
        val tempSettingsListener = SettingListenerImpl(context, getCallback, setCallback)
        when(requestModel) {
            RequestModel.LV01 -> {
                gemoNewProtocolRepository.setSettingListener(tempSettingsListener)
                when(setKey) {
                    SettingKey.ANC -> {
                        // A value of the wrong class for the key throws ClassCastException, for
                        // example an AutoOffValue passed with ANC.
                        val ancInfo = ValueConverter.ancValueToAncInfo(setValue as AncValue)
                        val worldVolumeInfo = ancInfo.component1()
                        val volumeOffset = ancInfo.component2()
                        gemoNewProtocolRepository.setWorldVolume(context, worldVolumeInfo, volumeOffset)
                    }
                    SettingKey.AUTO_OFF_TIMER -> {
                        val autoOffValue = ValueConverter.autoOffValueToAutoOffInfo(setValue as AutoOffValue)
                        gemoNewProtocolRepository.setAutoOffTimer(context, autoOffValue)
                    }
                    SettingKey.IN_EAR_DETECTION -> {
                        val inEarDetection = (setValue as InEarDetectionValue).value
                        gemoNewProtocolRepository.setInEarDetection(context, inEarDetection)
                    }
                    SettingKey.FIND_DEVICE_TONE -> {
                        val findDeviceToneEnable = (setValue as FindDeviceToneEnableValue).value
                        gemoNewProtocolRepository.setFindDeviceToneEnable(context, findDeviceToneEnable)
                    }
                    SettingKey.CONNECTED_DEVICES -> {
                        val value = setValue as ConnectedDeviceSetValue
                        gemoNewProtocolRepository.setConnectedDeviceInfo(context, value.isPaired, value.isRemove, value.enable, value.macAddress)
                    }
                    SettingKey.AUTO_SWITCH -> {
                        gemoNewProtocolRepository.setAutoSwitch(context, (setValue as AutoSwitchValue).value)
                    }
                    SettingKey.PAIRING_MODE_DURATION -> {
                        gemoNewProtocolRepository.setPairingModeDuration(context, (setValue as PairingModeDuration).duration)
                    }
                    SettingKey.INTERFACE_SOUND -> {
                        gemoNewProtocolRepository.setInterfaceSound(context, (setValue as InterfaceSoundValue).value)
                    }
                    SettingKey.DEVICE_NAME -> {
                        gemoNewProtocolRepository.setDeviceName(context, (setValue as DeviceName).name)
                    }
                    SettingKey.START_PAIRING -> {
                        gemoNewProtocolRepository.startPairing(context)
                    }
                    SettingKey.FACTORY_RESET -> {
                        gemoNewProtocolRepository.factoryReset(context)
                    }
                    SettingKey.SET_SERIAL_NUMBER -> {
                        val serialNumber = (setValue as SerialNumberValue).serialNumber
                        gemoNewProtocolRepository.setSerialNumber(context, serialNumber)
                    }
                    else -> {
                    }
                }
            }
            RequestModel.LV02 -> {
                gemoNewProtocolRepository.setSettingListener(tempSettingsListener)
                when(setKey) {
                    SettingKey.ANC -> {
                        val ancInfo = ValueConverter.ancValueToAncInfo(setValue as AncValue)
                        val worldVolumeInfo = ancInfo.component1()
                        val volumeOffset = ancInfo.component2()
                        gemoNewProtocolRepository.p16_setWorldVolume(context, worldVolumeInfo, volumeOffset)
                    }
                    SettingKey.SET_SERIAL_NUMBER -> {
                        val serialNumber = (setValue as SerialNumberValue).serialNumber
                        gemoNewProtocolRepository.p16_setSerialNumber(context, serialNumber)
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun startUpgrade(
        owner: LifecycleOwner,
        context: Context,
        progressParam: UpgradeProgressMinValue,
        otaFile: File,
        callback: OTACallback?
    ) {
        // Turns the file into a file Uri and continues with the Uri overload.
        val uri = Uri.fromFile(otaFile)
        startUpgrade(
            owner,
            context,
            progressParam,
            uri,
            callback
        )
    }

    // ---- joined from BluetoothEngine.7.kt ----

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
        // Continue with fallback values if no battery level or status arrives in time
        val task = Ref.LongRef()
        // The timeout is scheduled before any listener is registered, so a battery or status reply
        // that never comes still leads on to the upgrade pre-check after 5000 ms.
        task.element = GaiaClientService.getTaskManager().schedule({
            startUpgradeFromRemoteOTAFileLambda13(
                owner,
                context,
                progressParam,
                remoteBinUrl,
                batteryThreshold,
                binDownloadCallback,
                downloadResultFilter,
                otaCallback
            )
        }, 5000)

        // The shared pre-check state is cleared after the timeout is scheduled and before any
        // listener is added, so values left from an earlier flow cannot satisfy this one.
        levelL = null
        levelR = null
        connectStatus = null

        val obs = Ref.ObjectRef<GemoNewProtocolRepository.BatteryLevelListener?>()
        // The listener receives its own Ref so it can clear that reference once the levels arrive.
        obs.element = RemoteOtaBatteryListener(
            obs,
            task,
            owner,
            context,
            progressParam,
            remoteBinUrl,
            batteryThreshold,
            binDownloadCallback,
            downloadResultFilter,
            otaCallback
        )
        // Always registered as LV01, which also sends a battery request right away.
        registerBatteryLevelListener(
            context,
            RequestModel.LV01,
            obs.element!!
        )

        // The status listener is added, then the status is requested; whichever of battery or
        // status completes second moves the flow on.
        gemoNewProtocolRepository.addConnectionStatusListener(
            UpgradeConnectionStatusListener(
                task,
                owner,
                context,
                progressParam,
                remoteBinUrl,
                batteryThreshold,
                binDownloadCallback,
                downloadResultFilter,
                otaCallback
            )
        )
        gemoNewProtocolRepository.getConnectionStatus(context)
    }


    override fun stopScanDevice(applicationContext: Context) {
        // Uses the repository instance directly rather than the lateinit field, so this works
        // before initOnApplicationCreate has run.
        DiscoveryRepositoryImpl.getInstance().stopDiscovery(applicationContext)
    }

    override fun unregisterBatteryLevelListener(listener: GemoNewProtocolRepository.BatteryLevelListener) {
        gemoNewProtocolRepository.removeBatteryListener(listener)
    }

    override fun unregisterConnectionListener(owner: LifecycleOwner) {
        connectionRepository.removeObserveConnectedDevice(owner)
    }

    override fun unregisterWorldVolumeNotification(cb: SettingCallback.GotCurrentValueCallback) {
        // Removes only the first occurrence of the callback.
        worldVolumeReceivers.remove(cb)
    }

    // For Widget

    fun widgetObserveConnection(owner: LifecycleOwner, listener: (Boolean) -> Unit) {
        connectionRepository.observeConnectedDevice(owner, WidgetConnectionObserver(listener))
    }

    /**
     * Mirrors onConnectionResourceChanged with the threads swapped: CONNECTED waits 300 ms on the
     * main thread and then calls listener on an IO thread, while DISCONNECTED calls it at once on
     * the observing thread. Other states return without calling.
     */
    class WidgetConnectionObserver(
        val listener: (Boolean) -> Unit
    ) : Observer<Resource<Device, BluetoothStatus>> {
        override fun onChanged(p: Resource<Device, BluetoothStatus>) {
            when (p.data?.state) {
                ConnectionState.CONNECTED -> {
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(300)
                        GlobalScope.launch(Dispatchers.IO) {
                            listener(true)
                        }
                    }
                }

                ConnectionState.DISCONNECTED -> listener(false)
                else -> return
            }
        }
    }

    /**
     * Connection status listener of the remote OTA flow: each status is handed to
     * startUpgradeFromRemoteOTAFileLambda15, whose Boolean goes back to the repository unchanged.
     */
    private class UpgradeConnectionStatusListener(
        private val taskRef: Ref.LongRef,
        private val owner: LifecycleOwner,
        private val context: Context,
        private val progress: UpgradeProgressMinValue,
        private val otaUrl: String,
        private val limitBattery: Int?,
        private val callback: DownloadCallback?,
        private val check: DownloadResultFilter?,
        private val ota: OTACallback?,
    ) : GemoNewProtocolRepository.ConnectStatusListener {
        override fun onGotConnectionStatus(status: ConnectionStatus?): Boolean {
            return startUpgradeFromRemoteOTAFileLambda15(
                taskRef,
                owner,
                context,
                progress,
                otaUrl,
                limitBattery,
                callback,
                check,
                ota,
                status
            )
        }
    }

    override fun startUpgrade(
        owner: LifecycleOwner,
        context: Context,
        progressParam: UpgradeProgressMinValue,
        otaFile: Uri,
        callback: OTACallback?

    ) {
        // Upgrade state is reset first, then the upgrade starts, then StartUpgradeObserver is
        // attached and onUpgradeStart is reported.
        upgradeRepository.reset()
        // The observer is placed in its own Ref before it is passed to the repository, so it can
        // refer to that instance later.
        val obs = Ref.ObjectRef<Observer<Result<UpgradeProgress, UpgradeFail>>>()
        obs.element = StartUpgradeObserver(obs, callback, context, progressParam)

        var updateOptions = UpdateOptions(otaFile, false, false, true, 837)
        upgradeRepository.startUpgrade(context, true, updateOptions)
        upgradeRepository.observeUpgrade(obs.element)
        callback?.onUpgradeStart()
    }

    /**
     * Payload of _mainHandler messages: the device information and the callback that should
     * receive it.
     */
    internal data class SNObject(
        val info: DeviceInformation,
        val cb: ((serialNumber: String?, cardData: String?, updatedPosition: EarbudPosition) -> Unit)
    )

    // ---- joined from BluetoothEngine.8.kt ----

    /**
     * GemoNewProtocolRepository.SettingListener 实现，将 GAIA 层的回调转换为
     * 统一的 [SettingCallback.GotCurrentValueCallback] / [SettingCallback.ChangeSettingValueCallback]
     */
    private class SettingListenerImpl(
        val context: Context,
        val getCallback: SettingCallback.GotCurrentValueCallback?,
        var setCallback: SettingCallback.ChangeSettingValueCallback?,
        var connectionStatusCallback: ConnectionStatusCallback? = null
    ) : GemoNewProtocolRepository.SettingListener {
        override fun onGotSkuNumberBytes(skuNumber: ByteArray?) {
            // A null SKU is reported as an empty byte array.
            getCallback?.onGotCurrentValue(SettingKey.SKU_NUMBER, SkuNumberValue(skuNumber ?: byteArrayOf()))
        }

        override fun OnProductIdError(reason: Reason?) {
        }

        override fun onGotProductId(productId: ByteArray?) {
        }

        override fun onAutoSwitchError(reason: Reason?) {
        }

        override fun onGotAutoSwitch(enabled: Boolean) {
            // Booleans map to the ON and OFF or ENABLE and DISABLE values of each key, here and in
            // the handlers below.
            getCallback?.onGotCurrentValue(SettingKey.AUTO_SWITCH, if (enabled) AutoSwitchValue.ON else AutoSwitchValue.OFF)
        }

        override fun onSetAutoSwitchDone(
            success: Boolean,
            enabled: Boolean
        ) {
            setCallback?.onSetCallback(SettingKey.AUTO_SWITCH, if (enabled) AutoSwitchValue.ON else AutoSwitchValue.OFF, success)
        }

        override fun onGotWorldVolumeState(
            info: WorldVolumeInfo?,
            mode: Int
        ) {
            getCallback?.onGotCurrentValue(SettingKey.ANC, ValueConverter.ancInfoToSettingValue(info, mode))
        }

        override fun onGotWorldVolumeStateNotify(
            info: WorldVolumeInfo?,
            mode: Int
        ) {
            // 复制一份再遍历，避免回调中增删接收者
            val receivers = worldVolumeReceivers.toList()
            receivers.forEach {
                // Notifications go to the registered world volume receivers, not to getCallback,
                // so only registerWorldVolumeNotification callers see them.
                it.onGotCurrentValue(SettingKey.ANC, ValueConverter.ancInfoToSettingValue(info, mode))
            }
        }

        override fun onWorldVolumeError(
            info: WorldVolumeInfo?,
            message: String?
        ) {
        }

        override fun onSetWorldVolumeCallback(
            info: WorldVolumeInfo?,
            mode: Int,
            success: Boolean
        ) {
            setCallback?.onSetCallback(SettingKey.ANC, ValueConverter.ancInfoToSettingValue(info, mode), success)
        }

        override fun onStartPairDone(success: Boolean) {
            // The pairing outcome is reported both as the value and as the success flag.
            setCallback?.onSetCallback(SettingKey.START_PAIRING, if (success) StartPairingValue.SUCCESS else StartPairingValue.FAILED, success)
        }

        override fun onGotFindDeviceToneState(enabled: Boolean) {
            getCallback?.onGotCurrentValue(SettingKey.FIND_DEVICE_TONE, if (enabled) FindDeviceToneEnableValue.ENABLE else FindDeviceToneEnableValue.DISABLE)
        }

        override fun onSetFindDeviceToneError(reason: Reason?) {
        }

        override fun onFindDeviceSetToneDone(
            success: Boolean,
            enabled: Boolean
        ) {
            setCallback?.onSetCallback(SettingKey.FIND_DEVICE_TONE, if (enabled) FindDeviceToneEnableValue.ENABLE else FindDeviceToneEnableValue.DISABLE, success)
        }

        override fun onSetDeviceNameDone(name: String?, success: Boolean) {
            // The name is reported even when null, as an empty string. The stored record is
            // renamed only after a successful change with a non-null name, keyed by the current
            // device address, or by an empty address when no device is current.
            setCallback?.onSetCallback(SettingKey.DEVICE_NAME, DeviceName(name ?: ""), success)
            if (success) {
                if (name != null) {
                    ConnectedManager.updateConnectedName(context, connectionRepository.getDevice()?.bluetoothAddress ?: "", name)
                }
            }
        }

        override fun onGotInEarDetection(enabled: Boolean) {
            getCallback?.onGotCurrentValue(SettingKey.IN_EAR_DETECTION, if (enabled) InEarDetectionValue.ENABLE else InEarDetectionValue.DISABLE)
        }

        override fun onInEarDetectionError(reason: Reason?) {
        }

        override fun onSetInEarDetectionDone(
            success: Boolean,
            enabled: Boolean
        ) {
            setCallback?.onSetCallback(SettingKey.IN_EAR_DETECTION, if (enabled) InEarDetectionValue.ENABLE else InEarDetectionValue.DISABLE, success)
        }

        override fun onGotConnectedDeviceList(
            deviceList: List<ConnectedDeviceInfo>?,
            pairedNotConnectedDeviceList: List<ConnectedDeviceInfo>?
        ) {
            // Both lists must be non-null, or this throws NullPointerException.
            getCallback?.onGotCurrentValue(SettingKey.CONNECTED_DEVICES, ConnectedDeviceHolder(deviceList!!, pairedNotConnectedDeviceList!!))
        }

        override fun onConnectedDeviceChanged(connected: Boolean, macAddr: ByteArray) {
            getCallback?.onGotCurrentValue(SettingKey.CONNECTED_DEVICES, ConnectedDeviceChangedValue(connected, macAddr))
        }

        override fun onConnectedDeviceInfoChanged(
            success: Boolean,
            isPrimary: Boolean,
            macAddress: ByteArray,
            connected: Boolean,
            isEarphone: Boolean
        ) {
            setCallback?.onSetCallback(SettingKey.CONNECTED_DEVICES, ConnectedDeviceSetValue(isPrimary, macAddress, connected, isEarphone), success)
        }

        override fun onSetSerialNumberDone(
            serialNumber: String?,
            success: Boolean
        ) {
            setCallback?.onSetCallback(SettingKey.SET_SERIAL_NUMBER, SerialNumberValue(serialNumber ?: ""), success)
        }

        override fun onSetSerialNumberError(reason: Reason?) {
        }

        override fun onGotThisDeviceAddress(address: ByteArray?) {
            getCallback?.onGotCurrentValue(SettingKey.THIS_DEVICE, ThisDeviceValue(address ?: byteArrayOf()))
        }

        override fun onFactoryResetDone(success: Boolean) {
            if (success) {
                // A successful reset stops automatic reconnection before the result is reported.
                cancelAutoReconnect()
            }
            setCallback?.onSetCallback(SettingKey.FACTORY_RESET, if (success) FactoryResetResultValue.SUCCESS else FactoryResetResultValue.FAILED, success)
        }

        override fun onGotInterfaceSound(enabled: Boolean) {
            getCallback?.onGotCurrentValue(SettingKey.INTERFACE_SOUND, if (enabled) InterfaceSoundValue.ON else InterfaceSoundValue.OFF)
        }

        override fun onInterfaceSoundError(reason: Reason?) {
        }

        override fun onSetInterfaceSoundDone(
            success: Boolean,
            enabled: Boolean
        ) {
            setCallback?.onSetCallback(SettingKey.INTERFACE_SOUND, if (enabled) InterfaceSoundValue.ON else InterfaceSoundValue.OFF, success)
        }

        override fun onGotPairingDuration(duration: Int) {
            getCallback?.onGotCurrentValue(SettingKey.PAIRING_MODE_DURATION, PairingModeDuration(duration))
        }

        override fun onPairingDurationError(reason: Reason?) {
        }

        override fun onSetPairingDurationDone(
            duration: Int,
            success: Boolean
        ) {
            setCallback?.onSetCallback(SettingKey.PAIRING_MODE_DURATION, PairingModeDuration(duration), success)
        }

        override fun onAutoOffInfo(info: AutoOffInfo?) {
            getCallback?.onGotCurrentValue(SettingKey.AUTO_OFF_TIMER, ValueConverter.autoOffInfoToSettingValue(info))
        }

        override fun onAutoOffError(info: AutoOffInfo?, reason: Reason?) {
        }

        override fun onAutoOffInfoSetDone(info: AutoOffInfo?, success: Boolean) {
            setCallback?.onSetCallback(SettingKey.AUTO_OFF_TIMER, ValueConverter.autoOffInfoToSettingValue(info), success)
        }
    }
}

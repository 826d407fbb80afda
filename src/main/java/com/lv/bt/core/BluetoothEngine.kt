package com.lv.bt.core

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.s_2
import com.lv.bt.callback.DownloadCallback
import com.lv.bt.callback.DownloadResultFilter
import com.lv.bt.callback.OTACallback
import com.lv.bt.callback.SettingCallback.ChangeSettingValueCallback
import com.lv.bt.callback.SettingCallback.GotCurrentValueCallback
import com.lv.bt.enums.EarphoneConnectionStatus
import com.lv.bt.enums.ScanErrorReason
import com.lv.bt.enums.SettingKey
import com.lv.bt.enums.value.SettingValue
import com.lv.bt.net.DownloadEngine
import com.lv.bt.util.AppConfigUtil
import com.lv.bt.util.ConnectedManager
import com.lv.bt.util.FileUtil
import com.lv.bt.util.Logger
import com.lv.bt.util.PreviousConnectedDevice
import com.lv.bt.util.UpgradeError
import com.lv.bt.util.UpgradeProgressMinValue
import com.lv.bt.util.support.LV01
import com.lv.bt.util.support.LV02
import com.lv.bt.util.support.SupportableDevice
import com.qualcomm.qti.gaiaclient.core.GaiaClientService
import com.qualcomm.qti.gaiaclient.core.data.BluetoothDeviceWithSku
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.ConnectionSubscriber
import com.qualcomm.qti.gaiaclient.core.repository.connection.ConnectionRepository
import com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.DeviceInformationRepository
import com.qualcomm.qti.gaiaclient.core.repository.discovery.DiscoveryRepository
import com.qualcomm.qti.gaiaclient.core.repository.discovery.FoundDevice
import com.qualcomm.qti.gaiaclient.core.repository.features.FeaturesRepository
import com.qualcomm.qti.gaiaclient.core.repository.logs.DeviceLogsRepository
import com.qualcomm.qti.gaiaclient.core.repository.system.SystemRepository
import com.qualcomm.qti.gaiaclient.core.repository.upgrade.UpgradeRepository
import com.qualcomm.qti.gaiaclient.core.repository.voiceui.GemoNewProtocolRepository
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel
import com.qualcomm.qti.gaiaclient.core.utils.BluetoothUtils
import com.qualcomm.qti.gaiaclient.core.utils.BytesUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

@SuppressLint("StaticFieldLeak")
object BluetoothEngine : BluetoothEngineInterface, SettingEngineInterface {

    @SuppressLint("StaticFieldLeak")
    private lateinit var mContext: Context

    private var hasInit = false
    private var listenedStatusForSn: Boolean = false

    private var levelL: Int? = null
    private var levelR: Int? = null

    private var getCallbackKeyFrom: Int = 1

    /** Callbacks waiting for a current value; a callback is removed once it returns true. */
    private var getCallbacks: MutableMap<Int, GotCurrentValueCallback> = mutableMapOf()

    private var worldVolumeReceivers: MutableList<GotCurrentValueCallback> = mutableListOf()

    /** Callbacks waiting for the result of a setting change; a callback is removed once it returns true. */
    private var setCallbacks: MutableList<ChangeSettingValueCallback> = mutableListOf()

    private val _mainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // msg.obj must be an SNObject or this cast throws. The callback runs only when the
            // info has a position or a serial number; otherwise the message is logged and dropped.
            val snObject = msg.obj as SNObject
            Logger.v("${msg.what} serial number $snObject ")
            if (snObject.info.position != null) {
                GlobalScope.launch(Dispatchers.Main) {
                    snObject.callback.invoke(snObject.info)
                }
            } else if (snObject.info.serialNumber != null) {
                GlobalScope.launch(Dispatchers.Main) {
                    snObject.callback.invoke(snObject.info)
                }
            }
        }
    }

    private var whatFrom: Int = 0b0110_0101

    private lateinit var connectionSubscriber: ConnectionSubscriber

    private lateinit var systemRepository: SystemRepository

    private lateinit var discoveryRepository: DiscoveryRepository

    private lateinit var deviceInfoRepository: DeviceInformationRepository

    private lateinit var deviceLogsRepository: DeviceLogsRepository

    private lateinit var connectionRepository: ConnectionRepository

    private lateinit var upgradeRepository: UpgradeRepository

    private lateinit var featuresRepository: FeaturesRepository

    private lateinit var gemoNewProtocolRepository: GemoNewProtocolRepository

    private var getCallback = object : GotCurrentValueCallback {

        override fun onGotCurrentValue(key: SettingKey, value: SettingValue?): Boolean {
            val needRemoveKeys = mutableListOf<Int>()
            // The map is copied first so that a callback may add or remove entries in getCallbacks
            // while being notified without a ConcurrentModificationException; removals are applied
            // only after every callback has seen the value.
            val getCallbacksCopy = mutableMapOf<Int, GotCurrentValueCallback>()
            getCallbacksCopy.putAll(getCallbacks)
            getCallbacksCopy.forEach {
                if (it.value.onGotCurrentValue(key, value))
                    needRemoveKeys.add(it.key)
            }
            needRemoveKeys.forEach { getCallbacks.remove(it) }
            // Returns false so this dispatcher is never dropped by whoever holds it.
            return false
        }
    }

    private var setCallback = object : ChangeSettingValueCallback {

        override fun onSetCallback(key: SettingKey, newValue: SettingValue, success: Boolean): Boolean {
            val needRemoveCallbacks = mutableListOf<ChangeSettingValueCallback>()
            // discoveryRepository is lateinit, so this lock throws if a result arrives before the
            // repositories are set. The loop walks the live list, so a callback that adds to
            // setCallbacks while being notified throws ConcurrentModificationException.
            synchronized(discoveryRepository) {
                setCallbacks.forEach {
                    if (it.onSetCallback(key, newValue, success)) {
                        needRemoveCallbacks.add(it)
                    }
                }
            }
            // Removal happens after the loop so the list is not changed while it is being walked.
            setCallbacks.removeAll(needRemoveCallbacks)
            return false
        }
    }

    private var connectStatus: EarphoneConnectionStatus? = null

    // ============================================================
    // =======================  升级  =========================
    // ============================================================
    private var downloading: Boolean = false

    private var shouldAbortUpgrade: Boolean = false

    /**
     * 从远端url下载bin到本地[context]的目录:upgrade下，然后开始升级。
     *
     * @param owner s_2
     * @param context Context
     * @param upgradeProgressMinValue UpgradeProgressMinValue
     * @param targetRemoteUrl String, *.bin file url, remote file
     * @param downloadCallback DownloadCallback?
     * @param downloadFilterInterface DownloadResultFilter
     * @param otaCallback OTACallback?
     */
    private fun _startUpgradeFromRemoteOTAFile(
        owner: s_2,
        context: Context,
        upgradeProgressMinValue: UpgradeProgressMinValue,
        targetRemoteUrl: String,
        downloadCallback: DownloadCallback?,
        downloadFilterInterface: DownloadResultFilter,
        otaCallback: OTACallback?
    ) {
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

        val fileName = FileUtil.getFileNameFromUrlWithSuffix(targetRemoteUrl, ".bin")

        // Files land in <store dir>/upgrade; the full path handed to startUpgrade is this path
        // plus the file name.
        val path = File(FileUtil.getStoreDir(context), "upgrade").path

        DownloadEngine.download(
            targetRemoteUrl,
            path,
            fileName,
            object : DownloadCallback {

                override fun onStart() {
                    downloadCallback?.onStart()
                }

                override fun onSuccess() {

                    downloading = false

                    // downloading is cleared and the filter hook runs before the abort check, so
                    // an aborted upgrade still runs the filter but skips downloadCallback and the
                    // upgrade.
                    downloadFilterInterface.onSuccess()?.invoke()

                    if (shouldAbortUpgrade) return

                    downloadCallback?.onSuccess()

                    // 升级
                    startUpgrade(
                        owner,
                        context,
                        upgradeProgressMinValue,
                        path + File.separator + fileName,
                        "",
                        "",
                        otaCallback
                    )
                    return
                }

                override fun onFailed(errorMsg: String) {
                    // When the upgrade has been aborted, neither downloadCallback nor the filter
                    // hears about the failure.
                    if (shouldAbortUpgrade) return

                    downloadCallback?.onFailed(errorMsg)

                    downloading = false
                    downloadFilterInterface.onFailed(errorMsg)?.invoke()
                }
            }
        )
    }

    /**
     * Adds [device] to [toList] unless a device with the same address is already there.
     * Returns the matching BluetoothDevice, or null when nothing was added.
     */
    private fun addDeviceDiff(
        context: Context,
        device: FoundDevice?,
        toList: MutableList<BluetoothDeviceWithSku>
    ): BluetoothDevice? {
        if (device == null) {
            return null
        }
        val bluetoothAddress: String = device.bluetoothAddress
        // An empty address gives null and nothing is added.
        if (bluetoothAddress.isNotEmpty()) {
            if (toList.isNotEmpty()) {
                for (index in toList.indices) {
                    val address: String = toList[index].bluetoothDevice.address
                    // contentEquals is case-sensitive, so "aa:bb:..." and "AA:BB:..." count as
                    // different devices.
                    if (bluetoothAddress.contentEquals(address)) {
                        return null
                    }
                }
            }
            // Throws if there is no Bluetooth adapter.
            val bluetoothAdapter = BluetoothUtils.getBluetoothAdapter(context)!!
            val bluetoothDevice = BluetoothUtils.findBluetoothDevice(bluetoothAdapter, bluetoothAddress)
            // When the adapter does not know the address, nothing is added and null is returned.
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
     * Finds why a scan found nothing, checking in the same order as checkBeforeScanAvailable. Up
     * to Android 11 it needs BLUETOOTH and fine location, with coarse location checked first up to
     * Android 9. From Android 12 it needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT.
     */
    private fun checkAfterScanNone(context: Context): ScanErrorReason {
        val hasBluetooth: Int = context.checkSelfPermission(android.Manifest.permission.BLUETOOTH)
        val hasFineLocation: Int = context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val hasCoarseLocation: Int = context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val hasBluetoothScan: Int = context.checkSelfPermission(android.Manifest.permission.BLUETOOTH_SCAN)
        val hasBluetoothConnect: Int = context.checkSelfPermission(android.Manifest.permission.BLUETOOTH_CONNECT)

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

        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null
            || !bluetoothAdapter.isEnabled
        ) {
            return ScanErrorReason.BLUETOOTH_DISABLE
        }

        // No permission or adapter problem was found.
        return ScanErrorReason.UNKNOWN
    }

    /**
     * Returns true only when every check passes; in that case the callback is not invoked.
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
            // The reason is posted to the main thread, so the callback runs after this method has
            // returned false.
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

        // A missing adapter and a switched-off adapter both report BLUETOOTH_DISABLE.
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
     * Always reports false, on the main thread.
     */
    private fun checkProductIdTimeout(callback: (Boolean) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            callback.invoke(false)
        }
    }

    private fun checkProductIdResult(
        requestModel: RequestModel,
        timeoutId: Ref.IntRef,
        callback: (Boolean) -> Unit,
        productId: ByteArray
    ) {
        // This when covers every RequestModel; a new model needs a branch here and in
        // onConnectProductIdReceived.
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
        // The timeout is cancelled whether or not the id is valid, so only one answer reaches the
        // callback.
        GaiaClientService.getTaskManager().cancelScheduled(timeoutId.element)
    }

    private fun checkProductIdFetch(applicationContext: Context) {
        gemoNewProtocolRepository.getProductId(applicationContext)
    }

    private fun connectDeviceRequest(
        requestModel: RequestModel,
        callback: (Boolean, String, ByteArray) -> Unit,
        applicationContext: Context,
        deviceName: String,
        deviceAddress: String,
        timeoutId: Ref.IntRef,
        abortTimeoutId: Int
    ) {
        // The listener is registered before the request is scheduled, so a reply that arrives
        // quickly is not missed.
        val productIdListener = GemoNewProtocolRepository.ProductIdListener { productId ->
            onConnectProductIdReceived(
                requestModel, callback, applicationContext, deviceName, deviceAddress, timeoutId,
                productId
            )
        }
        gemoNewProtocolRepository.setProductIdListener(productIdListener)
        // LV01 asks the device for its product id after a delay; LV02 uses a fixed one.
        when (requestModel) {
            RequestModel.LV01 -> {
                // 500 ms delay before the product id is requested; the reply reaches
                // productIdListener.
                GaiaClientService.getTaskManager().schedule({ getProductId(applicationContext) }, 500L)
            }

            RequestModel.LV02 -> {
                // LV02 is answered at once with the fixed id 00 01, so the connect callback runs
                // before this method returns.
                productIdListener.onGotProductId(byteArrayOf(0x00, 0x01))
            }
        }
    }

    private fun onConnectProductIdReceived(
        requestModel: RequestModel,
        callback: (Boolean, String, ByteArray) -> Unit,
        applicationContext: Context,
        deviceName: String,
        deviceAddress: String,
        timeoutId: Ref.IntRef,
        productId: ByteArray
    ) {
        val targetDevice: SupportableDevice = when (requestModel) {
            RequestModel.LV01 -> LV01
            RequestModel.LV02 -> LV02
        }
        // The connect callback is invoked before the record is saved. A valid id with no device
        // model makes the !! below throw after the caller has already been told of success.
        if (AppConfigUtil.isProductValid(productId, targetDevice)) {
            callback.invoke(true, "Connect success.", productId)
            val deviceModel = AppConfigUtil.findDeviceModelByProductId(productId)!!
            ConnectedManager.addConnectedRecord(
                applicationContext, PreviousConnectedDevice(
                    deviceName, deviceAddress, deviceModel,
                    System.currentTimeMillis()
                )
            )
        } else {
            callback.invoke(
                false, "Product id [${
                    BytesUtils
                        .getHexadecimalStringFromBytes(productId)
                }] is invalid, please check.", productId
            )
        }
        // Both listeners are cleared so that a later product id reply cannot report this
        // connection a second time; the timeout is cancelled last.
        gemoNewProtocolRepository.setOnGotGaiaVersionListener(null)
        gemoNewProtocolRepository.setProductIdListener(null)
        GaiaClientService.getTaskManager().cancelScheduled(timeoutId.element)
    }
}

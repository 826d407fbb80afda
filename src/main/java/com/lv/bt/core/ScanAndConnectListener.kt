/*
 * Handles scan callbacks for connected and MD devices. Each reported device first has its saved
 * name synced with the stored connection records. It is then merged into the caller's found-device
 * list through BluetoothEngine.addDeviceDiff. If the merge yields a device, auto-connect has not
 * started and ConnectedManager returns a matching auto-connect record, scanning stops, the shared
 * flag is raised and a connection is started on the main thread. The caller owns the Ref boxes and
 * the list; this code writes into them, so the caller reads the name, product ID and result code
 * from them afterwards.
 */
package com.lv.bt.core

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.lv.bt.enums.ScanErrorReason
import com.lv.bt.util.ConnectedManager
import com.lv.bt.util.PreviousConnectedDevice
import com.qualcomm.qti.gaiaclient.core.GaiaClientService
import com.qualcomm.qti.gaiaclient.core.data.BluetoothDeviceWithSku
import com.qualcomm.qti.gaiaclient.core.repository.discovery.DiscoveryRepositoryImpl
import com.qualcomm.qti.gaiaclient.core.repository.discovery.FoundDevice
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The Ref parameters are mutable boxes shared with the creator. alreadyToAutoConnect stops a
 * second auto-connect, timeoutId holds the id of the scheduled timeout check, and connectResult
 * becomes 1 or -1 once a connection attempt finishes.
 */
internal class ScanAndConnectListener(
    private val applicationContext: Context,
    private val foundDeviceList: MutableList<BluetoothDeviceWithSku>,
    private val alreadyToAutoConnect: Ref.BooleanRef,
    private val owner: LifecycleOwner,
    private val connectDeviceName: Ref.ObjectRef<String?>,
    private val deviceProductId: Ref.ObjectRef<ByteArray?>,
    private val connectResult: Ref.IntRef,
    private val timeoutId: Ref.LongRef,
    private val callback: (
        isSuccess: Boolean,
        isTimeout: Boolean,
        failedReason: String?,
        bondState: String?,
        deviceName: String?,
        lastConnectedDevice: ByteArray?,
        foundDeviceList: List<BluetoothDeviceWithSku>?,
        reason: ScanErrorReason?
    ) -> Unit,
) : DiscoveryRepositoryImpl.DiscoveryListener {

    /**
     * 回调扫描到的已连接设备列表（GaiaDevice）
     */
    override fun onFoundConnected(foundDevices: List<FoundDevice>?) {

        // A null list returns at once, so nothing is updated or connected.
        if (foundDevices == null) return

        val context = applicationContext
        val appGaiaDeviceList = foundDeviceList

        // The stored record list is re-read from ConnectedManager for every device in the batch.
        foundDevices.forEach { foundDevice ->
            //更新名字
            val previouslyConnectedRecordList =
                ConnectedManager.getPreviouslyConnectedRecordList(context)
            // A record matches when its saved MAC equals the device's Bluetooth address character
            // for character.
            val previouslyConnectedDevice = previouslyConnectedRecordList.firstOrNull {
                it.deviceMacAddress.contentEquals(
                    foundDevice.bluetoothAddress
                )
            }

            if (previouslyConnectedDevice != null) {
                // The name is written back only when it differs, so an unchanged name causes no
                // storage write.
                if (!previouslyConnectedDevice.deviceName.contentEquals(foundDevice.name)) {
                    ConnectedManager.updateConnectedName(
                        applicationContext,
                        foundDevice.bluetoothAddress,
                        foundDevice.name
                    )
                }
            }

            // A null result from the merge skips auto-connect for this device.
            val gaiaDevice =
                BluetoothEngine.addDeviceDiff(context, foundDevice, appGaiaDeviceList)

            // The flag is checked per device. Once one device triggers auto-connect, the rest of
            // this batch and all later callbacks skip this block.
            if (gaiaDevice != null && !alreadyToAutoConnect.element) {
                //自动连接
                val autoConnectDevice =
                    ConnectedManager.findAutoConnectDevice(
                        context,
                        listOf(gaiaDevice)
                    )

                // Passing a one-element list means any record returned belongs to this device.
                if (autoConnectDevice != null) {
                    BluetoothEngine.stopScanDevice(context)
                    // The flag is set here, before the connect is posted. Devices reported while
                    // the connect is still queued are therefore not auto-connected as well.
                    alreadyToAutoConnect.element = true

                    // The connection is started from the task manager's main-thread runner, not
                    // from the discovery callback's thread.
                    GaiaClientService.getTaskManager().runOnMain {
                        connectFoundDevice(
                            context,
                            foundDevice,
                            autoConnectDevice,
                            owner,
                            appGaiaDeviceList,
                            connectDeviceName,
                            deviceProductId,
                            connectResult,
                            timeoutId,
                            callback
                        )
                    }
                }
            }
        }


    }

    /**
     * 回调扫描到的未配对设备列表（GaiaDevice）
     */
    override fun onFoundDiscovery(foundDevices: List<FoundDevice>?) {}

    internal companion object {
        /**
         * Connects to the device chosen by auto-connect. It uses the name from the scan but the
         * MAC and ID from the stored record. It then records the outcome in the shared boxes,
         * stops scanning, cancels the timeout check and reports through callback on the main
         * dispatcher.
         */
        fun connectFoundDevice(
            context: Context,
            foundDevice: FoundDevice,
            autoConnectDevice: PreviousConnectedDevice,
            owner: LifecycleOwner,
            appGaiaDeviceList: MutableList<BluetoothDeviceWithSku>,
            connectDeviceName: Ref.ObjectRef<String?>,
            deviceProductId: Ref.ObjectRef<ByteArray?>,
            connectResult: Ref.IntRef,
            timeoutId: Ref.LongRef,
            callback: (
                isSuccess: Boolean,
                isTimeout: Boolean,
                failedReason: String?,
                bondState: String?,
                deviceName: String?,
                lastConnectedDevice: ByteArray?,
                foundDeviceList: List<BluetoothDeviceWithSku>?,
                reason: ScanErrorReason?
            ) -> Unit
        ) {
            val deviceName = foundDevice.name
            val deviceMacAddress = autoConnectDevice.deviceMacAddress
            val deviceNumberID = autoConnectDevice.deviceID.toRequestModel()
            BluetoothEngine.connectDevice(
                context,
                deviceName,
                deviceMacAddress,
                deviceNumberID,
                owner,
            ) onConnectResult@{ isSuccess, reason, productId ->
                if (!isSuccess) {
                    // On failure the shared found-device list is emptied. The caller is left with
                    // no devices from this scan.
                    appGaiaDeviceList.clear()
                }
                // The name and product ID are stored whether or not the connection succeeded.
                connectDeviceName.element = foundDevice.name
                deviceProductId.element = productId
                // The result code is 1 for success and -1 for failure; the caller reads it through
                // the Ref box.
                connectResult.element = if (isSuccess) 1 else -1
                //停止搜索
                BluetoothEngine.stopScanDevice(context)
                //马上取消超时检测的调度
                GaiaClientService.getTaskManager().cancelScheduled(timeoutId.element)

                // The callback work runs in a coroutine on the main dispatcher, not in the
                // connect-result callback.
                GlobalScope.launch(context = Dispatchers.Main) {
                    // Success also requires that the reason text does not contain the pairing
                    // message, ignoring case. For example, isSuccess true with reason "" gives
                    // true, while isSuccess true with a lower-case copy of that message gives
                    // false.
                    val foundAndConnected = isSuccess && !reason.contains(
                        other = "No found, please do pairing and reconnect.",
                        ignoreCase = true
                    )
                    // On success, product info and LE advertising settings are read in that order
                    // before the callback. The bond state comes from the previously connected MAC:
                    // a null or blank MAC gives "NO BOND" without calling isBonded.
                    if (foundAndConnected) {
                        MyCommandHelp.readProductInfo(context) { product, deviceType, reason ->
                            MyCommandHelp.getLEAdvDataV2Settings(context, returnData = { data ->

                                val pair = getPreviousConnectedDeviceMac(context)
                                val bonded = if(pair.deviceMac.isNullOrBlank()) false
                                         else isBonded(context, pair.deviceMac!!)

                                callback.invoke(
                                    true,
                                    false,
                                    "",
                                    if(bonded) "BONDED" else "NO BOND",
                                    foundDevice?.name ?: "",
                                    productId,
                                    null,
                                    ScanErrorReason.UNKNOWN
                                )
                            })
                        }
                        // Ends the coroutine so the failure branch below is not evaluated.
                        return@launch
                    }

                    if (!isSuccess) {
                        // Inside this lambda, reason is readProductInfo's third parameter, not the
                        // connect reason. That value is what becomes failedReason, and the found
                        // list is built from the advertising data and product.
                        MyCommandHelp.readProductInfo(context) { product, deviceType, reason ->
                            MyCommandHelp.getLEAdvDataV2Settings(context, returnData = { data ->
                                callback.invoke(
                                    false,
                                    false,
                                    reason,
                                    "NO BOND",
                                    foundDevice?.name ?: "",
                                    productId,
                                    data?.toBluetoothDeviceWithSku(product),
                                    ScanErrorReason.UNKNOWN
                                )
                            })
                        }
                        // Ends the coroutine after the failure report.
                        return@launch
                    }
                }
            }
        }

        private suspend fun handleConnectResult(
            appGaiaDeviceList: MutableList<BluetoothDeviceWithSku>,
            context: Context,
            callback: (
                Boolean,
                Boolean,
                String?,
                String?,
                String?,
                ByteArray?,
                List<BluetoothDeviceWithSku>?,
                ScanErrorReason?
            ) -> Unit,
            isSuccess: Boolean,
            failReason: String,
            foundDevice: FoundDevice?,
            productId: ByteArray?
        ) {

        }
    }

    /**
     * 回调扫描到的MDDevice设备
     *
     */
    override fun onFoundMDDevice(foundDevice: FoundDevice?) {
        // A null device skips the name sync, but it is still passed to addDeviceDiff below.
        if (foundDevice != null) {
            //更新名字
            val previouslyConnectedRecordList =
                ConnectedManager.getPreviouslyConnectedRecordList(applicationContext)
            val previouslyConnectedDevice = previouslyConnectedRecordList.firstOrNull {
                it.deviceMacAddress.contentEquals(
                    foundDevice.bluetoothAddress
                )
            }
            if (previouslyConnectedDevice != null) {
                if (!previouslyConnectedDevice.deviceName.contentEquals(foundDevice.name)) {
                    ConnectedManager.updateConnectedName(
                        applicationContext,
                        foundDevice.bluetoothAddress,
                        foundDevice.name
                    )
                }
            }
        }
        //添加至扫描到的设备列表中
        val mDDevice =
            BluetoothEngine.addDeviceDiff(applicationContext, foundDevice, foundDeviceList)

        // No merged device means there is nothing to auto-connect.
        if (mDDevice == null) {
            return
        }

        if (!alreadyToAutoConnect.element) {
            //自动连接
            val autoConnectDevice = ConnectedManager.findAutoConnectDevice(
                applicationContext,
                listOf(mDDevice)
            )

            if (autoConnectDevice != null) {
                BluetoothEngine.stopScanDevice(applicationContext)
                // As in the connected-device path, the flag is raised before the connect is
                // queued. This blocks further auto-connects from this listener.
                alreadyToAutoConnect.element = true
                GaiaClientService.getTaskManager().runOnMain {
                    // When the scan gave no FoundDevice, the merged device's name is used for the
                    // connection.
                    val deviceName: String = foundDevice?.name ?: mDDevice.name
                    val deviceMacAddress: String = autoConnectDevice.deviceMacAddress
                    val deviceNumberID = autoConnectDevice.deviceID.toRequestModel()
                    BluetoothEngine.connectDevice(
                        applicationContext,
                        deviceName,
                        deviceMacAddress,
                        deviceNumberID,
                        owner
                    ) onConnectResult@{ isSuccess, reason, productId ->
                        if (!isSuccess) {
                            // On failure the shared found-device list is emptied, matching the
                            // connected-device path.
                            foundDeviceList.clear()
                        }
                        connectDeviceName.element = foundDevice?.name ?: mDDevice.name
                        deviceProductId.element = productId
                        // The result code is 1 for success and -1 for failure, as in
                        // connectFoundDevice.
                        connectResult.element = if (isSuccess) 1 else -1
                        //停止搜索
                        BluetoothEngine.stopScanDevice(applicationContext)
                        //马上取消超时检测的调度
                        GaiaClientService.getTaskManager().cancelScheduled(timeoutId.element)

                        // The result is passed to handleConnectResult inside a main-dispatcher
                        // coroutine, because that function is suspend.
                        GlobalScope.launch(context = Dispatchers.Main) {
                            handleConnectResult(
                                foundDeviceList,
                                applicationContext,
                                callback,
                                isSuccess,
                                reason,
                                foundDevice,
                                productId
                            )
                        }
                    }
                }
            }
        }


    }

    /**
     * 回调扫描到的已配对设备列表（GaiaDevice）
     */
    override fun onFoundPaired(foundDevices: List<FoundDevice>?) {

    }
}

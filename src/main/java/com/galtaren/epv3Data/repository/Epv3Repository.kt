/*
 * Sits between callers and two sources: the earphone SDK data source, which sends live commands
 * and reports through callbacks and flows, and the Room data source, which holds the stored device
 * records. Most methods forward to the SDK with RequestModel.LV01 as the model, or to Room, and
 * map results through the injected mappers. Callback-style SDK calls are turned into coroutine
 * flows with channelFlow, kept open by awaitClose until the callback closes the channel. Listener
 * registrations come in pairs keyed by the same listener or LifecycleOwner, so the unregister call
 * must get the same object. Any lookup that goes through getDevice throws NoSuchElementException
 * when no record exists for the address.
 */
package com.galtaren.epv3Data.repository

import app.epv3.data.Epv3RoomDataSource
import com.lv.bt.callback.SettingCallback
import com.lv.bt.callback.UpgradeXmlCallback
import com.lv.bt.enums.EarphoneConnectionStatus
import com.lv.bt.enums.value.AutoOffValue
import com.lv.bt.enums.value.AutoSwitchValue
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.epv3Data.manager.Epv3SdkDataSource
import com.galtaren.epv3Data.model.asMinutes
import com.galtaren.epv3Data.model.Epv3AutoOffMinutes
import com.galtaren.epv3Data.model.Epv3Firmware
import com.galtaren.epv3Data.model.Epv3NoiseControl
import com.galtaren.epv3Data.model.Epv3UpgradeState
import com.galtaren.epv3Data.model.Epv3UpgradeStatus
import com.galtaren.epv3Data.model.Epv3UpgradeStep
import com.galtaren.epv3Data.model.update.Epv3UpdateState
import androidx.lifecycle.LifecycleOwner
import mapper.Epv3DeviceMapper
import mapper.Epv3NoiseControlMapper
import mapper.Epv3UpgradeStateMapper
import device.model.DeviceEntity
import device.model.Epv3UpgradeStateEntity
import exception.DeviceSaveException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger
import device.model.Epv3DeviceEntity
import device.mapper.Epv3DeviceDBEntityMapper
import java.io.IOException
import java.util.NoSuchElementException

/**
 * All collaborators are injected through the constructor, and the class keeps no mutable state of
 * its own, so every call goes straight to one of the sources.
 */
class Epv3Repository(
    private val epv3SdkDataSource: Epv3SdkDataSource,
    private val epv3RoomDataSource: Epv3RoomDataSource,
    private val epv3NoiseControlEntityMapper: Epv3NoiseControlMapper,
    private val epv3DeviceDBEntityMapper: Epv3DeviceDBEntityMapper,
    private val epv3DeviceEntityMapper: Epv3DeviceMapper,
    private val epv3UpgradeStateMapper: Epv3UpgradeStateMapper,
    private val dispatcherProvider: IDispatchersProvider,
) {

    /**
     * Both when expressions are used as values and have no else branch, so every step and status
     * constant must be listed here; a new constant fails to compile until it is mapped.
     */
    private fun mapUpgradeState(upgradeState: Epv3UpgradeState) = Epv3UpgradeStateEntity(
        step = when (upgradeState.step) {
            Epv3UpgradeStep.DEFAULT -> Epv3UpgradeStateEntity.UpgradeStep.DEFAULT
            Epv3UpgradeStep.DOWNLOAD -> Epv3UpgradeStateEntity.UpgradeStep.DOWNLOAD
            Epv3UpgradeStep.CHECK_FILE -> Epv3UpgradeStateEntity.UpgradeStep.CHECK_FILE
            Epv3UpgradeStep.UPGRADE -> Epv3UpgradeStateEntity.UpgradeStep.UPGRADE
        },
        status = when (upgradeState.status) {
            Epv3UpgradeStatus.DEFAULT -> Epv3UpgradeStateEntity.UpgradeStatus.DEFAULT
            Epv3UpgradeStatus.IN_PROGRESS -> Epv3UpgradeStateEntity.UpgradeStatus.IN_PROGRESS
            Epv3UpgradeStatus.SUCCESS -> Epv3UpgradeStateEntity.UpgradeStatus.SUCCESS
            Epv3UpgradeStatus.ERROR -> Epv3UpgradeStateEntity.UpgradeStatus.ERROR
            Epv3UpgradeStatus.ABORTED -> Epv3UpgradeStateEntity.UpgradeStatus.ABORTED
        },
        progress = upgradeState.progress,
        error = upgradeState.errorString
    )

    /**
     * Reads the version stored in Room, not the one on the device, and throws
     * NoSuchElementException through getDevice when the address is unknown.
     */
    suspend fun getLocalCurrentFirmwareVersion(deviceAddress: String) = getDevice(deviceAddress).firmwareVersion

    fun registerCurrentValueCallback(callback: SettingCallback.GotCurrentValueCallback) {
        epv3SdkDataSource.getCurrentValues(callback)
    }

    // Waits up to 10 seconds for the serial numbers, otherwise throws LvTimeoutException
    suspend fun getSerialNumbers(
        deviceAddress: String,
        lifecycleOwner: LifecycleOwner,
    ): Pair<String?, String> {
        // The inner channelFlow stays open through awaitClose until the SDK callback closes it,
        // and first() takes the single pair. If the channel is closed with NoSuchElementException,
        // first() rethrows that exception instead of waiting for the timeout.
        return withTimeoutOrNull(10000) {
            channelFlow {
                epv3SdkDataSource.getSerialNumbers(
                    callback = { serialNumberLeftResponse, serialNumberRightResponse, mainPosition ->
                        CoroutineScope(dispatcherProvider.io).launch {
                            AppLogger.debug("getSerialNumbers serialNumberLeft:$serialNumberLeftResponse serialNumberRight:$serialNumberRightResponse mainPosition:$mainPosition")
                            if (serialNumberLeftResponse != null) {
                                epv3RoomDataSource.assignLeftSerialNumber(serialNumberLeftResponse, deviceAddress)
                            }
                            if (serialNumberRightResponse == null) {
                                close(NoSuchElementException())
                            } else {
                                epv3RoomDataSource.assignRightSerialNumber(serialNumberRightResponse, deviceAddress)
                                // The pair is sent before close(), so it is buffered and first()
                                // still receives it after the channel is closed.
                                trySend(serialNumberLeftResponse to serialNumberRightResponse)
                                close()
                            }
                        }
                    },
                    lifecycleOwner = lifecycleOwner
                )
                awaitClose()
            }.first()
        } ?: throw LvTimeoutException
    }

    fun getAutoOffMinutesList() = epv3SdkDataSource.getAutoOffMinutesList()

    fun listenNoiseControl(): Flow<Epv3NoiseControl> = epv3SdkDataSource.listenNoiseControl()
        .map { epv3NoiseControlEntityMapper.toNoiseControl(it) }

    /**
     * flowOn affects only the upstream, so the Room observation runs on io while the mapping below
     * runs in the collector's context.
     */
    fun observeDeviceByBluetoothAddress(bluetoothAddress: String) =
        epv3RoomDataSource.observeDevice(bluetoothAddress)
            .flowOn(dispatcherProvider.io)
            .map { epv3DeviceDBEntityMapper.toDeviceEntity(it) }

    fun setDeviceRingTone(enableDeviceRingTone: Boolean) =
        epv3SdkDataSource.setFindDeviceTone(
            model = RequestModel.LV01,
            enableDeviceRingTone = enableDeviceRingTone
        )

    suspend fun reconnectDevice(
        deviceAddress: String,
        callback: (success: Boolean, message: String, productId: ByteArray?) -> Unit,
        lifecycleOwner: LifecycleOwner,
    ) {
        // getDevice throws when there is no record. name and bleAddress are then force-unwrapped,
        // so a stored record lacking either throws NullPointerException before the SDK is reached.
        val epv3Device = getDevice(deviceAddress)

        AppLogger.debug("reconnectDevice " +
            "${"epv3Device.name" to epv3Device.name}\n" +
            "${"deviceAddress" to deviceAddress}")

        epv3SdkDataSource.connectDevice(
            deviceName = epv3Device.name!!,
            deviceAddress = epv3Device.bleAddress!!,
            earphoneModel = RequestModel.LV01,
            lifecycleOwner = lifecycleOwner,
            callback = callback
        )
    }

    /**
     * The same listener instance must later be passed to unregisterBatteryListener to remove it.
     */
    fun registerBatteryListener(batteryListener: Epv3SdkDataSource.BatteryListener) {
        epv3SdkDataSource.registerBatteryListener(
            requestModel = RequestModel.LV01,
            batteryListener = batteryListener
        )
    }

    /**
     * The listener is registered against the owner; stopListening with the same owner removes it.
     */
    fun observeConnectionChange(lifecycleOwner: LifecycleOwner, listener: (Boolean)-> Unit) {
        epv3SdkDataSource.registerConnectionListener(
            lifecycleOwner = lifecycleOwner,
            listener = listener
        )
    }



    suspend fun removeDevice(bleAddress: String) {
        epv3RoomDataSource.removeDevice(bleAddress)
    }

    fun observeAncEnabled() = epv3SdkDataSource.observeAncEnabled(RequestModel.LV01)

    @Throws(DeviceSaveException::class)
    suspend fun saveDevice(device: DeviceEntity): Unit = epv3RoomDataSource.saveDevice(device)

    /**
     * The branches are tested in order, so 0 maps to NEVER, 1 to 5 to FIVE_MIN, 6 to 10 to
     * TEN_MIN, 11 to 20 to TWENTY_MIN and 21 to 30 to THIRTY_MIN. Anything above 30 or below 0
     * falls to ONE_HOUR. For example, 7 becomes TEN_MIN.
     */
    fun setAutoOffTimer(newAutoOffTimer: Int) = epv3SdkDataSource.setAutoOffTimer(
        model = RequestModel.LV01,
        value = when (newAutoOffTimer) {
            0 -> AutoOffValue.NEVER
            in 0..5 -> AutoOffValue.FIVE_MIN
            in 5..10 -> AutoOffValue.TEN_MIN
            in 10..20 -> AutoOffValue.TWENTY_MIN
            in 20..30 -> AutoOffValue.THIRTY_MIN
            else -> AutoOffValue.ONE_HOUR
        }.also {
            // A warning is logged when the chosen value's minute count differs from the requested
            // number, for instance when 7 was rounded to a larger step.
            if (it.asMinutes != newAutoOffTimer) {
                AppLogger.warning("approximated auto-off timer")
            }
        }
    )

    suspend fun setAncMode(value: Boolean) = epv3SdkDataSource.setAncMode(
        requestModel = RequestModel.LV01,
        value = value
    )

    fun setInterfaceSound(value: Boolean) = epv3SdkDataSource.setInterfaceSound(
        requestModel = RequestModel.LV01,
        value = value
    )

    fun setNoiseControl(epv3NoiseControl: Epv3NoiseControl) =
        epv3SdkDataSource.setAnc(
            model = RequestModel.LV01,
            ancValue = epv3NoiseControlEntityMapper.toAncValue(epv3NoiseControl)
        )

    fun setEnabledForMac(macAddress: ByteArray, isEnabled: Boolean) =
        epv3SdkDataSource.setConnectedDeviceEnabled(
            model = RequestModel.LV01,
            macAddress = macAddress,
            isEnabled = isEnabled
        )

    /**
     * Each SDK upgrade state is mapped in two stages: first to the stored entity form by
     * mapUpgradeState, then to Epv3UpdateState by the mapper.
     */
    fun startUpgradeFromRemoteFile(
        binUrl: String,
        crc32: String,
        lifecycleOwner: LifecycleOwner
    ): Flow<Epv3UpdateState> {
        return epv3SdkDataSource.startUpgradeFromRemoteFile(binUrl, crc32, lifecycleOwner)
            .map { mapUpgradeState(it) }
            .map { epv3UpgradeStateMapper.toUpdateState(it) }
    }

    fun unregisterBatteryListener(batteryListener: Epv3SdkDataSource.BatteryListener) {
        epv3SdkDataSource.unregisterBatteryListener(batteryListener)
    }

    fun stopListening(lifecycleOwner: LifecycleOwner) {
        epv3SdkDataSource.unregisterConnectionListener(lifecycleOwner)
    }

    suspend fun updateDeviceByAddress(deviceAddress: String) {
        epv3RoomDataSource.refreshDevice(deviceAddress)
    }

    suspend fun updateDevice(device: Epv3DeviceEntity) {
        epv3RoomDataSource.updateDevice(device)
    }

    suspend fun updateFirmware(serialNumber: String, firmwareVersion: String) {
        epv3RoomDataSource.updateFirmware(serialNumber, firmwareVersion)
    }

    fun abortUpgrade(): Flow<Boolean> {
        // The abort is sent only when the flow is collected. True is emitted as soon as
        // abortUpgrade returns, without any confirmation from the device, and close() ends the
        // flow without awaitClose.
        return channelFlow {
            epv3SdkDataSource.abortUpgrade()
            trySend(true)
            close()
        }
    }

    /**
     * Unlike disconnect, this sends the disconnect at once and returns the SDK result directly.
     */
    fun disconnectAll() = epv3SdkDataSource.disconnectDevice()

    /**
     * Sends the disconnect once collected; emits whether a device was connected at that moment.
     */
    fun disconnect(): Flow<Boolean> = flow { emit(epv3SdkDataSource.disconnectDevice()) }

    fun clearAllDevices() = epv3RoomDataSource.clearAllDevices()

    suspend fun connectDevice(
        deviceName: String,
        deviceAddress: String,
        callback: (success: Boolean, message: String, productId: ByteArray?) -> Unit,
        lifecycleOwner: LifecycleOwner,
    ) {
        AppLogger.debug("connectDevice " +
            "${"deviceName" to deviceName}\n" +
            "${"deviceAddress" to deviceAddress}")

        epv3SdkDataSource.connectDevice(
            deviceName = deviceName,
            deviceAddress = deviceAddress,
            earphoneModel = RequestModel.LV01,
            lifecycleOwner = lifecycleOwner,
            callback = callback
        )
    }


    fun setMacAddressEnabled(macAddress: ByteArray) = epv3SdkDataSource.setConnectedDevice(
        model = RequestModel.LV01,
        macAddress = macAddress
    )

    fun stopScanning() = epv3SdkDataSource.stopScanning()

    /**
     * The outer map is on the list returned by Room, so each stored device is converted.
     */
    suspend fun getAllDevices() = epv3RoomDataSource.getAllDevices()
        .map { epv3DeviceEntityMapper.toEpv3Device(it) }

    /**
     * The Room source yields a flow of lists, so each emitted list is converted element by
     * element.
     */
    fun observeAllDevices() = epv3RoomDataSource.getAllDevicesSingle()
        .map { list ->
            list.map { epv3DeviceEntityMapper.toEpv3Device(it) }
        }

    /**
     * Each minute count from the SDK is wrapped in Epv3AutoOffMinutes.
     */
    fun getAutoOffTimer() = epv3SdkDataSource.getAutoOffTimerMinutes(RequestModel.LV01)
        .map { Epv3AutoOffMinutes(it) }

    fun getAutoSwitch(): Flow<AutoSwitchValue?> {
        return epv3SdkDataSource.getAutoSwitch(RequestModel.LV01)
    }

    fun clearConnectionStatusChanged() = epv3SdkDataSource.clearConnectionStatusListener()

    fun setAutomaticSwitchStatus(value: Boolean) = epv3SdkDataSource.setAutoSwitch(RequestModel.LV01, value)

    fun setInEarDetection(value: Boolean) = epv3SdkDataSource.setInEarDetection(RequestModel.LV01, value)

    fun observeInEarDetection() = epv3SdkDataSource.getIsInEarDetectionEnabled(RequestModel.LV01)

    fun registerEarphoneCallback(lifecycleOwner: LifecycleOwner, callback: (EarphoneConnectionStatus)-> Unit) {
        epv3SdkDataSource.getConnectionStatus(lifecycleOwner, callback)
    }

    /**
     * Every version the callback reports is emitted, and the flow never completes on its own.
     * Collectors must cancel it or take first(). flowOn moves the registration onto the io
     * dispatcher.
     */
    fun getCurrentFirmwareVersion(lifecycleOwner: LifecycleOwner): Flow<String> = channelFlow {
        epv3SdkDataSource.getDeviceFirmwareVersion(lifecycleOwner) { version ->
            trySend(version)
        }
        awaitClose()
    }.flowOn(dispatcherProvider.io)

    /**
     * A missing record becomes NoSuchElementException with the address as its message. The methods
     * here that look up a stored device rely on this.
     */
    suspend fun getDevice(bluetoothAddress: String) = epv3RoomDataSource.getDevice(bluetoothAddress)
        ?: throw NoSuchElementException(bluetoothAddress)

    suspend fun getDeviceByBluetoothAddress(bluetoothAddress: String) =
        epv3DeviceDBEntityMapper.toDeviceEntity(getDevice(bluetoothAddress))

    /** The firmware version saved for the device; empty while none was read. */
    suspend fun getFirmwareVersionByAddress(deviceAddress: String): String =
        getLocalCurrentFirmwareVersion(deviceAddress).orEmpty()

    fun getInterfaceSoundEnabled() = epv3SdkDataSource.getInterfaceSoundEnabled(RequestModel.LV01)

    /**
     * Emits one Epv3Firmware holding the same binUrl and crc32 strings that
     * startUpgradeFromRemoteFile takes, then completes. It fails with IOException when the server
     * reports a null or empty version.
     */
    fun getLatestFirmwareFromServer(productId: String) =
        channelFlow {
            epv3SdkDataSource.getLatestFirmwareFromServer(
                productId = productId,
                upgradeXmlCallback = object : UpgradeXmlCallback {
                override fun onGotXmlData(newVersion: String?, crc32: String, binUrl: String) {
                    AppLogger.debug("getLatestFirmwareFromServer " +
                        "${"productId" to productId}\n" +
                        "${"newVersion" to newVersion}\n" +
                        "${"crc32" to crc32}\n" +
                        "${"binUrl" to binUrl}")
                    // isNullOrEmpty().not() has already excluded null, so the !! below cannot
                    // throw.
                    if (newVersion.isNullOrEmpty().not()) {
                        trySend(Epv3Firmware(newVersion!!, crc32, binUrl))
                        close()
                    } else {
                        close(IOException("Can't get server firmware version"))
                    }
                }
            })
            // Keeps the producer alive until the XML callback closes the channel; if the callback
            // never fires, the flow never completes.
            awaitClose()
        }
}

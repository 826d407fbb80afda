package com.lv.bt.core

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.lv.bt.callback.OTACallback
import com.lv.bt.callback.ScanCallback
import com.lv.bt.callback.SettingCallback
import com.lv.bt.enums.ScanErrorReason
import com.lv.bt.enums.SettingKey
import com.lv.bt.enums.value.AncValue
import com.lv.bt.enums.value.AutoOffValue
import com.lv.bt.enums.value.AutoSwitchValue
import com.lv.bt.enums.value.ConnectedDeviceSetValue
import com.lv.bt.enums.value.DeviceName
import com.lv.bt.enums.value.FindDeviceToneEnableValue
import com.lv.bt.enums.value.InEarDetectionValue
import com.lv.bt.enums.value.InterfaceSoundValue
import com.lv.bt.enums.value.PairingModeDuration
import com.lv.bt.enums.value.SerialNumberValue
import com.lv.bt.enums.value.SettingValue
import com.lv.bt.util.ConnectedManager
import com.lv.bt.util.Logger
import com.lv.bt.util.UpgradeProgressMinValue
import com.lv.bt.util.ValueConverter
import com.qualcomm.qti.gaiaclient.core.GaiaClientService
import com.qualcomm.qti.gaiaclient.core.data.BluetoothDeviceWithSku
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.ConnectionSubscriber
import com.qualcomm.qti.gaiaclient.core.repository.connection.ConnectionRepository
import com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.DeviceInformationRepository
import com.qualcomm.qti.gaiaclient.core.repository.discovery.DiscoveryRepository
import com.qualcomm.qti.gaiaclient.core.repository.discovery.DiscoveryRepositoryImpl
import com.qualcomm.qti.gaiaclient.core.repository.features.FeaturesRepository
import com.qualcomm.qti.gaiaclient.core.repository.logs.DeviceLogsRepository
import com.qualcomm.qti.gaiaclient.core.repository.upgrade.UpgradeRepository
import com.qualcomm.qti.gaiaclient.core.repository.voiceui.GemoNewProtocolRepository
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel
import java.io.File
import kotlin.jvm.internal.k0_2
import kotlin.jvm.internal.m0_2
import kotlin.jvm.internal.n0_2
import kotlin.jvm.internal.o0_2

/**
 * The singleton keeps a Context in mContext, which releaseOnApplicationTerminate sets back to
 * null.
 */
@SuppressLint("StaticFieldLeak")
object BluetoothEngine : BluetoothEngineInterface, SettingEngineInterface {

    @SuppressLint("StaticFieldLeak")
    internal var mContext: Context? = null

    /**
     * Set to true by initOnApplicationCreate and cleared on release. Entry points that take a
     * Context check it and initialise lazily. The others touch the lateinit repositories directly
     * and throw if called first.
     */
    private var hasInit = false

    private lateinit var discoveryRepository: DiscoveryRepository

    internal lateinit var upgradeRepository: UpgradeRepository

    private lateinit var gemoNewProtocolRepository: GemoNewProtocolRepository

    private lateinit var connectionRepository: ConnectionRepository

    internal lateinit var deviceInfoRepository: DeviceInformationRepository

    private lateinit var featuresRepository: FeaturesRepository

    private lateinit var deviceLogsRepository: DeviceLogsRepository

    private lateinit var connectionSubscriber: ConnectionSubscriber

    private var worldVolumeReceivers: MutableList<SettingCallback.GotCurrentValueCallback> =
        mutableListOf()


    private var setCallbacks: MutableList<SettingCallback.ChangeSettingValueCallback> = mutableListOf()

    override fun registerBatteryLevelListener(
        context: Context,
        requestModel: RequestModel,
        listener: GemoNewProtocolRepository.BatteryLevelListener
    ) {
        // Called before the lazy init below, so it runs even when the engine is not yet set up.
        Logger.v("registerBatteryLevelListenerregisterBatteryLevelListenerregisterBatteryLevelListenerregisterBatteryLevelListenerregisterBatteryLevelListenerregisterBatteryLevelListener")
        if (!hasInit) {
            initOnApplicationCreate(context)
        }
        // Only LV01 asks the device for its battery level here. Other models just register the
        // listener.
        when(requestModel) {
            RequestModel.LV01 -> {
                GemoNewProtocolRepository.getInstance().getBatteryLevel(context)
            }
            else -> {
            }
        }
        gemoNewProtocolRepository.addBatteryLevelListener(listener)
    }

    override fun registerConnectionListener(
        owner: LifecycleOwner,
        listener: (Boolean) -> Unit
    ) {
        // The observation follows the owner's lifecycle. connectionRepository must already be
        // initialised, because this method does not init lazily.
        connectionRepository.observeConnectedDevice(
            owner
        ) { resource ->
            notifyConnectionChanged(
               listener,
                resource
            )
        }
    }

    override fun registerWorldVolumeNotification(cb: SettingCallback.GotCurrentValueCallback) {
        worldVolumeReceivers.add(cb)
    }

    override fun releaseOnApplicationTerminate(context: Context) {
        mContext = null
        // Unsubscribe before releasing the service. connectionSubscriber is lateinit, so calling
        // this before init throws.
        GaiaClientService.getPublicationManager().unsubscribe(connectionSubscriber)
        GaiaClientService.release(context)
        // Clearing the flag makes the next lazy entry point run initOnApplicationCreate again.
        hasInit = false
    }

    override fun removePreviousConnectedRecordByMacAddr(context: Context, macAddress: String) {
        ConnectedManager.removeRecordByAddr(context, macAddress)
    }

    override fun resetRepositories(context: Context, withUpgrade: Boolean) {
        // These repositories are lateinit, so this throws before the engine is initialised.
        deviceInfoRepository.reset()
        featuresRepository.reset()
        deviceLogsRepository.reset(context)
        if (withUpgrade) {
            upgradeRepository.reset()
        }
    }

    override fun scanDevice(
        applicationContext: Context,
        delay: Long,
        listener: ScanCallback
    ) {
        connectionRepository.getDevice()
        if (!hasInit) initOnApplicationCreate(applicationContext)
        val foundDeviceList = mutableListOf<BluetoothDeviceWithSku>()
        // onScanStarted fires before the availability check, so a failed check follows a started
        // event.
        listener.onScanStarted()

        val isBeforeScanAvailable = checkBeforeScanAvailable(applicationContext, ScanDeviceErrorHandler(listener))
        if (!isBeforeScanAvailable) return

        (discoveryRepository as DiscoveryRepositoryImpl).setDiscoveryListener(
            ScanDeviceDiscoveryListener(foundDeviceList = foundDeviceList)
        )
        // setDiscoveryListener exists only on DiscoveryRepositoryImpl, and the cast above throws
        // for any other DiscoveryRepository.
        Log.v("GEMO_SCAN", "startScanProcess")
        discoveryRepository.refreshDevices(applicationContext)
        // foundDeviceList is shared by the discovery listener and finishScan. Whatever was found
        // within delay milliseconds is what finishScan receives.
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
        Logger.v("scanDeviceAndConnectIfPossible")
        if (!hasInit) initOnApplicationCreate(applicationContext)
        // Unlike scanDevice, this reports no start event, and a failed check returns before any
        // shared state is built.
        val isBeforeScanAvailable = checkBeforeScanAvailable(applicationContext, ConnectIfPossibleErrorHandler(callback))
        if (!isBeforeScanAvailable) return
        val foundDeviceList = mutableListOf<BluetoothDeviceWithSku>()
        // These holders go to both the upgrade start task and the discovery listener, so each sees
        // the other's updates to the same objects.
        val isConnectedButNotReturned = k0_2()
        val isFinished = m0_2()
        val addr = o0_2<String?>()
        val serial = o0_2<String?>()
        val scanner = n0_2()
        val upgradeStartTask = UpgradeStartTask(
            applicationContext,
            isConnectedButNotReturned,
            isFinished,
            foundDeviceList,
            callback,
            addr,
            serial
        )
        val discoveryListener = ConnectIfPossibleDiscoveryListener(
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
        // The listener already holds scanner, and refreshDevices has started above. Discovery
        // callbacks that run before this line see scanner without the scheduled task stored on it.
        scanner.a = GaiaClientService.getTaskManager().schedule(upgradeStartTask, delay)

    }

    override fun setValueByKey(
        context: Context,
        requestModel: RequestModel,
        setKey: SettingKey,
        setValue: SettingValue,
        callback: SettingCallback.ChangeSettingValueCallback
    ) {
        if (!hasInit) initOnApplicationCreate(context)
        // Adds to setCallbacks while holding the discoveryRepository monitor.
        synchronized(discoveryRepository) {
            setCallbacks.add(callback)
        }
        // A new listener is installed on every call, before the request is sent.
        val tempSettingsListener = SettingListenerImpl(context, getCallback, setCallback)
        when(requestModel) {
            RequestModel.LV01 -> {
                gemoNewProtocolRepository.setSettingListener(tempSettingsListener)
                // setValue must be the class that matches setKey, or the cast throws
                // ClassCastException. Keys not listed fall through and send nothing.
                when(setKey) {
                    SettingKey.ANC -> {
                        val ancInfo = ValueConverter.ancValueToAncInfo(setValue as AncValue)
                        // For ANC, the converter gives the world volume info as its first
                        // component and the volume offset as its second.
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
            // LV02 supports only ANC and serial number, through the p16_ variants. The listener is
            // still installed for every other key, even though nothing is sent.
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
        callback: OTACallback
    ) {
        val uri = Uri.fromFile(otaFile)
        startUpgrade(
            owner,
            context,
            progressParam,
            uri,
            callback
        )
    }
}

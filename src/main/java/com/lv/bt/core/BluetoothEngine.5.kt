package com.lv.bt.core

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.lv.bt.callback.SettingCallback
import com.lv.bt.callback.UpgradeXmlCallback
import com.lv.bt.enums.EarphoneConnectionStatus
import com.lv.bt.enums.SettingKey
import com.lv.bt.net.DownloadEngine
import com.lv.bt.util.AppConfigUtil
import com.lv.bt.util.ConnectedManager
import com.lv.bt.util.FileUtil
import com.lv.bt.util.Logger
import com.lv.bt.util.PreviousConnectedDevice
import com.lv.bt.util.support.DeviceID
import com.qualcomm.qti.gaiaclient.core.GaiaClientService
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState
import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudPosition
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.ConnectionSubscriber
import com.qualcomm.qti.gaiaclient.core.repository.Resource
import com.qualcomm.qti.gaiaclient.core.repository.connection.ConnectionRepository
import com.qualcomm.qti.gaiaclient.core.repository.connection.ConnectionRepositoryImpl
import com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.DeviceInformationRepository
import com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.DeviceInformationRepositoryData
import com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.DeviceInformationRepositoryImpl
import com.qualcomm.qti.gaiaclient.core.repository.discovery.DiscoveryRepository
import com.qualcomm.qti.gaiaclient.core.repository.discovery.DiscoveryRepositoryImpl
import com.qualcomm.qti.gaiaclient.core.repository.features.FeaturesRepository
import com.qualcomm.qti.gaiaclient.core.repository.features.FeaturesRepositoryImpl
import com.qualcomm.qti.gaiaclient.core.repository.logs.DeviceLogsRepository
import com.qualcomm.qti.gaiaclient.core.repository.logs.DeviceLogsRepositoryImpl
import com.qualcomm.qti.gaiaclient.core.repository.system.SystemRepository
import com.qualcomm.qti.gaiaclient.core.repository.system.SystemRepositoryImpl
import com.qualcomm.qti.gaiaclient.core.repository.upgrade.UpgradeRepository
import com.qualcomm.qti.gaiaclient.core.repository.upgrade.UpgradeRepositoryImpl
import com.qualcomm.qti.gaiaclient.core.repository.voiceui.GemoNewProtocolRepository
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel
import launcher.AppLauncher
import fota.FotaManager
import app.koin.AppModule
import java.io.File

/**
 * Holds state for the whole app. The lateinit repositories are set only by
 * initOnApplicationCreate; any method here except getCurrentValues throws
 * UninitializedPropertyAccessException if it runs before that.
 */
@SuppressLint("StaticFieldLeak")
object BluetoothEngine : BluetoothEngineInterface, SettingEngineInterface {

    /**
     * Keyed by getKeyFromGetKeys(getKeys). A later request whose key set maps to the same Int
     * replaces the earlier callback.
     */
    private val getCallbacks: MutableMap<Int, SettingCallback.GotCurrentValueCallback> =
        mutableMapOf()
    private lateinit var deviceInfoRepository: DeviceInformationRepository
    private lateinit var upgradeRepository: UpgradeRepository
    private lateinit var discoveryRepository: DiscoveryRepository
    private lateinit var featuresRepository: FeaturesRepository
    private var hasInit = false

    @SuppressLint("StaticFieldLeak")
    private lateinit var mContext: Context
    private lateinit var connectionRepository: ConnectionRepository
    private lateinit var systemRepository: SystemRepository
    private lateinit var deviceLogsRepository: DeviceLogsRepository
    private lateinit var gemoNewProtocolRepository: GemoNewProtocolRepository
    private var connectionSubscriber: ConnectionSubscriber? = null


    override fun getCurrentValues(
        context: Context,
        requestModel: RequestModel,
        getKeys: Array<out SettingKey>?,
        callback: SettingCallback.GotCurrentValueCallback?
    ) {
        Logger.v("getCurrentValues")

        // This is the only method that initialises itself on demand; the others assume
        // initOnApplicationCreate already ran.
        if (!hasInit) {
            initOnApplicationCreate(context)
        }
        // With a null callback nothing is stored, but the requests below are still sent.
        if (callback != null) {
            getCallbacks[getKeyFromGetKeys(getKeys)] = callback
        }
        val settingListenerImpl = SettingListenerImpl(
            context,
            onGetCurrentValueCallback = getCallback,
            onSetCurrentValueCallback = setCallback
        )
        // The listener is installed before any request below is issued.
        gemoNewProtocolRepository.setSettingListener(settingListenerImpl)
        // Null keys mean "fetch everything" for LV01 (SKU plus fetchData); LV02 sends nothing in
        // this case.
        if (getKeys == null) {
            when (requestModel) {
                RequestModel.LV01 -> {
                    getSkuFromSerialNumber(context, callback)
                    gemoNewProtocolRepository.fetchData(context)
                }

                RequestModel.LV02 -> {}
            }
        } else {
            // Each key sends its own request. LV01 logs and skips unsupported keys; LV02 handles
            // only ANC and silently ignores the rest.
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

                            // SKU is answered through the callback directly, not through the
                            // repository listener.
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
            // An empty string is the timeout answer, so callers cannot tell a timeout from a
            // device that reports an empty version.
            cb("")
        }, 5000)
        // Cancels the fallback and detaches itself before answering. A null Versions also answers
        // with an empty string.
        val versionListener = object : DeviceInformationRepositoryData.VersionListener {
            override fun onNewVersion(versions: Versions?): Boolean {
                GaiaClientService.getTaskManager().cancelScheduled(schedule)
                runCatching {
                    deviceInfoRepository.removeListener(this)
                }.onFailure { it.printStackTrace() }
                cb(versions?.application ?: "")
                return true
            }
        }
        deviceInfoRepository.observeVersions(versionListener)
        deviceInfoRepository.fetchDeviceInfo(applicationContext, DeviceInfo.APPLICATION_VERSION)
    }

    override fun getDeviceLogInfo(
        applicationContext: Context,
        owner: LifecycleOwner,
        logSizeCallback: (Long) -> Unit
    ) {
        // Only SUCCESS and FAILED answer. Other statuses return early so the observer stays
        // attached until a final result arrives; after that it removes itself.
        val deviceLogsObserver = object : Observer<Resource> {
            override fun onChanged(t: Resource) {
                when (t.status) {
                    Resource.Status.SUCCESS -> {
                        // On SUCCESS the data must be LogsSizes, or this cast throws
                        // ClassCastException. The sizes are summed, e.g. logs of 100 and 250 give
                        // 350.
                        val logsSize = t.data as LogsSizes
                        var s = 0L
                        logsSize.logs.forEach {
                            s += it.logSize
                        }
                        logSizeCallback(s)
                    }

                    Resource.Status.FAILED -> {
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
        // The observer is registered before the fetch is issued.
        deviceLogsRepository.getLogsSizesLiveData()
            .observe(owner, deviceLogsObserver)
        deviceLogsRepository.fetchLogSizes(applicationContext)
    }

    override fun getEarphoneSerialNumber(
        applicationContext: Context,
        owner: LifecycleOwner?,
        cb: (serialNumber: String?, sku: String?, earpods: EarbudPosition) -> Unit
    ) {
        getSn(applicationContext, owner) { serialNumber, sku, earpods ->
            cb(serialNumber, sku, earpods)
        }
    }

    /**
     * Only the record whose MAC matches the current device is marked, and only while it is
     * CONNECTED; all other records keep their stored isConnected value.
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
                // contentEquals is case-sensitive, so the stored MAC must use the same letter case
                // as bluetoothAddress.
                it.deviceMacAddress.contentEquals(address)
            }?.run {
                this.isConnected = true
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
        // Every call downloads to the same path: an "upgrade" folder under the store dir, file
        // new_update.xml.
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
     * A null transport means no connect attempt is made and the callback is never invoked. Errors,
     * a successful connect and DISCONNECTED all answer with empty strings and UNKNOWN; only the
     * CONNECTED state goes on to read the serial number.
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
     * Dev and prod URLs both come from the model matched to deviceId.
     */
    override fun getUpgradeUrlForDev(deviceId: DeviceID): String {
        return AppConfigUtil.findDeviceModelByDeviceId(deviceId).otaXmlUrlForDev()
    }

    override fun getUpgradeUrlForProd(deviceId: DeviceID): String {
        return AppConfigUtil.findDeviceModelByDeviceId(deviceId).otaXmlUrl()
    }

    override fun initOnApplicationCreate(context: Context) {

        mContext = context
        // Every instance is fetched before GaiaClientService.prepare, and the init calls run only
        // after prepare.
        discoveryRepository = DiscoveryRepositoryImpl.getInstance()
        featuresRepository = FeaturesRepositoryImpl.getInstance()
        connectionRepository = ConnectionRepositoryImpl.getInstance()
        deviceInfoRepository = DeviceInformationRepositoryImpl.getInstance()
        // Built from deviceInfoRepository, so that field must be assigned first.
        upgradeRepository = UpgradeRepositoryImpl.getInstance(deviceInfoRepository)

        systemRepository = SystemRepositoryImpl.getInstance()
        deviceLogsRepository = DeviceLogsRepositoryImpl.getInstance()
        gemoNewProtocolRepository = GemoNewProtocolRepository.getInstance()

        GaiaClientService.prepare(context)

        featuresRepository.init()
        deviceInfoRepository.init()
        upgradeRepository.init()
        systemRepository.init(context)
        deviceLogsRepository.init()
        gemoNewProtocolRepository.init()

        connectionSubscriber = InitOnApplicationCreateSubscriber(context)

        GaiaClientService.getPublicationManager().subscribe(connectionSubscriber)

        // This is set before FotaManager and AppLauncher run, so getCurrentValues will not re-run
        // init even if those later steps throw.
        hasInit = true

        FotaManager.init(context.cacheDir)
        FotaManager.getInstance()
        AppLauncher.start(AppModule.getApp(), context)
    }

    override fun listenConnectionStatusChanged(
        applicationContext: Context,
        cb: (status: EarphoneConnectionStatus) -> Unit
    ) {
        // A null status and UNKNOWN are dropped without calling cb. The lambda always returns
        // true.
        gemoNewProtocolRepository.addConnectionStatusListener {
            it?.run {
                when (this) {
                    ConnectionStatus.UNKNOWN -> {}
                    ConnectionStatus.CONNECTED -> {
                        cb(EarphoneConnectionStatus.CONNECTED)
                    }

                    ConnectionStatus.DISCONNECTED -> {
                        cb(EarphoneConnectionStatus.DISCONNECTED)
                    }

                    ConnectionStatus.DISCONNECTING -> {
                        cb(EarphoneConnectionStatus.DISCONNECTING)
                    }

                    ConnectionStatus.CONNECTING -> {
                        cb(EarphoneConnectionStatus.CONNECTING)
                    }
                }
            }
            true
        }
    }

    /**
     * Switches this module's logger and the two library loggers together, so all three stay in
     * step.
     */
    override fun loggable(loggable: Boolean) {
        Logger.setIsDebug(loggable)
        com.qualcomm.qti.gaiaclient.core.utils.Logger.loggable = loggable
        com.qualcomm.qti.libraries.upgrade.utils.Logger.loggable = loggable
    }

}

package com.lv.bt.core

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.lv.bt.callback.DownloadCallback
import com.lv.bt.callback.DownloadResultFilter
import com.lv.bt.callback.OTACallback
import com.lv.bt.callback.SettingCallback
import com.lv.bt.enums.EarphoneConnectionStatus
import com.lv.bt.util.UpgradeProgressMinValue
import com.qualcomm.qti.gaiaclient.core.GaiaClientService
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudPosition
import com.qualcomm.qti.gaiaclient.core.repository.Resource
import com.qualcomm.qti.gaiaclient.core.repository.connection.ConnectionRepository
import com.qualcomm.qti.gaiaclient.core.repository.connection.Device
import com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.DeviceInformation
import com.qualcomm.qti.gaiaclient.core.repository.discovery.DiscoveryRepositoryImpl
import com.qualcomm.qti.gaiaclient.core.repository.upgrade.UpgradeRepository
import com.qualcomm.qti.gaiaclient.core.repository.voiceui.GemoNewProtocolRepository
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
object BluetoothEngine : BluetoothEngineInterface, SettingEngineInterface {
    /**
     * These lateinit repositories throw UninitializedPropertyAccessException if a method here uses
     * them before they are assigned.
     */
    private lateinit var gemoNewProtocolRepository: GemoNewProtocolRepository
    private lateinit var connectionRepository: ConnectionRepository
    internal lateinit var upgradeRepository: UpgradeRepository

    private var levelL: Int? = null
    private var levelR: Int? = null
    private val worldVolumeReceivers = mutableListOf<SettingCallback.GotCurrentValueCallback>()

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
        // Retry the whole flow if no battery level arrives in time
        val task = Ref.ObjectRef<Runnable?>()
        // The retry is scheduled before any listener is registered, so a battery or status reply
        // that never comes still leads back into this method after 5000 ms.
        task.element = GaiaClientService.getTaskManager().schedule({
            startUpgradeFromRemoteOTAFile(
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

        // Clearing the cached levels and status stops values from an earlier attempt or a previous
        // connection from being read in this run.
        levelL = null
        levelR = null
        connectStatus = null

        // The listener receives its own holder, letting code that only has the holder reach the
        // listener instance.
        val obs = Ref.ObjectRef<Any?>()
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
        registerBatteryLevelListener(
            context,
            RequestModel.LV01,
            obs.element as GemoNewProtocolRepository.BatteryLevelListener
        )

        // The status listener is added before the status is requested, so the reply to the request
        // below has a receiver.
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
        DiscoveryRepositoryImpl.getInstance().stopDiscovery(applicationContext)
    }

    override fun unregisterBatteryLevelListener(listener: GemoNewProtocolRepository.BatteryLevelListener) {
        gemoNewProtocolRepository.removeBatteryListener(listener)
    }

    override fun unregisterConnectionListener(owner: LifecycleOwner) {
        connectionRepository.removeObserveConnectedDevice(owner)
    }

    override fun unregisterWorldVolumeNotification(cb: SettingCallback.GotCurrentValueCallback) {
        worldVolumeReceivers.remove(cb)
    }

    // For Widget

    fun widgetObserveConnection(owner: LifecycleOwner, listener: (Boolean) -> Unit) {
        connectionRepository.observeConnectedDevice(owner, WidgetConnectionObserver(listener))
    }

    class WidgetConnectionObserver(
        val listener: (Boolean) -> Unit
    ) : Observer<Resource<Device, BluetoothStatus>> {
        override fun onChanged(p: Resource<Device, BluetoothStatus>) {
            when (p.data?.state) {
                ConnectionState.CONNECTED -> {
                    // On CONNECTED the callback runs 300 ms later on the IO dispatcher, but on
                    // DISCONNECTED it runs at once on the calling thread, so the listener must
                    // handle both threads.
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

    private class UpgradeConnectionStatusListener(
        private val taskRef: Ref.ObjectRef<Runnable?>,
        private val owner: LifecycleOwner,
        private val context: Context,
        private val progress: UpgradeProgressMinValue,
        private val otaUrl: String,
        private val limitBattery: Int?,
        private val callback: DownloadCallback?,
        private val check: DownloadResultFilter?,
        private val ota: OTACallback?,
    ) : ConnectionStatus {
        override fun connectionStatusUpdate(status: EarphoneConnectionStatus?) {
            // The latest status is kept in the object-wide field, so every active upgrade flow
            // shares it.
            connectStatus = status
            if (status == EarphoneConnectionStatus.CONNECTED) {
                // On CONNECTED the flow restarts 5 seconds later, and the new task goes into the
                // shared holder so the battery listener can cancel it.
                taskRef.element = GaiaClientService.getTaskManager().schedule({
                    startUpgradeFromRemoteOTAFile(
                        owner,
                        context,
                        progress,
                        otaUrl,
                        limitBattery,
                        callback,
                        check,
                        ota
                    )
                }, 5000)
            } else if (status == EarphoneConnectionStatus.DISCONNECTED) {
                // Battery levels read before a disconnect are dropped, because they may no longer
                // apply after the link returns.
                levelL = null
                levelR = null
            }
        }
    }

    private class RemoteOtaBatteryListener(
        private val obsRef: Ref.ObjectRef<Any?>,
        private val taskRef: Ref.ObjectRef<Runnable?>,
        private val owner: LifecycleOwner,
        private val context: Context,
        private val progress: UpgradeProgressMinValue,
        private val otaUrl: String,
        private val limitBattery: Int?,
        private val callback: DownloadCallback?,
        private val check: DownloadResultFilter?,
        private val ota: OTACallback?,
    ) : GemoNewProtocolRepository.BatteryLevelListener {
        override fun levelUpdated(left: Int, right: Int, leftCharging: Boolean, rightCharging: Boolean, caseCharging: Boolean, uptime: Long) {
            // When both sides report -1, the pending retry is cancelled and replaced by a new
            // 5-second one, so this path keeps a single queued retry in the shared holder.
            if(left == -1 && right == -1) {
                GaiaClientService.getTaskManager().cancelTask(taskRef.element)
                taskRef.element = GaiaClientService.getTaskManager().schedule({
                    startUpgradeFromRemoteOTAFile(
                        owner,
                        context,
                        progress,
                        otaUrl,
                        limitBattery,
                        callback,
                        check,
                        ota
                    )
                }, 5000)
            }
        }
    }

    /**
     * The observer keeps a holder that points to itself, so it can unregister once it reaches a
     * final state.
     */
    class StartUpgradeObserver(private val obsRef: Ref.ObjectRef<Any?>, private val ota: OTACallback?, private val applicationContext: Context, private val progressConfig: UpgradeProgressMinValue) : Observer<UpgradeStatus> {
        override fun onChanged(p: UpgradeStatus) {
            when (p.upgradeState) {
                UPGRADE_STATE_STARTING -> ota?.onUpgradeStart()
                UPGRADE_STATE_IN_PROGRESS -> {
                    // Progress is clamped to the configured range, and a missing percentage counts
                    // as the minimum; with a range of 10..100, null gives 10, 5 gives 10 and 120
                    // gives 100.
                    val progress =
                        (p.upgradePercentage ?: progressConfig.minValue).coerceIn(
                            progressConfig.minValue..progressConfig.maxValue
                        )
                    ota?.onUpgradeUpdate(progress ?: 0)
                }

                // Success and error both end the session in the same order: report to the
                // callback, stop the upgrade, detach this observer through its own holder, reset
                // the repository, then clear the holder.
                UPGRADE_STATE_SUCCESS -> {
                    ota?.onUpgradeSuccess()
                    upgradeRepository.stopUpgrade(applicationContext)
                    upgradeRepository.removeUpgradeObserver(obsRef.element as Observer<Any>)
                    upgradeRepository.reset()
                    obsRef.element = null
                }

                UPGRADE_STATE_ERROR -> {
                    ota?.onUpgradeFail()
                    upgradeRepository.stopUpgrade(applicationContext)
                    upgradeRepository.removeUpgradeObserver(obsRef.element as Observer<Any>)
                    upgradeRepository.reset()
                    obsRef.element = null
                }

                else -> return
            }
        }
    }

    override fun startUpgrade(
        owner: LifecycleOwner,
        context: Context,
        progressParam: UpgradeProgressMinValue,
        otaFile: Uri,
        callback: OTACallback?

    ) {
        // The repository is reset before the new observer is created and the upgrade is started.
        upgradeRepository.reset()
        val obs = Ref.ObjectRef<Any?>()
        obs.element = StartUpgradeObserver(obsRef = obs, ota = callback, applicationContext = context, progressConfig = progressParam)

        var updateOptions = UpdateOptions(otaFile, false, false, true, 837)
        upgradeRepository.startUpgrade(context, true, updateOptions)
        upgradeRepository.observeUpgrade(obs.element as Observer<Any>)
        callback?.onUpgradeStart()
    }

    private data class SNObject(
        val info: DeviceInformation,
        val cb: ((serialNumber: String, cardData: String, updatedPosition: EarbudPosition) -> Unit)
    )

    /**
     * Null means no status has arrived since the last upgrade flow started.
     */
    private var connectStatus: EarphoneConnectionStatus? = null

}

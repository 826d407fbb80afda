/*
 * Keeps the live state of one pair of earphones for the screens that share it: reconnecting to the
 * device, then following its link state, which earbuds are connected, battery levels and noise
 * control. Control starts in connectDevice, whose reconnect flow calls registerConnectionListener
 * on success. Once the link reports Connected, that listener starts three collector jobs that
 * write into private MutableStateFlows, and combine merges those flows into the eagerly shared
 * state. setNoiseControl writes its value first and restores the previous one on failure, while
 * noiseControlJob keeps requests to one at a time. Nothing is observed until connectDevice or
 * startObserving is called.
 */
package torrorix.shared

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.viewmodel.DisposableViewModel
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.epv3Data.model.Epv3Device
import com.galtaren.epv3Data.model.Epv3NoiseControl
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import epv3.usecase.Epv3GetConnectionStatusUseCase
import epv3.usecase.Epv3GetDeviceNameUseCase
import epv3.usecase.Epv3ReconnectDeviceUseCase
import epv3.usecase.Epv3RegisterBatteryLevelUseCase
import epv3.usecase.GetNoiseControlUseCase
import epv3.usecase.ListenConnectionStatusUseCase
import epv3.usecase.ObserveDeviceByBluetoothAddressUseCase
import epv3.usecase.SetNoiseControlUseCase
import epv3connection.Epv3ConnectionState
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * Built through Factory with the device and a lifecycle owner. The same owner is handed to the
 * reconnect, link-status and earbud-status use cases.
 */
class Epv3SharedViewModel2 @AssistedInject constructor(
    @Assisted val epv3Device: Epv3Device,
    @Assisted val lifecycleOwner: LifecycleOwner,
    private val connectEarphonesUseCase: Epv3ReconnectDeviceUseCase,
    private val epv3ListenConnectionStatusUseCase: ListenConnectionStatusUseCase,
    private val epv3RegisterBatteryLevelUseCase: Epv3RegisterBatteryLevelUseCase,
    private val epv3GetConnectionStatusUseCase: Epv3GetConnectionStatusUseCase,
    private val epv3ListenNoiseControlUseCase: GetNoiseControlUseCase,
    private val epv3SetNoiseControlUseCase: SetNoiseControlUseCase,
    private val epv3GetCurrentFirmwareVersionUseCase: Epv3GetDeviceNameUseCase,
    private val epv3ObserveDeviceByBluetoothAddressUseCase: ObserveDeviceByBluetoothAddressUseCase,
    private val dispatchersProvider: IDispatchersProvider
) : DisposableViewModel() {

    /**
     * Dagger supplies the use cases, and the caller supplies the device and the owner.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            epv3Device: Epv3Device,
            lifecycleOwner: LifecycleOwner,
        ): Epv3SharedViewModel2
    }

    companion object {
        /**
         * Wraps the assisted factory for ViewModelProvider, capturing the device and owner once.
         */
        fun provideFactory(
            assistedFactory: Factory,
            epv3Device: Epv3Device,
            lifecycleOwner: LifecycleOwner,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {

            // modelClass is not checked, and the assisted instance is returned whatever class is
            // asked for, so the unchecked cast holds only when the provider requests
            // Epv3SharedViewModel2.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(epv3Device, lifecycleOwner) as T
            }

        }
    }

    /**
     * Job of the pending setNoiseControl request. While it is active, new requests are dropped,
     * and startNoiseControlListener cancels it when the device reports a value.
     */
    private var noiseControlJob: Job? = null
    /**
     * Set by connectDevice and cleared only before a retry, so further connectDevice calls return
     * at once while it is non-null. registerConnectionListener also joins it.
     */
    private var connectJob: Job? = null

    private val connectionFlow: MutableStateFlow<Epv3ReconnectDeviceUseCase.ReconnectState?> =
        MutableStateFlow(null)

    /**
     * Starts as Disconnected, so Epv3State.isConnected is false until the link-status use case
     * reports Connected.
     */
    private val connectionStateFlow: MutableStateFlow<ListenConnectionStatusUseCase.ConnectionStatus2> =
        MutableStateFlow(ListenConnectionStatusUseCase.ConnectionStatus2.Disconnected)

    /**
     * Holds which earbuds the device reports. registerConnectionListener resets it to Idle when
     * the link drops.
     */
    private val connectionStatusFlow: MutableStateFlow<Epv3GetConnectionStatusUseCase.ConnectionStatus> =
        MutableStateFlow(Epv3GetConnectionStatusUseCase.ConnectionStatus.Idle)

    /**
     * Raw battery readings. state treats the zero start value as no reading, not as an empty
     * battery.
     */
    private val batteryLevelFlow =
        MutableStateFlow(
            Epv3RegisterBatteryLevelUseCase.Epv3RegisterBatteryLevelResult(
                levelRight = 0,
                levelLeft = 0
            )
        )

    /**
     * Null until the device reports a value or setNoiseControl writes one.
     */
    private val noiseControlFlow = MutableStateFlow<Epv3NoiseControl?>(null)

    /**
     * Last positive readings kept by state. They start at 100, so before any positive reading both
     * earbuds show as full.
     */
    private var rightBattery = 100
    private var leftBattery = 100;

    /**
     * Shared eagerly from construction. It starts with the device passed in, then follows what the
     * use case reports for that BLE address.
     */
    val deviceFlow =
        epv3ObserveDeviceByBluetoothAddressUseCase.observeDeviceByBluetoothAddress(epv3Device.bleAddress)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = epv3Device
            )

    /**
     * Null until getLocalCurrentFirmwareVersion has stored a result.
     */
    val firmwareVersionFlow = MutableStateFlow<String?>(null);

    /**
     * Snapshot of the merged flows. The derived properties read only isConnected and
     * connectionStatus.
     */
    data class Epv3State(
        val connection: Epv3ReconnectDeviceUseCase.ReconnectState? = null,
        val isConnected: Boolean = false,
        val connectionStatus: Epv3GetConnectionStatusUseCase.ConnectionStatus = Epv3GetConnectionStatusUseCase.ConnectionStatus.Idle,
        val batteryLevel: Epv3RegisterBatteryLevelUseCase.Epv3RegisterBatteryLevelResult = Epv3RegisterBatteryLevelUseCase.Epv3RegisterBatteryLevelResult(
            levelRight = 0,
            levelLeft = 0
        ),
        var noiseControl: Epv3NoiseControl? = null
    ) {

        /**
         * True only when the link is up and both earbuds are connected.
         */
        val isConnectedAndReady: Boolean
            get() = isConnected && connectionStatus is Epv3GetConnectionStatusUseCase.ConnectionStatus.BothConnected

        /**
         * Also true with one earbud connected. For example, isConnected true with LeftConnected
         * gives isAvailable true but isConnectedAndReady false.
         */
        val isAvailable: Boolean
            get() = isConnectedAndReady || isConnected && (connectionStatus is Epv3GetConnectionStatusUseCase.ConnectionStatus.LeftConnected || connectionStatus is Epv3GetConnectionStatusUseCase.ConnectionStatus.RightConnected)

        /** The earbuds that the connection status names; none while the link is down. */
        val earbuds: Epv3ConnectionState.Earbuds
            get() = when {
                !isConnected -> Epv3ConnectionState.Earbuds.None
                connectionStatus is Epv3GetConnectionStatusUseCase.ConnectionStatus.BothConnected -> Epv3ConnectionState.Earbuds.Both
                connectionStatus is Epv3GetConnectionStatusUseCase.ConnectionStatus.LeftConnected -> Epv3ConnectionState.Earbuds.LeftOnly
                connectionStatus is Epv3GetConnectionStatusUseCase.ConnectionStatus.RightConnected -> Epv3ConnectionState.Earbuds.RightOnly
                else -> Epv3ConnectionState.Earbuds.None
            }

        val battery: Epv3RegisterBatteryLevelUseCase.Epv3RegisterBatteryLevelResult
            get() = batteryLevel

        /** The earphones can ring while at least one earbud is connected. */
        val canPing: Boolean
            get() = isAvailable
    }

    /**
     * An emission from any of the five flows rebuilds the whole state. flowOn moves the combine
     * block, and with it the writes to leftBattery and rightBattery, onto the io dispatcher. Until
     * the first combined result arrives, subscribers see Epv3State() with zero battery levels.
     */
    val state: StateFlow<Epv3State> =
        combine(
            connectionFlow,
            connectionStateFlow,
            connectionStatusFlow,
            batteryLevelFlow,
            noiseControlFlow,
        ) { connection, connectionState, connectionStatus, batteryLevel, noiseControl ->
            if (batteryLevel.levelLeft > 0) {
                // A zero level keeps the previous value. With stored L100 R100, a reading of left
                // 40 and right 0 gives L40 R100.
                leftBattery = batteryLevel.levelLeft
            }
            if (batteryLevel.levelRight > 0) {
                rightBattery = batteryLevel.levelRight
            }
            AppLogger.d("Modified Battery L:${leftBattery} R:${rightBattery}")
            // isConnected comes from the link status, while connectionStatus is copied unchanged,
            // so the derived properties combine the two sources.
            Epv3State(
                connection = connection,
                isConnected = connectionState is ListenConnectionStatusUseCase.ConnectionStatus2.Connected,
                connectionStatus = connectionStatus,
                batteryLevel = batteryLevel.copy(levelLeft = leftBattery, levelRight = rightBattery),
                noiseControl = noiseControl
            )
        }
            .flowOn(dispatchersProvider.io)
            .let { flow ->
                // debug messages are prepared, but the debug hook passes the flow through unchanged
                val subscribedMessage = flowDebugImplDefaultMessagePrefix("state", emptyArray(), "Flow", Epv3State::class.java.simpleName) + "subscribed"
                val debugTag = "Epv3SharedViewModel2"
                val emittedMessage = flowDebugImplDefaultMessagePrefix("state", emptyArray(), "Flow", Epv3State::class.java.simpleName) + "emitted "
                val completionMessage = flowDebugImplDefaultMessagePrefix("state", emptyArray(), "Flow", Epv3State::class.java.simpleName) + "completion "
                val errorMessage = flowDebugImplDefaultMessagePrefix("state", emptyArray(), "Flow", Epv3State::class.java.simpleName) + "error "
                val attachDebug = { debugMethod: (String, String, Throwable?) -> Unit -> flow }
                attachDebug { debugTag, message, e ->
                    AppLogger.tag(debugTag).d(e, message)
                }
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = Epv3State()
            )

    /**
     * Each start listener launches one collector on viewModelScope and returns its job.
     * registerConnectionListener keeps these jobs so it can cancel them when the link reports
     * Disconnected.
     */
    private fun startConnectionStatusListener(): Job {
        return viewModelScope.launch(dispatchersProvider.io) {
            epv3GetConnectionStatusUseCase.getConnectionStatusChanged(lifecycleOwner).collect {
                connectionStatusFlow.emit(it)
            }
        }
    }

    private fun startNoiseControlListener(): Job {
        return viewModelScope.launch(dispatchersProvider.io) {
            epv3ListenNoiseControlUseCase.getNoiseControl().collect {
                noiseControlFlow.emit(it)
                // Cancelling after the value is stored ends a pending setNoiseControl request, so
                // the device's value stands and the next request is accepted.
                noiseControlJob?.cancel()
            }
        }
    }

    private fun startBatteryLevelListener(): Job {
        return viewModelScope.launch(dispatchersProvider.io) {
            // Each result replaces the raw reading, and state decides which levels are kept.
            epv3RegisterBatteryLevelUseCase.registerBatteryLevelListener().collect {
                batteryLevelFlow.emit(it)
            }
        }
    }

    /**
     * The job references live only in this call. Each Connected report replaces them with newly
     * started jobs, and a Disconnected report cancels the latest ones.
     */
    private fun registerConnectionListener() {
        var statusJob: Job? = null
        var batteryJob: Job? = null
        var noiseJob: Job? = null
        viewModelScope.launch(dispatchersProvider.io) {
            // The reconnect's flow stops listening under the same owner as it ends: this one
            // registers after that, or it would be removed with it.
            connectJob?.join()
            // Reached only after connectJob has completed, meaning the reconnect flow has
            // finished. It then collects until the link-status flow ends or viewModelScope is
            // cancelled.
            epv3ListenConnectionStatusUseCase.observeConnectionStatus(lifecycleOwner).collect {
                connectionStateFlow.emit(it)
                if (it is ListenConnectionStatusUseCase.ConnectionStatus2.Connected) {
                    statusJob = startConnectionStatusListener()
                    batteryJob = startBatteryLevelListener()
                    noiseJob = startNoiseControlListener()
                } else {
                    // Statuses that are neither Connected nor Disconnected are stored but leave
                    // the listeners running.
                    if (it is ListenConnectionStatusUseCase.ConnectionStatus2.Disconnected) {
                        // No earbud is known to be connected while the link is down.
                        connectionStatusFlow.value = Epv3GetConnectionStatusUseCase.ConnectionStatus.Idle
                        statusJob?.cancel()
                        batteryJob?.cancel()
                        noiseJob?.cancel()
                    }
                }
            }
        }
    }

    /**
     * Starts the reconnect flow for the device's BLE address. Reconnect states other than
     * Connected and FailedPleaseRetry are ignored.
     */
    fun connectDevice() {
        if (connectJob != null) {
            // don't connect if already busy;
            return
        }
        connectJob = viewModelScope.launch(dispatchersProvider.io) {
            connectEarphonesUseCase.reconnectDevice(epv3Device.bleAddress, lifecycleOwner).collect {
                when (it) {
                    Epv3ReconnectDeviceUseCase.ReconnectState.Connected -> {
                        AppLogger.i("connectDevice Connected to wrapper")
                        // Runs inside connectJob, which the new listener joins before it observes
                        // anything.
                        registerConnectionListener()
                    }
                    Epv3ReconnectDeviceUseCase.ReconnectState.FailedPleaseRetry -> {
                        // wait 10 seconds, then call connectDevice again
                        delay(10000L)
                        // Must be cleared first, or the guard at the top of connectDevice would
                        // return without starting a new attempt.
                        connectJob = null
                        connectDevice()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Reads once per call on the io dispatcher and stores whatever the use case returns in
     * firmwareVersionFlow.
     */
    fun getLocalCurrentFirmwareVersion() {
        viewModelScope.launch(dispatchersProvider.io) {
            firmwareVersionFlow.emit(epv3GetCurrentFirmwareVersionUseCase.getFirmwareVersionByAddress(epv3Device.bleAddress));
        }
    }

    fun setNoiseControl(noiseControl: Epv3NoiseControl) = run {
        // A new request goes through only when no request has run yet or the previous job has
        // finished or was cancelled. That cancellation comes from the device reporting a noise control value or
        // from a failed send.
        if (noiseControlJob?.isActive == true) {
            AppLogger.d("ignore setNoiseControl $noiseControl last setNoiseControl not finished yet")
            return@run
        }
        // A second call made while this job is active is dropped by the check above.
        noiseControlJob = viewModelScope.launch(dispatchersProvider.io) {
            AppLogger.d("setNoiseControl $noiseControl")
            // Captured before the optimistic write so a failed send can restore it.
            val old = noiseControlFlow.value
            AppLogger.d("setNoiseControl emit $noiseControl")
            // The new value shows in state at once, before the device confirms it.
            noiseControlFlow.emit(noiseControl)
            AppLogger.d("setNoiseControl send $noiseControl")
            // A false result reverts the value. True results keep the written value, and the job
            // then runs until the use case's flow ends or the device reports a value.
            epv3SetNoiseControlUseCase.setNoiseControl(noiseControl).collect {
                if (!it) {
                    noiseControlFlow.emit(old)
                    AppLogger.d("setNoiseControl failed cancel $noiseControl")
                    // Cancelling the launched coroutine ends collection and leaves noiseControlJob
                    // inactive, so the next request is accepted.
                    this.cancel()
                }
            }
        }
    }


    /** The device that this view model was built for. */
    val device: Epv3Device
        get() = epv3Device

    /**
     * Returns the same instance as state.
     */
    val uiState: StateFlow<Epv3State>
        get() = state

    /** Links the earphones; once linked, their status, battery and noise control are followed. */
    fun startObserving() = connectDevice()

    /** Reads the firmware version that the app holds for the device again. */
    fun refreshStatus() = getLocalCurrentFirmwareVersion()

    /**
     * Read-only view of firmwareVersionFlow.
     */
    fun getFirmwareVersionFlow(): StateFlow<String?> = firmwareVersionFlow
}

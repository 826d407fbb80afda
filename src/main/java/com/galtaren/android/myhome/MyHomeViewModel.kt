/*
 * Holds home-screen state as state flows for the saved-device list, the user's first name and the
 * GDPR decision. The first two are filled by coroutines launched in viewModelScope on the IO
 * dispatcher. Each flow keeps its Idle or null start value until its load method runs. The class
 * also empties the process-wide speaker caches and registries, and starts THV3 reconnection
 * through an Rx stream. That subscription is kept in a CompositeDisposable that onCleared
 * disposes.
 */
package com.galtaren.android.myhome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AppStateTracker
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.dradefen.DradeFenRegistry
import com.galtaren.data.thv3.model.Thv3Device
import thv3.usecase2.Thv3ListenConnectionStatusUseCase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.mydevices.GetAllSavedDevicesUseCase
import app.mydevices.GetAllSavedDevicesUseCase.DeviceListState
import thv3.usecase.PairWithServicesUseCase
import user.usecase.GetCurrentUserUseCase
import speaker2.DrateRoStopUseCase
import app.fendatro.ui.SpeakerStateCache
import user.ShouldDisplayGdprResult
import user.ShouldDisplayGdprUseCase
import logging.AppLogger

class MyHomeViewModel(
    private val getAllSavedDevicesUseCase: GetAllSavedDevicesUseCase,
    private val getUserProfileUseCase: GetCurrentUserUseCase,
    private val shouldDisplayGdprScreenUseCase: ShouldDisplayGdprUseCase,
    private val p15SpeakerResetSDKUseCase: DrateRoStopUseCase,
    private val lvCrashlyticsCustomKeysBuilder: AppStateTracker,
    private val thv3PairingSetSourcesUseCase: PairWithServicesUseCase,
    private val thv3ListenConnectionStatusUseCase: Thv3ListenConnectionStatusUseCase,
    private val dispatcher: IDispatchersProvider,
) : ViewModel() {

    /**
     * Collects reconnect subscriptions so onCleared cancels any still running.
     */
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Starts as Idle, and loadSavedDevices replaces it with each state the use case emits.
     */
    private val devicesState =
        MutableStateFlow<DeviceListState>(GetAllSavedDevicesUseCase.DeviceListState.Idle)

    /**
     * Each call launches a separate collector. On Success the non-null devices are handed to the
     * state tracker before the state is emitted, so the tracker is updated before observers see
     * the list.
     */
    fun loadSavedDevices() {
        viewModelScope.launch(dispatcher.io) {
            getAllSavedDevicesUseCase.getAllSavedDevices().collect {
                if (it is DeviceListState.Success) {
                    lvCrashlyticsCustomKeysBuilder.saveFollowedDevices(it.devices.mapNotNull { it.device })
                }
                getDevicesState().emit(it)
            }
        }
    }

    fun getDevicesState(): MutableStateFlow<DeviceListState> = devicesState

    /**
     * Null means shouldDisplayGdprScreen has not run yet.
     */
    private val gdprState = MutableStateFlow<ShouldDisplayGdprResult?>(null)

    fun getGdprState(): StateFlow<ShouldDisplayGdprResult?> = gdprState

    private val firstNameState = MutableStateFlow<String?>(null)

    /**
     * Emits null when getCurrentUser returns null.
     */
    fun loadUserFirstName() {
        viewModelScope.launch(dispatcher.io) {
            val firstNameFlow = getFirstNameState()
            val result = getUserProfileUseCase.getCurrentUser()
            firstNameFlow.emit(result?.firstName)
        }
    }

    fun getFirstNameState(): MutableStateFlow<String?> = firstNameState

    /**
     * Each status is only logged, and collection lasts until the flow ends or viewModelScope is
     * cancelled.
     */
    fun listenConnectionStatusForThv3Device(thv3Device: Thv3Device) {
        viewModelScope.launch(dispatcher.io) {
            thv3ListenConnectionStatusUseCase.listenConnectionStatus(thv3Device.bleAddress)
                .collect {
                    AppLogger.d("reconnectToThv3Device thv3ListenConnectionStatusUseCase result:" + it)
                }
        }
    }

    /**
     * Disposes every cached speaker state before clearing the map, since clearing first would drop
     * the references needed to dispose them. The speaker is stopped last.
     */
    fun resetDrateRoData() {
        AppLogger.d("resetDrateRoData")
        SpeakerStateCache.states.values.forEach {
            AppLogger.d("resetDrateRoData: p15DrateRoSharedViewModel2 clear")
            it.dispose()
        }
        SpeakerStateCache.states.clear()
        AppLogger.d("resetDrateRoData resetDrateRoSDKListeners")
        p15SpeakerResetSDKUseCase.stopSpeaker()
    }

    /**
     * Same dispose-then-clear order as resetDrateRoData, with no stop call afterwards.
     */
    fun resetDradeFenData() {
        AppLogger.d("resetDradeFenData")
        DradeFenRegistry.devices.forEach {
            AppLogger.d("resetDradeFenData: dradeFenSharedViewModel clear")
            it.value.dispose()
        }
        DradeFenRegistry.devices.clear()
    }

    fun reconnectToThv3Device(thv3Device: Thv3Device) {
        // Without sources no pairing is attempted, and the check covers the later non-null
        // assertions.
        if (thv3Device.sources == null) return
        thv3PairingSetSourcesUseCase.pairWithServices(
            thv3Device.bleAddress,
            thv3Device.sources!!
        )
            .subscribeBy(
                onError = { AppLogger.e("[THV3] reconnectToThv3Device setSources error $it") },
                onComplete = {
                    AppLogger.d("[THV3] reconnectToThv3Device setSources onComplete ${thv3Device.sources!!}")
                },
            )
            .addTo(disposables)
    }

    /**
     * Runs synchronously on the caller's thread and overwrites gdprState with the fetched result.
     */
    fun shouldDisplayGdprScreen() {
        AppLogger.d("shouldDisplayGdprScreenUseCase")
        val shouldDisplayGdprResult = shouldDisplayGdprScreenUseCase.fetch()
        AppLogger.d("shouldDisplayGdprScreenUseCase: " + ("shouldDisplayGdprResult" to shouldDisplayGdprResult))
        gdprState.value = shouldDisplayGdprResult
    }
}

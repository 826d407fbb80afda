/*
 * Keeps a paired-device list fresh for the screen and exposes one combined UI state. Five private
 * MutableStateFlows hold the devices, the menu mode, the display status, the action status and the
 * last error, and state merges them. getPairedDevices polls by relaunching itself every ten
 * seconds. Set and delete run their use case on the IO dispatcher. Every device list that comes
 * back, whether from polling or from an action, passes through updateDevices, which puts the entry
 * flagged isMyDevice first.
 */
package com.galtaren.torrorix.connecteddevices

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.epv3Domain.model.Epv3ConnectedDeviceInfo
import epv3.usecase.DeletePairedDeviceUseCase
import epv3.usecase.GetPairedDevicesUseCase
import epv3.usecase.Epv3SetPairedDeviceEnabledUseCase as SetPairedDeviceEnabledUseCase
import epv3shared.Epv3BaseViewModel as BaseViewModel
import com.galtaren.torrorix.connecteddevices.ConnectionState2 as ActionState
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * ViewModel for Connected Devices screen.
 *
 * ## Heavy operations
 * - [getPairedDevices] -> [GetPairedDevicesUseCase]
 * - [setSettingValue] -> [SetPairedDeviceEnabledUseCase]
 * - [deletePairedDevice] -> [DeletePairedDeviceUseCase]
 */
class Epv3ConnectedDevicesViewModel(
    savedStateHandle: SavedStateHandle,
    private val epv3GetPairedDevicesUseCase: GetPairedDevicesUseCase,
    private val epv3SetPairedDeviceEnabledUseCase: SetPairedDeviceEnabledUseCase,
    private val epv3DeletePairedDeviceUseCase: DeletePairedDeviceUseCase,
    private val dispatchersProvider: IDispatchersProvider,
) : BaseViewModel(savedStateHandle) {

    /**
     * Written only by updateDevices, always with a new list instance; it starts empty.
     */
    private val connectedDevicesFlow = MutableStateFlow<List<Epv3ConnectedDeviceInfo>>(mutableListOf())
    private val menuModeFlow = MutableStateFlow<EditState>(EditState.ModifyStatusMode)
    private val statusFlow = MutableStateFlow<DisplayState>(DisplayState.Idle)
    private val actionStateFlow = MutableStateFlow<ActionState>(ActionState.Idle)
    private val errorFlow = MutableStateFlow<ConnectedDevicesError?>(null)
    /**
     * With Eagerly sharing, the first combined emission replaces the initial value right away;
     * both statuses are Idle then, so isLoading turns false until getPairedDevices sets Loading.
     * isLoading is true if either the list load or a set/delete action is running.
     */
    val state: StateFlow<Epv3ConnectedDeviceState> =
        combine(
            connectedDevicesFlow,
            menuModeFlow,
            statusFlow,
            actionStateFlow,
            errorFlow
        ) { connectedDevices, menuMode, status, actionState, error ->
            Epv3ConnectedDeviceState(
                menuMode = menuMode,
                connectedDevices = connectedDevices,
                isLoading = (status == DisplayState.Loading) ||
                        (actionState == ActionState.Loading),
                error = error
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = Epv3ConnectedDeviceState(
                menuMode = EditState.ModifyStatusMode,
                connectedDevices = listOf(),
                isLoading = true,
                error = null
            )
        )

    /**
     * Get the list of EP v3 paired devices on a regular basis
     */
    fun getPairedDevices() {
        viewModelScope.launch {
            // Only the first round moves Idle to Loading; later polling rounds find Showing and
            // refresh without reporting loading.
            if (statusFlow.value == DisplayState.Idle) statusFlow.value = DisplayState.Loading
            runCatching {
                val deviceList = epv3GetPairedDevicesUseCase.getPairedDevices()
                updateDevices(deviceList)
                statusFlow.value = DisplayState.Showing
                // After the wait a fresh launch continues the loop and this coroutine ends, so
                // each outside call to getPairedDevices starts its own independent polling chain.
                delay(10000)
                getPairedDevices()
            }.onFailure {
                // A failure ends this chain, since no further round is launched, and the original
                // throwable is replaced by a generic exception.
                statusFlow.value = DisplayState.Showing
                // Each error gets a new random UUID, so a repeated identical failure is still
                // unequal to the previous one and errorFlow emits it again.
                errorFlow.value = ConnectedDevicesError(throwable = Exception("getPairedDevices exception"))
                return@launch
            }
        }
    }

    /**
     * Set active flag for given device (by [macAddress])
     *
     * @param macAddress related to the device
     * @param status active flag
     */
    fun setSettingValue(macAddress: ByteArray, status: Boolean) {
        viewModelScope.launch {
            AppLogger.debug("setSettingValue $macAddress - $status")
            actionStateFlow.value = ActionState.Loading
            // The outer coroutine only marks the action as loading; the use case runs in this
            // nested launch on the IO dispatcher, and return@launch below refers to this inner
            // launch.
            viewModelScope.launch(dispatchersProvider.io) {
                runCatching {
                    val deviceList = epv3SetPairedDeviceEnabledUseCase.setPairedDeviceEnabled(macAddress, status)
                    // Idle is published before the new list, so observers can briefly see loading
                    // cleared while the old list is still shown.
                    actionStateFlow.value = ActionState.Idle
                    updateDevices(deviceList)
                }.onFailure {
                    actionStateFlow.value = ActionState.Idle
                    errorFlow.value = ConnectedDevicesError(throwable = Exception("setSettingValue exception"))
                    return@launch
                }
            }
        }
    }

    /**
     * Unpair device from Epv3 device given [macAddress]:
     * - delete unpaired device from EP v3 internal store
     * - update internal list
     *
     * @param macAddress address used as unique ID
     */
    fun deletePairedDevice(macAddress: ByteArray) {
        viewModelScope.launch {
            AppLogger.debug("deletePairedDevice $macAddress")

            actionStateFlow.value = ActionState.Loading
            viewModelScope.launch(dispatchersProvider.io) {
                runCatching {
                    val deviceList = epv3DeletePairedDeviceUseCase.deletePairedDevice(macAddress = macAddress)
                    actionStateFlow.value = ActionState.Idle
                    updateDevices(deviceList)
                    AppLogger.debug("deletePairedDevice: success")
                }.onFailure {
                    actionStateFlow.value = ActionState.Idle
                    errorFlow.value = ConnectedDevicesError(throwable = Exception("delete exception"))
                    AppLogger.error("deletePairedDevice: delete error")
                    return@launch
                }
            }
        }
    }

    fun toggleMenuMode() {
        // EditMode switches to ModifyStatusMode; any other mode switches to EditMode.
        menuModeFlow.value = if (menuModeFlow.value is EditState.EditMode) {
            EditState.ModifyStatusMode
        } else {
            EditState.EditMode
        }
    }

    private fun updateDevices(list: List<Epv3ConnectedDeviceInfo>) {
        // Called both from polling on viewModelScope and from IO-dispatcher actions, so the lock
        // keeps the copy, sort and publish of one list from interleaving with another.
        synchronized(this) {
            // Copying keeps the caller's list out of the flow and gives sortWith a mutable list to
            // sort in place.
            val newList = mutableListOf<Epv3ConnectedDeviceInfo>().apply {
                addAll(list)
            }
            // Empty and single-item lists are already in order.
            if (newList.size > 1) {
                // we sort it and put "this" device on top
                newList.sortWith(MyDeviceFirstComparator())
            }
            connectedDevicesFlow.value = newList
        }
    }

    private class MyDeviceFirstComparator : Comparator<Epv3ConnectedDeviceInfo> {
        override fun compare(d1: Epv3ConnectedDeviceInfo?, d2: Epv3ConnectedDeviceInfo?): Int {
            // Arguments are swapped so true sorts before false: for d1 not mine and d2 mine,
            // true.compareTo(false) is 1, placing d2 first; the sort is stable, so other devices
            // keep the use case's order.
            return d2!!.isMyDevice.compareTo(d1!!.isMyDevice)
        }
    }

    /**
     * Shows error on UI
     *
     * @property uuid error's identifier
     * @property throwable error or exception thrown
     */
    data class ConnectedDevicesError(
        val uuid: UUID = UUID.randomUUID(),
        val throwable: Throwable
    )

    /**
     * Snapshot emitted by state; isLoading merges the two status flows.
     */
    data class Epv3ConnectedDeviceState(
        val menuMode: EditState,
        val connectedDevices: List<Epv3ConnectedDeviceInfo>,
        val isLoading: Boolean,
        val error: ConnectedDevicesError?
    )

    companion object
}

/*
 * Keeps the list of My Day services shown for the connected device and the screen's settings mode,
 * and sends edited services back to the device. getMyDayServices loads the list on the IO
 * dispatcher into a StateFlow and reports failures through a single-shot LiveData.
 * updateServiceChecked edits the list in memory only. toggleSettingsMode saves that list when
 * leaving ACTIVATION mode. After each save, successful or not, the list is reloaded from the
 * device.
 */
package com.galtaren.android.thv3.myday

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.thv3.common.DeviceViewModel
import com.galtaren.data.thv3.model.Thv3MyDayServiceListItemData
import com.galtaren.data.thv3.model.Thv3MyDaySettingsMode
import event.SingleLiveEvent
import thv3.temperature.SetMyDayServicesUseCase
import thv3.temperature.Thv3GetMyDayServicesUseCase
import thv3.temperature.Thv3GetMyDayServicesUseCase.Result
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.AppLogger

class Thv3MyDayViewModel(
    private val thv3GetMyDayServicesUseCase: Thv3GetMyDayServicesUseCase,
    private val thv3SetMyDayServices: SetMyDayServicesUseCase,
    private val dispatchersProvider: IDispatchersProvider,
    savedStateHandle: SavedStateHandle
) : DeviceViewModel(savedStateHandle) {

    /**
     * postValue is used because errors arrive from the IO coroutine and from Rx callbacks, off the
     * main thread.
     */
    private val _errors: MutableLiveData<Throwable> = SingleLiveEvent()
    val errors: LiveData<Throwable>
        get() = _errors

    private val _services = MutableStateFlow<List<Thv3MyDayServiceListItemData>>(emptyList())
    val services: StateFlow<List<Thv3MyDayServiceListItemData>>
        get() = _services

    /**
     * Starts in REORDERING; toggleSettingsMode moves to whatever nextMode returns.
     */
    private val _settingsMode: MutableStateFlow<Thv3MyDaySettingsMode> =
        MutableStateFlow(Thv3MyDaySettingsMode.REORDERING)
    val settingsMode: StateFlow<Thv3MyDaySettingsMode>
        get() = _settingsMode

    fun getMyDayServices() {
        AppLogger.debug("getMyDayServices")
        viewModelScope.launch(dispatchersProvider.io) {
            thv3GetMyDayServicesUseCase.getMyDayServices(connection.deviceAddress)
                .catch { exception ->
                    AppLogger.error("getMyDayServices error: ${"exception" to exception}")
                    _errors.postValue(exception)
                }
                .collect { result ->
                    when (result) {
                        is Result.Success -> {
                            // An empty result leaves the current list in place and skips
                            // updateBackup, so an empty device response never clears the screen.
                            val myDayServices = result.myDayServices.takeIf { it.isNotEmpty() }
                                ?.map { Thv3MyDayServiceListItemData.buildFrom(it) }
                            AppLogger.debug("getMyDayServices success: ${"myDayServices" to myDayServices}")
                            myDayServices?.let {
                                _services.value = it
                                connection.updateBackup()
                            }
                        }
                        is Result.Error -> {
                            AppLogger.error("getMyDayServices error: ${"exception" to result.throwable}")
                            _errors.postValue(result.throwable)
                        }
                    }
                }
        }
    }

    fun updateServiceChecked(service: Thv3MyDayServiceListItemData, checked: Boolean) {
        // Ignores taps that do not change the check state.
        if (!isCheckChanged(service, checked)) return

        val newServices = services.value.toMutableList()
        // indexOf matches by equality on the whole item, so a stale copy with different fields is
        // not found and the list is republished unchanged.
        val indexOfService = newServices.indexOf(service)

        // With two services checked, the count is 2 and unchecking one is allowed; with one
        // checked, the count is 1 and the uncheck is dropped. The equal list that is then
        // republished does not make the StateFlow emit.
        if (indexOfService != -1) {
            // Unchecking is only allowed while more than one service stays checked
            val hasMultipleChecked = hasMultipleChecked(newServices)

            if (hasMultipleChecked || checked) {
                newServices[indexOfService] = service.copy(isChecked = checked)
            }
        }

        _services.value = newServices
    }

    fun toggleSettingsMode() {
        when (settingsMode.value) {
            Thv3MyDaySettingsMode.REORDERING -> { }
            // Leaving ACTIVATION saves the edited checks before the mode changes; leaving
            // REORDERING saves nothing.
            Thv3MyDaySettingsMode.ACTIVATION -> persistCurrentServices()
        }

        _settingsMode.value = settingsMode.value.nextMode()
    }

    private fun hasMultipleChecked(newServices: List<Thv3MyDayServiceListItemData>) =
        newServices.count { it.isChecked } > 1

    private fun isCheckChanged(service: Thv3MyDayServiceListItemData, checked: Boolean) =
        service.isChecked != checked

    private fun persistCurrentServices() = persistServices(services.value)

    fun persistServices(services: List<Thv3MyDayServiceListItemData>) {
        // Both the error and the completion callbacks reload from the device, so after a failed
        // save the local edits are replaced by the device's list. The subscription is added to
        // compositeDisposable.
        thv3SetMyDayServices.subscribe(
            SetMyDayServicesUseCase.Params(
                connection.deviceAddress,
                services.map { it.buildTo() }
            ),
            { t ->
                AppLogger.error("Thv3MyDayViewModel", " Thv3SetMyDayServices set($services) error", t)
                _errors.postValue(t)
                getMyDayServices()
            },
            {
                getMyDayServices()
            }
        ).addTo(compositeDisposable)
    }

    companion object
}

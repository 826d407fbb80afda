/*
 * A screen ViewModel that reads, watches and writes a connected device's notification settings: a
 * vibration setting, a privacy flag and a per-app list, all passed through use cases keyed by
 * connection.deviceAddress. Each public method launches a coroutine on the io dispatcher inside
 * viewModelScope. Results land in three StateFlows, and failures from the get and observe paths
 * are posted to errorLiveData. A set method updates its state only when its use case returns true,
 * so the flows reflect what the device accepted. getNotificationApps has to fill the app list
 * before setNotificationsApps can change anything, because the merge only maps over apps already
 * in state.
 */
package com.galtaren.android.thv3.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.thv3.common.DeviceViewModel
import com.galtaren.data.thv3.model.Thv3NotificationApp
import com.galtaren.data.thv3.model.Thv3NotificationVibration
import event.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.AppLogger
import thv3.usecase.ObserveNotificationPrivacyUseCase
import thv3.usecase.ObserveNotificationVibrationUseCase
import thv3.usecase.Thv3GetNotificationAppsUseCase
import thv3.usecase.Thv3GetNotificationPrivacyUseCase
import thv3.usecase.Thv3GetNotificationVibrationUseCase
import thv3.usecase.Thv3SetNotificationAppsUseCase
import thv3.usecase.Thv3SetNotificationPrivacyUseCase
import thv3.usecase.Thv3SetNotificationVibrationUseCase

class Thv3NotificationViewModel(
    private val thv3SetNotificationVibrationUseCase: Thv3SetNotificationVibrationUseCase,
    private val thv3ObserveNotificationVibrationUseCase: ObserveNotificationVibrationUseCase,
    private val thv3GetNotificationVibrationUseCase: Thv3GetNotificationVibrationUseCase,
    private val thv3SetNotificationPrivacyUseCase: Thv3SetNotificationPrivacyUseCase,
    private val thv3ObserveNotificationPrivacyUseCase: ObserveNotificationPrivacyUseCase,
    private val thv3GetNotificationAppsUseCase: Thv3GetNotificationAppsUseCase,
    private val thv3GetNotificationPrivacyUseCase: Thv3GetNotificationPrivacyUseCase,
    private val thv3SetNotificationAppsUseCase: Thv3SetNotificationAppsUseCase,
    private val dispatchersProvider: IDispatchersProvider,
    savedStateHandle: SavedStateHandle
) : DeviceViewModel(savedStateHandle) {

    /**
     * The value is set with postValue because every writer runs on an io-dispatcher coroutine, not
     * the main thread. The setters never post here, so a failed set leaves no trace for observers.
     */
    private val _errorLiveData: MutableLiveData<Throwable> = SingleLiveEvent<Throwable>()
    val errorLiveData: LiveData<Throwable>
        get() = _errorLiveData

    /**
     * Starts as null before the first read. The getter and the observer both skip null results, so
     * once a value is stored this flow never goes back to null.
     */
    private val _notificationVibrationState =
        MutableStateFlow<Thv3NotificationVibration?>(null)
    val notificationVibrationState: StateFlow<Thv3NotificationVibration?>
        get() = _notificationVibrationState

    /**
     * Stays empty until getNotificationApps emits. While it is empty, setNotificationsApps merges
     * into an empty list.
     */
    private val _notificationAppsState = MutableStateFlow<List<Thv3NotificationApp>>(emptyList())
    val notificationAppsState: StateFlow<List<Thv3NotificationApp>>
        get() = _notificationAppsState

    /**
     * Reports false until the device has answered, so the UI cannot tell "not private" from "not
     * loaded yet".
     */
    private val _notificationPrivacyState = MutableStateFlow(false)
    val notificationPrivacyState: StateFlow<Boolean>
        get() = _notificationPrivacyState

    fun getNotificationPrivacy() {
        AppLogger.log(::getNotificationPrivacy.name)

        viewModelScope.launch(dispatchersProvider.io) {
            runCatching {
                val notificationIsPrivate =
                    thv3GetNotificationPrivacyUseCase.getNotificationPrivacy(connection.deviceAddress)
                _notificationPrivacyState.value = notificationIsPrivate
                AppLogger.log("${::getNotificationPrivacy.name} success: ${"notificationIsPrivate" to notificationIsPrivate}")
            }.onFailure {
                _errorLiveData.postValue(it)
                AppLogger.log("${::getNotificationPrivacy.name} error: ${"error" to it}")
            }
        }
    }

    fun getNotificationVibration() {
        AppLogger.log(::getNotificationVibration.name)
        viewModelScope.launch(dispatchersProvider.io) {
            runCatching {
                val notificationVibration =
                    thv3GetNotificationVibrationUseCase.getNotificationVibration(connection.deviceAddress)
                // A null reply keeps the previously stored vibration instead of clearing it.
                if (notificationVibration != null) {
                    _notificationVibrationState.value = notificationVibration
                }
                AppLogger.log("${::getNotificationVibration.name} success: ${"notificationVibration" to notificationVibration}")
            }.onFailure {
                _errorLiveData.postValue(it)
                AppLogger.log("${::getNotificationVibration.name} error: ${"error" to it}")
            }
        }
    }

    fun observeNotificationPrivacy() {
        AppLogger.log(::observeNotificationPrivacy.name)
        viewModelScope.launch(dispatchersProvider.io) {
            // The collection lasts until viewModelScope is cancelled. Each call starts another
            // collector, and all of them write the same state.
            thv3ObserveNotificationPrivacyUseCase.observe(connection.deviceAddress)
                .catch {
                    _errorLiveData.postValue(it)
                    AppLogger.log("${::observeNotificationPrivacy.name} error: ${"error" to it}")
                }.collect {
                    _notificationPrivacyState.value = it
                    AppLogger.log("${::observeNotificationPrivacy.name} success: ${"notificationIsPrivate" to it}")
                }
        }
    }

    fun observeNotificationVibration() {
        AppLogger.log(::observeNotificationVibration.name)
        viewModelScope.launch(dispatchersProvider.io) {
            thv3ObserveNotificationVibrationUseCase.observeNotificationVibration(connection.deviceAddress)
                .catch {
                    _errorLiveData.postValue(it)
                    AppLogger.log("${::observeNotificationVibration.name} error: ${"error" to it}")
                }.collect {
                    // A null emission is logged but leaves the stored vibration untouched, just as
                    // in getNotificationVibration.
                    if (it != null) {
                        _notificationVibrationState.value = it
                    }
                    AppLogger.log("${::observeNotificationVibration.name} success: ${"notificationVibration" to it}")
                }
        }
    }

    fun setNotificationPrivacy(privacy: Boolean) {
        AppLogger.log(::setNotificationPrivacy.name)
        viewModelScope.launch(dispatchersProvider.io) {
            val setResult = thv3SetNotificationPrivacyUseCase
                .setNotificationPrivacy(connection.deviceAddress, privacy)
            AppLogger.log("${::setNotificationPrivacy.name}: ${"setResult" to setResult}")
            // When the device rejects the change, the state keeps the old value and the UI can
            // fall back to it.
            if (setResult) {
                _notificationPrivacyState.value = privacy
            }
        }
    }

    fun setNotificationVibration(newNotificationVibration: Thv3NotificationVibration) {
        AppLogger.log(::setNotificationVibration.name)
        viewModelScope.launch(dispatchersProvider.io) {
            val setResult = thv3SetNotificationVibrationUseCase
                .setNotificationVibration(connection.deviceAddress, newNotificationVibration)
            AppLogger.log("${::setNotificationVibration.name}: ${"setResult" to setResult}")
            // The state takes the exact object that was sent, not a value read back from the
            // device.
            if (setResult) {
                _notificationVibrationState.value = newNotificationVibration
            }
        }
    }

    /**
     * The merge reads the current state synchronously on the caller's thread, before the write
     * coroutine starts. While the state is still empty, newApps is empty too. Once the watch has
     * taken the merged list, it is the new state.
     */
    fun setNotificationsApps(apps: List<Thv3NotificationApp>) {
        AppLogger.log("${::setNotificationsApps.name}: ${"apps" to apps}")

        // Replace every app in the current state by its updated version from apps, matched by id
        val newApps = _notificationAppsState.value.toList().map { appFromState ->
            val indexOfNewApp = apps.indexOfFirst { newApp -> newApp.id == appFromState.id }
            if (indexOfNewApp != -1) {
                apps[indexOfNewApp]
            } else {
                appFromState
            }
        }
        AppLogger.log("${::setNotificationsApps.name}: ${"newApps" to newApps}")

        viewModelScope.launch(dispatchersProvider.io) {
            // The whole merged list is sent, not only the changed apps, so unchanged entries are
            // written again.
            val setResult = thv3SetNotificationAppsUseCase
                .setNotificationApps(connection.deviceAddress, newApps)
            AppLogger.log("${::setNotificationsApps.name}: ${"setResult" to setResult}")
            if (setResult) {
                _notificationAppsState.value = newApps
            }
        }
    }

    /**
     * Each call starts a new collector. Every emission replaces the whole list, and nothing is
     * logged on this path.
     */
    fun getNotificationApps() {
        viewModelScope.launch(dispatchersProvider.io) {
            thv3GetNotificationAppsUseCase
                .getNotificationApps(connection.deviceAddress)
                .catch {
                    _errorLiveData.postValue(it)
                }
                .collect {
                    _notificationAppsState.value = it
                }
        }
    }
}

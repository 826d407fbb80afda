/*
 * Holds the settings state for one device's settings screens. Each load or listen method starts a
 * coroutine on the IO dispatcher, collects a use-case flow for a device address, and pushes the
 * values it accepts into a private MutableStateFlow. Screens read that state through the matching
 * get...Flow accessor. The setters write through a use case, and for distance and temperature they
 * copy the requested value into state once the write flow emits. Most coroutine failures, and
 * failures from the RxJava unpairing subscription, go into one shared errorState, while
 * disassociateDevice separately removes companion-device associations where that API exists.
 */
package com.galtaren.android.settings

import android.annotation.SuppressLint
import android.os.Build
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.extension.companionDeviceManager
import com.galtaren.android.arch.domain.extension.isCompanionDeviceApiAvailable
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.thv3.common.DeviceViewModel
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3Locale
import com.galtaren.data.thv3.model.Thv3UnitDistance
import com.galtaren.data.thv3.model.Thv3UnitTemperature
import com.galtaren.data.timezone.model.TimeZoneCity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import thv3.temperature.ControlAppsResult
import thv3.temperature.GetSecondTimeZoneUseCase
import thv3.temperature.GetTemperatureUseCase
import thv3.temperature.InitialsState
import thv3.temperature.SetSecondTimeZoneUseCase
import thv3.temperature.Thv3GetDistanceUseCase
import thv3.temperature.Thv3GetInitialsUseCase
import thv3.temperature.Thv3GetLocaleUseCase
import thv3.temperature.Thv3ListenSecondTimeZoneUseCase
import thv3.temperature.Thv3LocaleResult
import thv3.temperature.Thv3SetDistanceUseCase
import thv3.temperature.Thv3SetInitialsUseCase
import thv3.temperature.Thv3SetTemperatureResult
import thv3.temperature.Thv3SetTemperatureUseCase
import timber.log.Timber
import thv3.usecase.PairedDevicesUseCase

/**
 * The use cases arrive as constructor parameters and are copied into the private properties below.
 * savedStateHandle is only passed up to DeviceViewModel, and dispatchersProvider supplies the IO
 * dispatcher that every coroutine here uses.
 */
class Thv3SettingsSharedViewModel(
    savedStateHandle: SavedStateHandle,
    thv3ProcessUserUnpairingUseCase: PairedDevicesUseCase,
    thv3GetSecondTimeZoneUseCase: GetSecondTimeZoneUseCase,
    thv3SetSecondTimeZoneUseCase: SetSecondTimeZoneUseCase,
    thv3ListenSecondTimeZoneUseCase: Thv3ListenSecondTimeZoneUseCase,
    thv3GetInitialsUseCase: Thv3GetInitialsUseCase,
    thv3SetInitialsUseCase: Thv3SetInitialsUseCase,
    thv3GetTemperatureUseCase: GetTemperatureUseCase,
    thv3SetTemperatureUseCase: Thv3SetTemperatureUseCase,
    thv3GetDistanceUseCase: Thv3GetDistanceUseCase,
    thv3SetDistanceUseCase: Thv3SetDistanceUseCase,
    thv3GetLocaleUseCase: Thv3GetLocaleUseCase,
    private val dispatchersProvider: IDispatchersProvider,
) : DeviceViewModel(savedStateHandle = savedStateHandle) {
    private val processUserUnpairingUseCase: PairedDevicesUseCase = thv3ProcessUserUnpairingUseCase
    private val getSecondTimeZoneUseCase: GetSecondTimeZoneUseCase = thv3GetSecondTimeZoneUseCase
    private val setSecondTimeZoneUseCase: SetSecondTimeZoneUseCase = thv3SetSecondTimeZoneUseCase
    private val listenSecondTimeZoneUseCase: Thv3ListenSecondTimeZoneUseCase =
        thv3ListenSecondTimeZoneUseCase
    private val getInitialsUseCase: Thv3GetInitialsUseCase = thv3GetInitialsUseCase
    private val setInitialsUseCase: Thv3SetInitialsUseCase = thv3SetInitialsUseCase
    private val getTemperatureUseCase: GetTemperatureUseCase = thv3GetTemperatureUseCase
    private val setTemperatureUseCase: Thv3SetTemperatureUseCase = thv3SetTemperatureUseCase
    private val getDistanceUseCase: Thv3GetDistanceUseCase = thv3GetDistanceUseCase
    private val setDistanceUseCase: Thv3SetDistanceUseCase = thv3SetDistanceUseCase
    private val getLocaleUseCase: Thv3GetLocaleUseCase = thv3GetLocaleUseCase
    /**
     * Every state starts at null, which readers must treat as not loaded yet. errorState keeps
     * only the latest throwable, and because StateFlow drops a value equal to the current one,
     * reporting the same error instance twice reaches collectors once.
     */
    private val errorState = MutableStateFlow<Throwable?>(null)
    /**
     * Stays null until the unpair subscription succeeds once.
     */
    private val deviceCountState = MutableStateFlow<Int?>(null)
    /**
     * Both loadSecondTimeZone and listenSecondTimeZone write this state, so whichever emits last
     * decides what screens show.
     */
    private val secondTimeZoneState = MutableStateFlow<TimeZoneCity?>(null)
    private val initialsState: MutableStateFlow<String?> = MutableStateFlow(null)
    private val temperatureState = MutableStateFlow<Thv3UnitTemperature?>(null)
    private val distanceState = MutableStateFlow<Thv3UnitDistance?>(null)
    private val localeState = MutableStateFlow<Thv3Locale?>(null)

    fun getErrorFlow(): StateFlow<Throwable?> = errorState

    @SuppressLint("BinaryOperationInTimber")
    fun loadInitials(deviceAddress: String) {
        Timber.d("getInitials: ${"deviceAddress" to deviceAddress}")
        // Each call starts a new coroutine in viewModelScope, so calling this twice for one
        // address leaves two collectors running until the scope is cancelled.
        viewModelScope.launch(dispatchersProvider.io) {
            // catch handles only upstream failures, and once it runs the flow completes, so this
            // call delivers no further initials.
            getInitialsUseCase.listenInitials(deviceAddress).catch {
                Timber.d("${"error Initial" to it}")
                errorState.emit(it)
            }.collect {
                // Results other than InitialsSuccess are dropped silently and leave the previous
                // initials in place.
                if (it is InitialsState.InitialsSuccess) {
                    Timber.d("getInitial: ${"initial" to it.initials}")
                    initialsState.emit(it.initials)
                }
            }
        }
    }

    fun getInitialsFlow(): StateFlow<String?> = initialsState

    @SuppressLint("BinaryOperationInTimber")
    fun loadLocale(deviceAddress: String) {
        Timber.d("getLocale: ${"deviceAddress" to deviceAddress}")
        viewModelScope.launch(dispatchersProvider.io) {
            // Follows the same pattern as loadInitials, and a failure ends this locale listener
            // after it is reported.
            getLocaleUseCase.listenLocale(deviceAddress).catch {
                Timber.d("${"error Locale" to it}")
                errorState.emit(it)
            }.collect {
                // Only Thv3LocaleSuccess carries a locale, so any other result keeps the old
                // localeState.
                if (it is Thv3LocaleResult.Thv3LocaleSuccess) {
                    Timber.d("getLocale: ${"locale" to it.locale}")
                    localeState.emit(it.locale)
                }
            }
        }
    }

    fun getLocaleFlow(): StateFlow<Thv3Locale?> = localeState

    @SuppressLint("BinaryOperationInTimber")
    fun loadSecondTimeZone(deviceAddress: String) {
        Timber.d("getSecondTimeZone: ${"deviceAddress" to deviceAddress}")
        viewModelScope.launch(dispatchersProvider.io) {
            // Unlike the initials and locale loaders, every value this flow emits is stored
            // without any filtering by result type.
            getSecondTimeZoneUseCase.getSecondTimeZone(deviceAddress).catch {
                Timber.d("${"error" to it}")
                errorState.emit(it)
            }.collect { timeZoneCity ->
                Timber.d("getSecondTimeZone: ${"timeZoneCity" to timeZoneCity}")
                secondTimeZoneState.emit(timeZoneCity)
            }
        }
    }

    fun getSecondTimeZoneFlow(): StateFlow<TimeZoneCity?> = secondTimeZoneState

    fun getTemperatureFlow(): StateFlow<Thv3UnitTemperature?> = temperatureState

    fun getDeviceCountFlow(): StateFlow<Int?> = deviceCountState

    @SuppressLint("BinaryOperationInTimber")
    fun listenDistance(deviceAddress: String) {
        Timber.d("getSecondTimeZone: ${"deviceAddress" to deviceAddress}")
        viewModelScope.launch(dispatchersProvider.io) {
            // On failure the error is published and this distance listener stops.
            getDistanceUseCase.listenDistance(deviceAddress).catch {
                Timber.d("${"error Distance" to it}")
                errorState.emit(it)
            }.collect { distanceResult ->
                if (distanceResult is ControlAppsResult.Success) {
                    Timber.d("getDistance: ${"distance" to distanceResult.distance}")
                    distanceState.emit(distanceResult.distance)
                }
            }
        }
    }

    fun getDistanceFlow(): StateFlow<Thv3UnitDistance?> = distanceState

    @SuppressLint("BinaryOperationInTimber")
    fun listenSecondTimeZone(deviceAddress: String) {
        Timber.d("listenSecondTimeZone: ${"deviceAddress" to deviceAddress}")
        viewModelScope.launch(dispatchersProvider.io) {
            // A failure is only logged here, so it ends this listener without reaching errorState.
            listenSecondTimeZoneUseCase.listenSecondTimeZone(deviceAddress).catch {
                Timber.d("${"error" to it}")
            }.collect { timeZoneCity ->
                Timber.d("listenSecondTimeZone: ${"timeZoneCity" to timeZoneCity}")
                // This shares secondTimeZoneState with loadSecondTimeZone, so a value emitted here
                // replaces one that was loaded earlier.
                secondTimeZoneState.emit(timeZoneCity)
            }
        }
    }

    @SuppressLint("BinaryOperationInTimber")
    fun listenTemperature(deviceAddress: String) {
        Timber.d("getTemperature: ${"deviceAddress" to deviceAddress}")
        viewModelScope.launch(dispatchersProvider.io) {
            getTemperatureUseCase.listenTemperature(deviceAddress).catch {
                Timber.d("${"error Temp" to it}")
                errorState.emit(it)
            }.collect {
                // Even on this listening path only Thv3SetTemperatureResult.Success updates the
                // state, and other results are ignored.
                if (it is Thv3SetTemperatureResult.Success) {
                    Timber.d("getTemperature: ${"temperature" to it.temperature}")
                    temperatureState.emit(it.temperature)
                }
            }
        }
    }

    @SuppressLint("BinaryOperationInTimber")
    fun setDistance(deviceAddress: String, distance: Thv3UnitDistance) {
        Timber.d("setDistance: ${"deviceAddress" to deviceAddress}")
        viewModelScope.launch(dispatchersProvider.io) {
            // The requested distance, not a value read back from the device, is stored each time
            // the write flow emits. If the flow completes without emitting, distanceState keeps
            // its old value.
            setDistanceUseCase.setDistance(deviceAddress, distance).catch {
                Timber.d("${"error Distance" to it}")
                errorState.emit(it)
            }.collect {
                Timber.d("setDistance: ${"distance" to distance}")
                distanceState.emit(distance)
            }
        }
    }

    @SuppressLint("BinaryOperationInTimber")
    fun setInitials(deviceAddress: String, initials: String) {
        Timber.d("setInitials: ${"deviceAddress" to deviceAddress}")
        viewModelScope.launch(dispatchersProvider.io) {
            // collect() with no action only drives the write, and initialsState is not touched.
            // The new initials appear only if a loadInitials listener reports them.
            setInitialsUseCase.setInitials(deviceAddress, initials).catch {
                Timber.d("${"error Initial" to it}")
                errorState.emit(it)
            }.collect()
        }
    }

    @SuppressLint("BinaryOperationInTimber")
    fun setSecondTimeZone(deviceAddress: String, newTimeZoneCity: TimeZoneCity) {
        Timber.d(
            "setSecondTimeZone : \n" +
                "${"deviceAddress" to deviceAddress}\n" +
                "${"newTimeZoneCity" to newTimeZoneCity}",
        )
        viewModelScope.launch(dispatchersProvider.io) {
            // No state is written here, so secondTimeZoneState changes only when
            // loadSecondTimeZone or listenSecondTimeZone emits.
            setSecondTimeZoneUseCase.setSecondTimeZone(deviceAddress, newTimeZoneCity)
        }
    }

    @SuppressLint("BinaryOperationInTimber")
    fun setTemperature(deviceAddress: String, temperature: Thv3UnitTemperature) {
        Timber.d("setTemperature: ${"deviceAddress" to deviceAddress}")
        viewModelScope.launch(dispatchersProvider.io) {
            setTemperatureUseCase.setTemperature(deviceAddress, temperature).catch {
                Timber.d("${"error Temp" to it}")
                errorState.emit(it)
            }.collect {
                Timber.d("setTemperature: ${"temperature" to temperature}")
                // This copies the requested temperature into state on each emission of the write
                // flow, in the same way setDistance does.
                temperatureState.emit(temperature)
            }
        }
    }

    fun unpair(device: Thv3Device) {
        Timber.d("unpair $device")
        // The Rx subscription is added to the inherited compositeDisposable, which ties its
        // lifetime to that container. The callbacks set .value directly because they are not
        // suspending and cannot call emit.
        processUserUnpairingUseCase
            .observePairedDevices(device.bleAddress, device.requireSerialNumber())
            .subscribe(
                { deviceCount ->
                    Timber.d("unpair onSuccess $deviceCount")
                    // This stores the size of the emitted collection, so an emitted list of two
                    // devices sets the count to 2.
                    deviceCountState.value = deviceCount.size
                },
                { error ->
                    Timber.e("unpair error $error")
                    errorState.value = error
                },
            )
            .also { compositeDisposable.add(it) }
    }

    /**
     * This only forwards to disassociateIfPaired and gives the caller no result either way.
     */
    fun disassociateDevice(deviceBleAddress: String, context: Context) {
        disassociateIfPaired(deviceBleAddress, context)
    }

    private fun disassociateIfPaired(deviceBleAddress: String, context: Context) {
        // On devices without the companion device API the method returns before logging anything.
        if (!context.isCompanionDeviceApiAvailable()) return
        Timber.d("unpaired, check if should disassociate for ${"device" to deviceBleAddress}")
        // A null manager also ends the call silently.
        context.companionDeviceManager?.let { companionDeviceManager ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Associations are matched by MAC address, ignoring case
                companionDeviceManager.myAssociations.firstOrNull {
                    // A null deviceMacAddress becomes the text "null" through toString, so such an
                    // association cannot match a real BLE address.
                    deviceBleAddress.equals(it.deviceMacAddress.toString(), ignoreCase = true)
                }?.let {
                    Timber.d("unpaired, will disassociate for ${"device" to deviceBleAddress}")
                    // Only the first matching association is removed, and it is removed by its id.
                    context.companionDeviceManager?.disassociate(it.id)
                }
            } else {
                // Before TIRAMISU the associations are address strings compared with ==, which is
                // case-sensitive, unlike the branch above.
                @Suppress("DEPRECATION")
                companionDeviceManager.associations.firstOrNull { deviceBleAddress == it }
                    ?.let {
                        Timber.d("unpaired, will disassociate for ${"device" to it}")
                        // The matched address string itself is passed to disassociate.
                        context.companionDeviceManager?.disassociate(it)
                    }
            }
        }
    }
}

/*
 * Holds the custom mode settings of one device. It reads them from the device, lets the screen
 * change them and writes them back. Five mutable flows (address, loading flag, device or edited
 * settings, last saved settings, last error) are combined into one state, which is NoDeviceState,
 * LoadingState, ShowingState or SavedState. listenMyModeDeviceSettings must be called first with a
 * non-empty address, and the state stays Loading until settings arrive. Each click in the content
 * from buildContent writes a changed copy into deviceSettings, so that one flow holds both device
 * values and unsaved edits; updateDeviceMyModeSettings sends that value and, on success,
 * finishEditing records it as saved.
 */
package com.galtaren.android.thv3.details.mymodesettings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.R
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.thv3.common.DeviceViewModel
import com.galtaren.android.thv3.details.mymodesettings.MyModeSettingsItem.RadioItem
import com.galtaren.android.thv3.details.mymodesettings.MyModeSettingsItem.SwitchItem
import com.galtaren.android.thv3.details.mymodesettings.MyModeSettingsState.LoadedState.SavedState
import com.galtaren.android.thv3.details.mymodesettings.MyModeSettingsState.LoadedState.ShowingState
import com.galtaren.android.thv3.details.mymodesettings.MyModeSettingsState.LoadingState
import com.galtaren.android.thv3.details.mymodesettings.MyModeSettingsState.NoDeviceState
import com.galtaren.data.thv3.model.Thv3Mode
import com.galtaren.data.thv3.model.Thv3ModeSettings
import fragments.ModeSettingsContent
import fragments.ModeSettingsSection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.AppLogger
import mode.observe.AvailableModesObserver
import mode.observe.ModeResult
import mode.observe.Thv3UpdateMyModeSettingsUseCase
import mode.observe.UpdateResult
import app.swipe.UiText

/**
 * Device work runs in viewModelScope on the io dispatcher from dispatchersProvider, so collectors
 * stop when the view model is cleared; each value they write recombines state.
 */
class Thv3MyModeSettingsViewModel2(
    private val thv3ListenMyModeSettingsUseCase: AvailableModesObserver,
    private val thv3UpdateMyModeSettingsUseCase: Thv3UpdateMyModeSettingsUseCase,
    private val dispatchersProvider: IDispatchersProvider,
    savedStateHandle: SavedStateHandle,
) : DeviceViewModel(savedStateHandle) {

    /**
     * Null means no device; while it is null the state is NoDeviceState whatever the other flows
     * hold.
     */
    private val bleAddress = MutableStateFlow<String?>(null)
    /**
     * Starts true, but bleAddress starts null, so the first state is still NoDeviceState.
     */
    private val loading = MutableStateFlow(true)
    /**
     * Holds the values last received from the device and also every unsaved edit, since item
     * clicks write here; a later device emission replaces those edits.
     */
    private val deviceSettings = MutableStateFlow<Thv3ModeSettings?>(null)
    /**
     * The value most recently written with success. The state is SavedState only while
     * deviceSettings equals it: after saving push = true the state is Saved, toggling push makes
     * them differ and gives ShowingState, and toggling back gives Saved again.
     */
    private val editedSettings = MutableStateFlow<Thv3ModeSettings?>(null)
    /**
     * Set by a failed load or update and passed into Loading, Showing and Saved states; no code
     * here sets it back to null, so it stays after a later success.
     */
    private val error = MutableStateFlow<Throwable?>(null)

    // Edited settings take precedence over the ones read from the device
    val state: StateFlow<MyModeSettingsState> = combine(
        bleAddress,
        loading,
        deviceSettings,
        editedSettings,
        error
    ){ bleAddress, loading, deviceSettings, editedSettings, error ->
        when{
            // Checked first, so a missing address hides any loading flag, settings or error.
            bleAddress == null ->
                NoDeviceState
            // Null settings keep the state Loading even once loading is false, as when a Success
            // result carries no settings.
            deviceSettings == null || loading ->
                LoadingState(bleAddress, error)
            // The screen shows the device settings, unless they still match the copy saved by the
            // last successful update, which shows as SavedState.
            editedSettings == null || editedSettings != deviceSettings ->
                ShowingState(
                    bleAddress,
                    buildContent(deviceSettings),
                    error
                )
            else ->
                SavedState(
                    bleAddress,
                    buildContent(editedSettings),
                    error
                )
        }
    }.onStart { NoDeviceState }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        NoDeviceState
    )

    /**
     * Records settings as saved; with deviceSettings equal to them the state becomes SavedState.
     * It also publishes them as a CustomMyMode on the current mode of connection.
     */
    fun finishEditing(settings: Thv3ModeSettings) {
        AppLogger.log("finish $settings")
        editedSettings.value = settings
        connection.getCurrentMode().value = Thv3Mode.CustomMyMode(settings)
        // Ends the Loading state that updateDeviceMyModeSettings started.
        loading.value = false
    }

    /**
     * Starts observing the custom mode settings of the given device. An empty address counts as
     * none: bleAddress becomes null, loading false and nothing is observed.
     */
    fun listenMyModeDeviceSettings(bleAddress: String?) {
        AppLogger.log("listenMyModeDeviceSettings $bleAddress")
        this.bleAddress.value = bleAddress?.takeIf { it.isNotEmpty() }
        loading.value = false
        if (bleAddress.isNullOrEmpty()) {
            return
        }
        // Shows Loading until the first result arrives.
        loading.value = true
        viewModelScope.launch(dispatchersProvider.io) {
            thv3ListenMyModeSettingsUseCase
                .observeModes(bleAddress)
                .collect { result ->
                    AppLogger.log("listenMyModeDeviceSettings collect $result")
                    when (result) {
                        is ModeResult.Error -> {
                            // Clearing the address gives NoDeviceState, which carries no error, so
                            // the stored error shows only once an address is set again.
                            this@Thv3MyModeSettingsViewModel2.bleAddress.value = null
                            loading.value = false
                            error.value = result.throwable
                        }

                        is ModeResult.Success -> {
                            loading.value = false
                            // A missing myModeSettings writes null, which keeps the state Loading;
                            // any value replaces unsaved edits held in deviceSettings.
                            deviceSettings.value = result.myModeSettings?.settings
                        }
                    }
                }
        }
    }

    /**
     * Writes the current deviceSettings, including edits made through the items, to the device at
     * the given address. It does nothing if no settings have been read yet. The argument is used
     * as given and is not checked against the bleAddress flow.
     */
    fun updateDeviceMyModeSettings(bleAddress: String) {
        // Captured once. If deviceSettings changes while the write runs, it no longer equals the
        // value finishEditing stores, and the state ends as Showing rather than Saved.
        val newSettings = deviceSettings.value ?: return
        AppLogger.log("updateDeviceMyModeSettings $newSettings")
        // The state shows Loading while the write runs.
        loading.value = true
        viewModelScope.launch(dispatchersProvider.io) {
            thv3UpdateMyModeSettingsUseCase
                .updateMyModeSettings(bleAddress, newSettings)
                .collect { result ->
                    when {
                        // The edits stay in deviceSettings, so a later call sends them again.
                        result is UpdateResult.Error -> {
                            AppLogger.logError("updateDeviceMyModeSettings onError ${result.throwable}")
                            error.value = result.throwable
                            loading.value = false
                        }
                        // Compared with ==, so only a result equal to UpdateResult.Success counts;
                        // any other result matches neither branch and changes nothing.
                        result == UpdateResult.Success -> {
                            AppLogger.log("updateDeviceMyModeSettings onComplete $newSettings")
                            finishEditing(newSettings)
                        }
                    }
                }
        }
    }

    /**
     * Builds seven sections from one settings value. Each onClick writes into deviceSettings a
     * copy of the value this content was built from, which recombines state and rebuilds the
     * content from the new value.
     */
    private fun buildContent(settings: Thv3ModeSettings): ModeSettingsContent {
        // Switches flip the captured boolean: with push = false, a click writes push = true and
        // leaves every other field as it was.
        val section1 = ModeSettingsSection(
            UiText.Resource(R.string.my_mode_notifications),
            listOf(
                SwitchItem(
                    UiText.Resource(R.string.my_mode_notification_push),
                    isSelected = settings.push,
                    onClick = {
                        deviceSettings.value = settings.copy(push = !settings.push)
                    }
                ),
                SwitchItem(
                    UiText.Resource(R.string.my_mode_notifications_incoming_calls),
                    isSelected = settings.incomingCall,
                    onClick = {
                        deviceSettings.value = settings.copy(incomingCall = !settings.incomingCall)
                    }
                )
            )
        )
        // Four radios compared with === against NORMAL, LONG, DOUBLE and OFF. A radio is selected
        // only when vibration is that listed value, and a click sets that value whatever it was
        // before.
        val section2 = ModeSettingsSection(
            UiText.Resource(R.string.Watch_Notification_vibration_sectionTitle),
            listOf(
                RadioItem(
                    UiText.Resource(R.string.Watch_Notification_vibration_normal),
                    isSelected = settings.vibration === Thv3ModeSettings.Vibration.NORMAL,
                    onClick = {
                        deviceSettings.value = settings.copy(vibration = Thv3ModeSettings.Vibration.NORMAL)
                    }
                ),
                RadioItem(
                    UiText.Resource(R.string.Watch_Notification_vibration_long),
                    isSelected = settings.vibration === Thv3ModeSettings.Vibration.LONG,
                    onClick = {
                        deviceSettings.value = settings.copy(vibration = Thv3ModeSettings.Vibration.LONG)
                    }
                ),
                RadioItem(
                    UiText.Resource(R.string.Watch_Notification_vibration_double),
                    isSelected = settings.vibration === Thv3ModeSettings.Vibration.DOUBLE,
                    onClick = {
                        deviceSettings.value = settings.copy(vibration = Thv3ModeSettings.Vibration.DOUBLE)
                    }
                ),
                RadioItem(
                    UiText.Resource(R.string.Watch_Notification_vibration_off),
                    isSelected = settings.vibration === Thv3ModeSettings.Vibration.OFF,
                    onClick = {
                        deviceSettings.value = settings.copy(vibration = Thv3ModeSettings.Vibration.OFF)
                    }
                )
            )
        )
        // A single switch, flipped in the same way as those in the first section.
        val section3 = ModeSettingsSection(
            UiText.Resource(R.string.my_mode_display),
            listOf(
                SwitchItem(
                    UiText.Resource(R.string.my_mode_tilt_to_wake),
                    isSelected = settings.tiltToWake,
                    onClick = {
                        deviceSettings.value = settings.copy(tiltToWake = !settings.tiltToWake)
                    }
                )
            )
        )
        // One boolean drives both radios, so exactly one of them is selected: Automatic writes
        // true and Manual writes false.
        val section4 = ModeSettingsSection(
            UiText.Resource(R.string.my_mode_animation_trigger),
            listOf(
                RadioItem(
                    UiText.Resource(R.string.my_mode_animation_trigger_automatic),
                    isSelected = settings.autoAnim,
                    onClick = {
                        deviceSettings.value = settings.copy(autoAnim = true)
                    }
                ),
                RadioItem(
                    UiText.Resource(R.string.my_mode_animation_trigger_manual),
                    isSelected = !settings.autoAnim,
                    onClick = {
                        deviceSettings.value = settings.copy(autoAnim = false)
                    }
                )
            )
        )
        // The labels high, medium and off map in that order to BLOSSOM, VOYAGER and OFF.
        val section5 = ModeSettingsSection(
            UiText.Resource(R.string.my_mode_led_animation),
            listOf(
                RadioItem(
                    UiText.Resource(R.string.my_mode_led_animation_high),
                    isSelected = settings.led === Thv3ModeSettings.LedAnimation.BLOSSOM,
                    onClick = {
                        deviceSettings.value = settings.copy(led = Thv3ModeSettings.LedAnimation.BLOSSOM)
                    }
                ),
                RadioItem(
                    UiText.Resource(R.string.my_mode_led_animation_medium),
                    isSelected = settings.led === Thv3ModeSettings.LedAnimation.VOYAGER,
                    onClick = {
                        deviceSettings.value = settings.copy(led = Thv3ModeSettings.LedAnimation.VOYAGER)
                    }
                ),
                RadioItem(
                    UiText.Resource(R.string.my_mode_led_animation_off),
                    isSelected = settings.led === Thv3ModeSettings.LedAnimation.OFF,
                    onClick = {
                        deviceSettings.value = settings.copy(led = Thv3ModeSettings.LedAnimation.OFF)
                    }
                )
            )
        )
        // Four radios for AUTO, HIGH, MEDIUM and LOW. Each is selected when luminosity is that
        // value and sets it on click.
        val section6 = ModeSettingsSection(
            UiText.Resource(R.string.my_mode_luminosity),
            listOf(
                RadioItem(
                    UiText.Resource(R.string.my_mode_luminosity_Auto),
                    isSelected = settings.luminosity === Thv3ModeSettings.Luminosity.AUTO,
                    onClick = {
                        deviceSettings.value = settings.copy(luminosity = Thv3ModeSettings.Luminosity.AUTO)
                    }
                ),
                RadioItem(
                    UiText.Resource(R.string.my_mode_luminosity_High),
                    isSelected = settings.luminosity === Thv3ModeSettings.Luminosity.HIGH,
                    onClick = {
                        deviceSettings.value = settings.copy(luminosity = Thv3ModeSettings.Luminosity.HIGH)
                    }
                ),
                RadioItem(
                    UiText.Resource(R.string.my_mode_luminosity_Mid),
                    isSelected = settings.luminosity === Thv3ModeSettings.Luminosity.MEDIUM,
                    onClick = {
                        deviceSettings.value = settings.copy(luminosity = Thv3ModeSettings.Luminosity.MEDIUM)
                    }
                ),
                RadioItem(
                    UiText.Resource(R.string.my_mode_luminosity_Low),
                    isSelected = settings.luminosity === Thv3ModeSettings.Luminosity.LOW,
                    onClick = {
                        deviceSettings.value = settings.copy(luminosity = Thv3ModeSettings.Luminosity.LOW)
                    }
                )
            )
        )
        // The heart rate switch flips its boolean like the other switches.
        val section7 = ModeSettingsSection(
            UiText.Resource(R.string.my_mode_health),
            listOf(
                SwitchItem(
                    UiText.Resource(R.string.my_mode_heart_rate),
                    isSelected = settings.heartRate,
                    onClick = {
                        deviceSettings.value = settings.copy(heartRate = !settings.heartRate)
                    }
                )
            )
        )
        // The sections are passed in the order 1 to 7.
        return ModeSettingsContent(
            section1,
            section2,
            section3,
            section4,
            section5,
            section6,
            section7
        )
    }
}

/*
 * Starts a background request that sets the speaker's auto-shutdown setting. It sends the speaker
 * serial number and the chosen setting value to the auto-shutdown use case.
 */
package com.galtaren.android.fendatro.details.settings.fragment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.fendatro.ui.DrateRoViewModel
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.launch
import telvazo.DrateRoAutoShutdownUseCase

class DrateRoSettingsAutoShutdownViewModel(
    private val p15SpeakerSetAutoShutdownSettingUseCase: DrateRoAutoShutdownUseCase,
    private val dispatchersProvider: IDispatchersProvider,
    savedStateHandle: SavedStateHandle
) : DrateRoViewModel(savedStateHandle) {

    /** Set the auto Shutdown settings **/
    fun setAutoShutdownSetting(setting: Int) {
        // The launch is fire-and-forget on the IO dispatcher. viewModelScope cancels it if the
        // ViewModel is cleared, and no result or error is reported back here.
        viewModelScope.launch(dispatchersProvider.io) {
            // The serial number is read when the coroutine runs, not when the method is called.
            val speakerId = speakerState.p15SpeakerSerialNumber
            p15SpeakerSetAutoShutdownSettingUseCase.setAutoShutdown(speakerId, setting)
        }
    }
}

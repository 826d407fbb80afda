/*
 * Drives the auto-off timer screen by folding five mutable flows into one state stream.
 * observeDevice loads the timer list and the current choice on the IO dispatcher. setAutoOffTimer
 * marks a choice as pending, writes it, then either promotes it to selected or records a failure.
 * Each flow update re-runs the combine, so the screen moves between the listing, selecting and
 * showing states as these flows fill and clear. hideModal and showEarphonesNotConnectedModal set
 * modal visibility, which reaches the screen only in the Showing state.
 */
package com.galtaren.torrorix.offtimer

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.epv3Data.model.Epv3AutoOffMinutes
import com.galtaren.torrorix.R as SharedR
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import epv3shared.Epv3BaseViewModel as BaseViewModel
import app.autooff.timer.AutoOffViewInfoMapper
import app.autooff.timer.ListingState
import app.autooff.timer.SelectingState
import timber.log.Timber
import app.swipe.UiText
import epv3.usecase.Epv3GetAutoOffTimerUseCase
import epv3.usecase.SetAutoOffTimerUseCase

class Epv3AutoOffTimerViewModel(
    savedStateHandle: SavedStateHandle,
    private val epv3GetAutoOffTimerUseCase: Epv3GetAutoOffTimerUseCase,
    private val epv3SetAutoOffTimerUseCase: SetAutoOffTimerUseCase,
    private val epv3AutoOffMinutesViewInfoMapper: AutoOffViewInfoMapper,
    private val dispatchersProvider: IDispatchersProvider,
) : BaseViewModel(savedStateHandle) {

    /**
     * Stays null until a load succeeds; observeDevice resets it to null so the screen drops back
     * to the listing state while reloading.
     */
    private val availableTimers: MutableStateFlow<List<Epv3AutoOffMinutes>?> =
        MutableStateFlow(null)
    private val selectedTimer: MutableStateFlow<Epv3AutoOffMinutes?> =
        MutableStateFlow(null)
    /**
     * Set while a write is in flight and cleared on success or failure; while it is non-null it
     * forces the selecting state even with the list loaded.
     */
    private val pendingTimer: MutableStateFlow<Epv3AutoOffMinutes?> =
        MutableStateFlow(null)
    /**
     * Holds the latest load or write failure, kept across state changes until a later successful
     * load or write clears it.
     */
    private val error: MutableStateFlow<TimerErrorState?> = MutableStateFlow(null)
    private val modalState: MutableStateFlow<AutoOffModalState> =
        MutableStateFlow(AutoOffModalState.Hidden)

    /**
     * Emits at once, since every source is a StateFlow with a value. The priority is missing data
     * first, then a pending write, then the full list.
     */
    val state: Flow<AutoOffTimerState> =
        combine(
            availableTimers,
            selectedTimer,
            pendingTimer,
            error,
            modalState
        ) {
            availableList, selectedItem, pendingItem, error, modalState ->

            if (availableList == null || selectedItem == null) {
                // IDLE // LOADING
                ListingState(error)
            } else if (pendingItem != null) {
                // setting new item
                SelectingState(pendingItem, error)
            } else {
                AutoOffTimerState.Showing(
                    availableTimers = epv3AutoOffMinutesViewInfoMapper.toViewInfoList(availableList.sortedWith(MinutesComparator())),
                    selectedTimer = selectedItem,
                    error = error,
                    autoOffTimerModalState = modalState
                )
            }
        }

    fun observeDevice() {
        Timber.d(
            "observeDevice ${"sharedViewModel.deviceAddress" to sharedViewModel.device.bleAddress}"
        )
        // Clearing both before the fetch shows the listing state at once, while any earlier error
        // stays visible until the fetch succeeds.
        availableTimers.value = null
        selectedTimer.value = null

        viewModelScope.launch(dispatchersProvider.io) {
            try {
                val result = epv3GetAutoOffTimerUseCase.getAutoOffTimer()
                availableTimers.value = result.availableTimers
                selectedTimer.value = result.selectedTimer
                error.value = null // clean previous error
            } catch (e: Throwable) {
                Timber.e("observeDevice ${"error" to e}")
                // On failure the list and selection stay null, so the screen remains in the
                // listing state with this error.
                error.value = TimerErrorState.GetValue(e)
            }
        }
    }

    fun hideModal() {
        Timber.d("hideModal")
        modalState.value = AutoOffModalState.Hidden
    }

    fun setAutoOffTimer(value: Int) {
        Timber.d("setAutoOffTimer ${"value" to Epv3AutoOffMinutes(value)}")

        // Set synchronously before the coroutine starts, so the selecting state appears
        // immediately.
        pendingTimer.value = Epv3AutoOffMinutes(value)

        viewModelScope.launch(dispatchersProvider.io) {
            try {
                epv3SetAutoOffTimerUseCase.setAutoOffTimer(
                    value = value
                )
                Timber.d("setAutoOffTimer onComplete ${"value" to Epv3AutoOffMinutes(value)}")
                // The selection is updated before the pending value is cleared, so no Showing
                // state is built with the old choice.
                selectedTimer.value = Epv3AutoOffMinutes(value)
                pendingTimer.value = null
                error.value = null // clean previous error
            } catch (e: Throwable) {
                Timber.w("setAutoOffTimer onError ${"error" to e}")
                error.value =
                    TimerErrorState.SetValue(
                        e,
                        text =
                            UiText.Resource(SharedR.string.something_went_wrong)
                    )
                // The selection is left unchanged, so with a loaded list the screen returns to
                // Showing the previous choice along with the error.
                pendingTimer.value = null
            }
        }
    }

    fun showEarphonesNotConnectedModal() {
        Timber.d("showEarphonesNotConnectedModal")
        // The modal reaches the screen only through the Showing state; while the screen is listing
        // or selecting, the value waits in the flow.
        modalState.value = AutoOffModalState.EarphonesNotConnected
    }

    /**
     * Orders ascending by the wrapped value; equal values compare as 0, and sortedWith is stable,
     * so they keep their input order.
     */
    private class MinutesComparator : Comparator<Epv3AutoOffMinutes> {
        override fun compare(
            a: Epv3AutoOffMinutes,
            b: Epv3AutoOffMinutes
        ): Int = compareValues(a.value, b.value)
    }
}

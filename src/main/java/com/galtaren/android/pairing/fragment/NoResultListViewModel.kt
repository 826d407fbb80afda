/*
 * Holds which tutorial modal, if any, the screen shows, as a single state flow that starts at
 * Hidden. Each setter launches a coroutine on the io dispatcher that emits one fixed ModalState
 * value. A state flow keeps only its latest value, so collectors see the current modal rather than
 * a history of changes.
 */
package com.galtaren.android.pairing.fragment

import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.viewmodel.DisposableViewModel

@HiltViewModel
class NoResultListViewModel @Inject constructor(
    private val dispatchersProvider: IDispatchersProvider
) : DisposableViewModel() {
    /**
     * Starting at Hidden means no modal is shown on first composition.
     */
    private val _state: MutableStateFlow<ModalState> = MutableStateFlow(ModalState.Hidden)
    val state: MutableStateFlow<ModalState>
        get() = _state

    fun setModalStateEpv3Tutorial() {
        viewModelScope.launch(dispatchersProvider.io) {
            // Emitting into a MutableStateFlow does not suspend, and emitting a state equal to the
            // current one (such as Hidden twice) does not notify collectors again.
            state.emit(ModalState.Epv3Tutorial)
        }
    }

    fun setModalStateHidden() {
        viewModelScope.launch(dispatchersProvider.io) {
            state.emit(ModalState.Hidden)
        }
    }

    fun setModalStateDradeFenTutorial() {
        viewModelScope.launch(dispatchersProvider.io) {
            state.emit(ModalState.DradeFenTutorial)
        }
    }

    fun setModalStateP15Tutorial() {
        viewModelScope.launch(dispatchersProvider.io) {
            state.emit(ModalState.P15Tutorial)
        }
    }

    fun setModalStateThv3Tutorial() {
        viewModelScope.launch(dispatchersProvider.io) {
            state.emit(ModalState.Thv3Tutorial)
        }
    }

    /**
     * Each case is a singleton data object, so equality checks in the state flow compare by
     * identity.
     */
    sealed class ModalState {
        data object Hidden : ModalState() {
            override fun toString() = "Hidden"
        }

        data object Epv3Tutorial : ModalState() {
            override fun toString() = "Epv3Tutorial"
        }

        data object P15Tutorial : ModalState() {
            override fun toString() = "P15Tutorial"
        }

        data object Thv3Tutorial : ModalState() {
            override fun toString() = "Thv3Tutorial"
        }

        data object DradeFenTutorial : ModalState() {
            override fun toString() = "DradeFenTutorial"
        }
    }
}

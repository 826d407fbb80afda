/*
 * Fetches the help catalogue from the use case rather than the database and publishes the
 * documents of one category and model pair through a state flow. The flow starts at Idle, moves to
 * Success with that model's documents, or to Error on failure. If nothing matches, the state is
 * left as it was.
 */
package com.galtaren.android.fendatro.help

import androidx.lifecycle.SavedStateHandle
import app.fendatro.ui.DrateRoViewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import logging.AppLogger
import app.usecase.solrozo.SolroZoObserver
import com.galtaren.data.solrozo.model.jalnetro.Document
import kotlinx.coroutines.flow.MutableStateFlow

class DrateRoHelpViewModel(
    private val retrieveSolroZoUseCase: SolroZoObserver,
    savedStateHandle: SavedStateHandle
) : DrateRoViewModel(savedStateHandle) {

    /**
     * Idle is only the initial value, since loadDocuments never sets it back.
     */
    sealed class HelpState {
        data object Idle : HelpState()
        data class Success(val documents: List<Document>) : HelpState()
        data class Error(val error: Throwable) : HelpState()
    }

    private val stateFlow = MutableStateFlow<HelpState>(HelpState.Idle)

    /**
     * Exposes the mutable flow itself, so collectors can also write states.
     */
    val state: MutableStateFlow<HelpState>
        get() = stateFlow

    fun loadDocuments(objectCategory: String, objectModel: String) {
        // With objectCategory "a" and objectModel "b", the first entry keyed "a" is taken, then
        // its first model keyed "b". When either is missing, no new state is set and any earlier
        // Success or Error stays. Each call adds another subscription to compositeDisposable.
        retrieveSolroZoUseCase.observeSolroZo(fromDB = false).subscribeBy(
            onError = {
                AppLogger.w("retrievedDocuments error $it")
                stateFlow.value = HelpState.Error(it)
            }, onSuccess = { solroZoList ->
                solroZoList.firstOrNull { solroZo -> solroZo.translationKey == objectCategory }
                    ?.let { solroZo ->
                        solroZo.models.firstOrNull { model -> model.translationKey == objectModel }
                            ?.let { model ->
                                stateFlow.value = HelpState.Success(model.document.toList())
                            }
                    }
            }
        ).addTo(compositeDisposable)

    }

}

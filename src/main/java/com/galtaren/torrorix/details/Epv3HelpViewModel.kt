/*
 * Loads help documents for one object category and model, then publishes the outcome in a state
 * flow. The lookup uses translation keys.
 */
package com.galtaren.torrorix.details

import androidx.lifecycle.MutableLiveData
import com.galtaren.data.solrozo.model.jalnetro.Document
import app.usecase.solrozo.SolroZoObserver
import kotlinx.coroutines.flow.MutableStateFlow
import logging.AppLogger
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.viewmodel.DisposableViewModel

class Epv3HelpViewModel(
    private val retrieveSolroZoUseCase: SolroZoObserver
) : DisposableViewModel() {
    /**
     * Idle until a load succeeds with a match or fails.
     */
    sealed class HelpState {
        data object Idle : HelpState()
        data class Success(val documents: List<Document>) : HelpState()
        data class Error(val error: Throwable) : HelpState()
    }

    val state = MutableStateFlow<HelpState>(HelpState.Idle)
    private val errorLiveData = MutableLiveData<Throwable>()

    /**
     * The subscription is added to compositeDisposable, so it is disposed together with that
     * container.
     */
    fun loadDocuments(objectCategory: String, objectModel: String) {
        retrieveSolroZoUseCase.observeSolroZo(true)
            .subscribeBy(onError = {
                AppLogger.error("retrievedDocuments error $it")
                state.value = HelpState.Error(it)
                errorLiveData.postValue(it)
            }, onSuccess = { listDorveNia ->
                listDorveNia.find { it.translationKey == objectCategory }?.let { solroZo ->
                    val iotObject = solroZo.models.find { it.translationKey == objectModel }
                    // With no category or model match, the state stays as it was, for example
                    // Idle.
                    if (iotObject != null) {
                        // Publishes a mutable copy of the matched model's document list.
                        state.value = HelpState.Success(iotObject.document.toMutableList())
                    }
                }
            }).addTo(compositeDisposable)
    }
}

/*
 * Links a device's sources through its BLE address and looks up the documents for a given category
 * and model. The lookup result goes to a state flow, and documents and errors are posted to
 * single-event live data. Both Rx subscriptions are added to compositeDisposable, which ties their
 * lifetime to that container.
 */
package com.galtaren.android.device.thv3.presentation.details

import androidx.lifecycle.MutableLiveData
import com.galtaren.data.solrozo.model.jalnetro.Document
import com.galtaren.data.thv3.model.Thv3Device
import event.SingleLiveEvent
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.usecase.solrozo.SolroZoObserver
import kotlinx.coroutines.flow.MutableStateFlow
import logging.AppLogger
import thv3.usecase.Thv3SchedulerWrapper
import app.viewmodel.DisposableViewModel

class Thv3DetailsSharedViewModel(
    private val thv3SetSourcesUseCase: Thv3SchedulerWrapper,
    private val retrieveSolroZoUseCase: SolroZoObserver
) : DisposableViewModel() {
    /**
     * Starts as Idle and changes only in retrieveDocuments, to Error or Success; nothing here sets
     * it back to Idle.
     */
    val state = MutableStateFlow<UiState>(UiState.Idle)

    private val errors: MutableLiveData<Throwable> = SingleLiveEvent()
    private val documents = SingleLiveEvent<List<Document>>()

    fun checkServices(device: Thv3Device) {
        // A failure is logged and posted to errors, while completion is only logged; state is not
        // touched in either case.
        thv3SetSourcesUseCase.setSourcesFromDevice(device.bleAddress)
            .subscribeBy(
                onError = { err -> AppLogger.error("checkServices error $err"); errors.postValue(err) },
                onComplete = { AppLogger.debug("Source set") }
            )
            .addTo(compositeDisposable)
    }

    fun retrieveDocuments(objectCategory: String, objectModel: String) {
        // On success, the category is matched first by translationKey and then the model within
        // it; if either has no match, for example objectCategory "lamp" is absent, state and
        // documents keep their previous values.
        retrieveSolroZoUseCase.observeSolroZo(true).subscribeBy(
            onError = { err ->
                AppLogger.error("retrievedDocuments error $err")
                state.value = UiState.Error(err)
                errors.postValue(err)
            },
            onSuccess = { iotInformations ->
                iotInformations.firstOrNull { it.translationKey == objectCategory }?.let { currentInfo ->
                    currentInfo.models.firstOrNull { it.translationKey == objectModel }?.let { currentModel ->
                        state.value = UiState.Success(currentModel.document.toMutableList())
                        documents.postValue(currentModel.document.toMutableList())
                    }
                }
            }
        ).addTo(compositeDisposable)
    }

    sealed class UiState {
        data object Idle : UiState()
        data class Success(val documents: List<Document>) : UiState()
        data class Error(val error: Throwable) : UiState()
    }
}

/*
 * Loads flights for a route on a given day and publishes progress as a UiState. listFlights sets
 * Loading at once, then runs the use case on the IO dispatcher inside viewModelScope, so the work
 * is cancelled when the view model is cleared. Success carries the flight list; failures go to a
 * separate one-shot errors stream.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.travel.usecase.ListFlightsAtDateUseCase
import app.viewmodel.StateViewModel
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.travel.model.Flight
import event.Event
import app.ui2.asLiveEvent as toEvent
import java.util.Date
import kotlinx.coroutines.launch

class ListFlightsViewModel(
    private val listFlightsAtDateUseCase: ListFlightsAtDateUseCase,
    private val dispatchersProvider: IDispatchersProvider
) : StateViewModel<ListFlightsViewModel.UiState>(UiState.Idle) {

    private val _errors = MutableLiveData<Event<Throwable>>()
    val errors: LiveData<Event<Throwable>> get() = _errors

    fun listFlights(
        carrier: String?,
        departurePlace: String,
        arrivalPlace: String,
        millis: Long
    ) {
        updateState { UiState.Loading }
        viewModelScope.launch(dispatchersProvider.io) {
            try {
                // millis becomes a Date and the nullable carrier is passed last to the use case.
                val results = listFlightsAtDateUseCase.listFlightsAtDate(
                    departurePlace,
                    arrivalPlace,
                    Date(millis),
                    carrier
                )
                updateState { UiState.Success(results) }
            } catch (ex: Throwable) {
                // Errors are wrapped in an Event and posted from the background thread; state is
                // not changed here, so it remains Loading after a failure.
                _errors.postValue(ex.toEvent())
            }
        }
    }

    sealed class UiState {
        data object Idle : UiState()
        data object Loading : UiState()
        class Success(val results: List<Flight>) : UiState()
    }
}

/*
 * Turns scanned boarding-pass data into travel entries. createFlightsFromScan runs the use case on
 * the IO dispatcher in viewModelScope and posts the resulting list to travels, or wraps any thrown
 * error as a one-shot Event on errors.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.travel.usecase.CreateFlightsFromBoardingPassDataUseCase
import app.viewmodel.DisposableViewModel
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.travel.model.ITravel
import event.Event
import app.ui2.asLiveEvent as toEvent
import kotlinx.coroutines.launch

class TravelScanViewModel(
    private val createFlightsFromBoardingPassDataUseCase: CreateFlightsFromBoardingPassDataUseCase,
    private val dispatchersProvider: IDispatchersProvider
) : DisposableViewModel() {

    /**
     * Starts as an empty list so observers get a non-null value before any scan; each successful
     * scan replaces the list rather than appending.
     */
    private val _travels = MutableLiveData<List<ITravel>>(emptyList())
    val travels: LiveData<List<ITravel>> get() = _travels

    private val _errors = MutableLiveData<Event<Throwable>>()
    val errors: LiveData<Event<Throwable>> get() = _errors

    fun createFlightsFromScan(boardingPassValue: String, scanData: Map<String, Any>) {
        viewModelScope.launch(dispatchersProvider.io) {
            try {
                val flights =
                    createFlightsFromBoardingPassDataUseCase.createFlightsFromBoardingPassData(scanData, boardingPassValue)
                // postValue is needed off the main thread; if several results post before the main
                // thread handles them, only the last is delivered.
                _travels.postValue(flights)
            } catch (ex: Throwable) {
                _errors.postValue(ex.toEvent())
            }
        }
    }
}

/*
 * Loads, creates, edits and deletes the user's travels through four use cases, and shares the
 * results with several screens through LiveData and one StateFlow. retrieveTravels runs the list
 * use case on the IO dispatcher, publishes the raw list, and turns it into a TravelsState of
 * display cards. Each write call sets saving to true at once on the calling thread, runs its use
 * case on IO, and posts saving false together with either a one-shot error Event or the call's own
 * result. That result goes to selectedTravel for create, travel for edit and travelEvent for
 * delete. saveTravel picks create or edit by whether the travel has an id.
 */
package com.galtaren.android.device.thv3.travel.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.extensions.asDayMonthFormat
import app.extensions.asDayMonthYearFormat
import app.extensions.asHourMinutesFormat
import app.extensions.asHumanWeekDayFormat
import app.extensions.daysBetween
import app.extensions.hours
import app.extensions.minutes
import app.extensions.subtractEpochMillis
import app.swipe.UiText
import app.travel.usecase.CreateUserTravelsUseCase
import app.travel.usecase.DeleteUserTravelByIdUseCase
import app.travel.usecase.ListUserTravelsUseCase
import app.travel.usecase.UpdateUserTravelUseCase
import app.ui2.asLiveEvent
import app.ui2.asOptional
import app.viewmodel.DisposableViewModel
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.travel.model.Flight
import com.galtaren.data.thv3.travel.model.Hotel
import com.galtaren.data.thv3.travel.model.ITravel
import com.galtaren.data.thv3.travel.model.Train
import event.Event
import java.util.Locale
import java.util.Optional
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import resourceids.PluralResources
import resourceids.StringResources
import logging.AppLogger

/**
 * The use cases are called only from coroutines on dispatchersProvider.io, and their results
 * arrive as sealed Error/Success values that are switched on.
 */
class TravelSharedViewModel(
    private val listUserTravelsUseCase: ListUserTravelsUseCase,
    private val createUserTravelsUseCase: CreateUserTravelsUseCase,
    private val updateUserTravelUseCase: UpdateUserTravelUseCase,
    private val deleteUserTravelByIdUseCase: DeleteUserTravelByIdUseCase,
    private val dispatchersProvider: IDispatchersProvider
) : DisposableViewModel() {

    /**
     * Holds the raw list from the last successful retrieval. It has no value until the first one
     * completes.
     */
    private val travels = MutableLiveData<List<ITravel>>()
    /**
     * Starts as NoTravels, so collectors see the empty state before the first load and after any
     * failed first load.
     */
    private val travelsState = MutableStateFlow<TravelsState>(TravelsState.NoTravels)
    private val error = MutableLiveData<Event<Throwable>>()
    /**
     * Starts false and is true only while retrieveTravels is waiting for the list use case.
     */
    private val loading = MutableLiveData(false)
    /**
     * Shared by create, edit and delete. If two saves overlap, the first one to finish clears it.
     */
    private val saving = MutableLiveData(false)
    /**
     * Written by selectTravel and by a successful createTravel.
     */
    private val selectedTravel = MutableLiveData<Optional<ITravel>>()
    /**
     * Receives the edited travel only after updateUserTravel succeeds.
     */
    private val travel = MutableLiveData<ITravel>()
    /**
     * Carries the deleted travel as a one-shot Event so a screen reacts to each deletion once.
     */
    private val travelEvent = MutableLiveData<Event<ITravel>>()

    fun getTravels(): LiveData<List<ITravel>> {
        return travels
    }

    fun getTravelsState(): StateFlow<TravelsState> {
        return travelsState
    }

    /**
     * Uses setValue, so it must be called on the main thread, unlike the postValue calls made from
     * coroutines.
     */
    fun postError(throwable: Throwable) {
        error.value = throwable.asLiveEvent()
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    fun getSaving(): LiveData<Boolean> {
        return saving
    }

    /**
     * Also uses setValue, so it must be called on the main thread.
     */
    fun selectTravel(iTravel: ITravel) {
        selectedTravel.value = iTravel.asOptional()
    }

    fun getTravelLiveData(): LiveData<ITravel> {
        return travel
    }

    fun getErrorLiveData(): LiveData<Event<Throwable>> {
        return error
    }

    fun getSelectedTravelLiveData(): LiveData<Optional<ITravel>> {
        return selectedTravel
    }

    fun getTravelEventLiveData(): LiveData<Event<ITravel>> {
        return travelEvent
    }

    fun retrieveTravels() {
        AppLogger.info("retrieveTravels")
        // postValue lets this be called from any thread. The flag is raised before the coroutine
        // starts.
        loading.postValue(true)
        viewModelScope.launch(dispatchersProvider.io) {
            // Spawn travel retrieval on a background thread
            // If there is a error then the error is posted and the list and state are kept
            var travelList = emptyList<ITravel>()
            // A failed listing is logged and posted as an error. The list and TravelsState are
            // left as they were.
            when (val result = listUserTravelsUseCase.listUserTravels()) {
                is ListUserTravelsUseCase.ListUserTravelsResult.Error -> {
                    AppLogger.error("retrieveTravels: onError ${result.exception}")
                    loading.postValue(false)
                    error.postValue(result.exception.asLiveEvent())
                    // Leaving the coroutine here skips the travels post and the state update.
                    return@launch
                }

                is ListUserTravelsUseCase.ListUserTravelsResult.Success -> {
                    AppLogger.info("retrieveTravels: onSuccess")
                    travelList = result.userTravels
                }
            }

            // loading is cleared on both success and failure, before the list and state are
            // published on success.
            loading.postValue(false)
            // Post the result to the UI
            travels.postValue(travelList)

            // Zero travels give NoTravels, one gives Single, and two or more give Multiple with one
            // card per travel in list order.
            val newState = when (travelList.size) {
                0 -> TravelsState.NoTravels
                // Each card is built with toTravelCard, which uses !! on the fields it needs and
                // throws for travel types other than Flight, Hotel or Train. Such a throw happens
                // inside this coroutine, after loading has already been cleared.
                1 -> TravelsState.Single(travelList[0].toTravelCard())
                else -> TravelsState.Multiple(travelList.map { it.toTravelCard() })
            }
            AppLogger.info("retrieveTravels: ${"newState" to newState}")
            // Assigned from the IO thread, which MutableStateFlow allows without a dispatcher
            // switch.
            travelsState.value = newState
        }
    }

    fun deleteTravel(travel: ITravel) {
        AppLogger.info("deleteTravel ${"travel" to travel}")
        // setValue makes observers see the saving state before the use case starts, and it
        // requires the caller to be on the main thread.
        saving.value = true
        viewModelScope.launch(dispatchersProvider.io) {
            // Deletion needs a stored travel. A null id throws here, inside the coroutine, before
            // the use case is called.
            val id = travel.id!!
            when (val result = deleteUserTravelByIdUseCase.deleteUserTravelById(id)) {
                is DeleteUserTravelByIdUseCase.DeleteUserTravelByIdResult.Error -> {
                    AppLogger.info("deleteTravel: onError ${result.exception}")
                    saving.postValue(false)
                    // Post the result to the UI
                    error.postValue(result.exception.asLiveEvent())
                }

                DeleteUserTravelByIdUseCase.DeleteUserTravelByIdResult.Success -> {
                    AppLogger.info("deleteTravel: onSuccess")
                    // The posted value is the caller's travel object, so observers can tell which
                    // item to remove.
                    travelEvent.postValue(travel.asLiveEvent())
                    saving.postValue(false)
                }
            }
        }
    }

    fun editTravel(travel: ITravel) {
        AppLogger.info("editTravel($travel)")
        saving.value = true
        viewModelScope.launch(dispatchersProvider.io) {
            // The same object passed in is sent to the use case and, on success, posted unchanged
            // to travel.
            when (val result = updateUserTravelUseCase.updateUserTravel(travel)) {
                is UpdateUserTravelUseCase.UpdateUserTravelResult.Error -> {
                    AppLogger.info("editTravel: onError ${result.exception}")
                    saving.postValue(false)
                    // Post the result to the UI
                    error.postValue(result.exception.asLiveEvent())
                }

                is UpdateUserTravelUseCase.UpdateUserTravelResult.Success -> {
                    AppLogger.info("editTravel: onSuccess")
                    // Post the result to the UI
                    this@TravelSharedViewModel.travel.postValue(travel)
                    saving.postValue(false)
                }
            }
        }
    }

    fun createTravel(newTravel: ITravel) {
        AppLogger.info("createTravel ${"newTravel" to newTravel}")
        saving.value = true
        viewModelScope.launch(dispatchersProvider.io) {
            // The create use case takes a list, so the single travel is wrapped as a one-element
            // list.
            when (val result = createUserTravelsUseCase.createUserTravels(listOf(newTravel))) {
                is CreateUserTravelsUseCase.CreateUserTravelsResult.Error -> {
                    AppLogger.info("createTravel: onError ${result.exception}")
                    saving.postValue(false)
                    // Post the result to the UI
                    error.postValue(result.exception.asLiveEvent())
                }

                is CreateUserTravelsUseCase.CreateUserTravelsResult.Success -> {
                    AppLogger.info("createTravel: onSuccess")
                    // The input object is what gets selected, not a value read back from the use
                    // case. When it comes through saveTravel, its id is still null.
                    selectedTravel.postValue(newTravel.asOptional())
                    saving.postValue(false)
                }
            }
        }
    }

    fun saveTravel(travel: ITravel) {
        // For example, a travel with id null goes to createTravel, and one with any non-null id
        // goes to editTravel.
        if(travel.id == null) {
            createTravel(travel)
        } else {
            editTravel(travel)
        }
    }

    // Maps a travel to the card shown in the travels list
    private fun ITravel.toTravelCard(): TravelView = when (this) {
        is Flight -> {
            // The flight length is the span between departure and arrival. The hours() and
            // minutes() extensions then split this one span into the two numbers shown.
            val duration = arrivalAt!!.subtractEpochMillis(departureAt!!)
            val hours = duration.hours().toInt()
            val minutes = duration.minutes().toInt()
            // A terminal such as "2" becomes the prefix "2 - " before the city, for example "2 -
            // Lyon". With no airport or no terminal, the prefix is empty.
            val departureTerminal = departureAirport?.terminal?.let { "$it - " } ?: ""
            val arrivalTerminal = arrivalAirport?.terminal?.let { "$it - " } ?: ""
            // The argument order must match the FlightTravelView constructor. The title is an
            // empty UiText, the subtitle joins the airline IATA code and flight number with a
            // space, and the duration is built as hour plural, space, minute plural.
            TravelView.FlightTravelView(
                id!!,
                departureAt?.asDayMonthYearFormat()!!,
                UiText.Simple(""),
                "${flightAirline?.iata?.code!!} $flightNumber",
                UiText.Resource(StringResources.flightDuration),
                UiText.Multi(
                    listOf(
                        UiText.Plural(PluralResources.hours, hours, listOf(hours)),
                        UiText.Simple(" "),
                        UiText.Plural(PluralResources.minutes, minutes, listOf(minutes))
                    )
                ),
                "$departureTerminal${departureAirport?.city!!}",
                "${departureAirport?.codeLabel!!} ${departureAt?.asHourMinutesFormat()!!}",
                "$arrivalTerminal${arrivalAirport?.city!!}",
                "${arrivalAt?.asHourMinutesFormat()!!} ${arrivalAirport?.codeLabel!!}"
            )
        }

        is Hotel -> {
            // The number of nights between check-in and check-out is used both as the quantity and
            // as the format argument for two plurals: the count and its label.
            val nights = checkOut?.daysBetween(checkIn!!)!!
            // City and weekday strings are upper-cased with Locale.ROOT, so the result does not
            // depend on the device locale's casing rules.
            TravelView.HotelTravelView(
                id!!,
                checkIn!!.asDayMonthYearFormat(),
                UiText.Simple(hotelName!!),
                bookingReference!!,
                UiText.Plural(PluralResources.nightCount, nights, listOf(nights)),
                UiText.Plural(PluralResources.nightLabel, nights, listOf(nights)),
                location?.city!!.uppercase(Locale.ROOT),
                checkIn?.asHumanWeekDayFormat()!!.uppercase(Locale.ROOT),
                checkIn?.asDayMonthFormat()!!,
                checkOut?.asHumanWeekDayFormat()!!.uppercase(Locale.ROOT),
                checkOut?.asDayMonthFormat()!!
            )
        }

        is Train -> {
            // Unlike the flight branch, this subtracts the raw millisecond times of the two dates
            // directly. Both must be non-null, or !! throws.
            val duration = arrivalAt?.let { it.time - departureAt?.time!! }!!
            val hours = duration.hours().toInt()
            val minutes = duration.minutes().toInt()
            // Station and city names are upper-cased with Locale.ROOT, while the times keep the
            // hour-minute format.
            TravelView.TrainTravelView(
                id!!,
                departureAt!!.asDayMonthYearFormat(),
                UiText.Resource(StringResources.trainTitle),
                trainNumber!!,
                UiText.Resource(StringResources.trainDuration),
                UiText.Multi(
                    listOf(
                        UiText.Plural(PluralResources.hours, hours, listOf(hours)),
                        UiText.Simple(" "),
                        UiText.Plural(PluralResources.minutes, minutes, listOf(minutes))
                    )
                ),
                departureStation?.name!!.uppercase(Locale.ROOT),
                departureCity?.name!!.uppercase(Locale.ROOT),
                departureAt!!.asHourMinutesFormat(),
                arrivalStation?.name!!.uppercase(Locale.ROOT),
                arrivalCity?.name!!.uppercase(Locale.ROOT),
                arrivalAt!!.asHourMinutesFormat()
            )
        }

        else -> throw NoWhenBranchMatchedException()
    }
}

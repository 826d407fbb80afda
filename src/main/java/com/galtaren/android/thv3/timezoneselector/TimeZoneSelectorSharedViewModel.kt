/*
 * Loads time zone continents and the cities of a chosen continent through two use cases. The
 * results and a loading flag that both loads share are published as LiveData. The usual order is
 * to fetch continents first, then fetch cities for the continent the user picks. Continents are
 * sorted by their locale-dependent names before they are posted. Each city fetch first empties the
 * city list, so the previous continent's cities do not stay visible.
 */
package com.galtaren.android.thv3.timezoneselector

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtaren.data.timezone.model.TimeZoneCity
import com.galtaren.data.timezone.model.TimeZoneContinent
import event.SingleLiveEvent
import io.reactivex.rxkotlin.plusAssign
import logging.AppLogger
import app.timezone.usecase.GetTimeZoneCitiesUseCase
import app.timezone.usecase.GetTimeZoneContinentsUseCase
import app.viewmodel.DisposableViewModel

class TimeZoneSelectorSharedViewModel(
    private val retrieveTimeZoneContinents: GetTimeZoneContinentsUseCase,
    private val retrieveTimeZoneCities: GetTimeZoneCitiesUseCase
) : DisposableViewModel() {

    private val errorLiveData = SingleLiveEvent<Throwable>()
    private val continentsLiveData = MutableLiveData<List<TimeZoneContinent>>()
    private val citiesLiveData = MutableLiveData<List<TimeZoneCity>>()
    /**
     * Starts at false, so observers read a value before any request is made.
     */
    private val loadingLiveData = MutableLiveData(false)

    val cities: LiveData<List<TimeZoneCity>>
        get() = citiesLiveData

    val continents: LiveData<List<TimeZoneContinent>>
        get() = continentsLiveData

    val loading: LiveData<Boolean>
        get() = loadingLiveData

    /**
     * Posts an empty list rather than null, so observers always receive a list they can render as
     * empty.
     */
    fun clearCities() {
        AppLogger.debug("clearTimeZoneCities")
        citiesLiveData.postValue(emptyList())
    }

    fun retrieveTimeZoneCities(continent: TimeZoneContinent) {
        AppLogger.debug("retrieveTimeZoneCities: ${"continent" to continent}")

        // Clearing first means that if this fetch fails, the list stays empty instead of showing
        // another continent's cities.
        clearCities()
        loadingLiveData.postValue(true)
        // Here retrieveTimeZoneCities names the use-case property from the constructor, not this
        // method.
        val disposable = retrieveTimeZoneCities.subscribe(
            params = GetTimeZoneCitiesUseCase.Params(continent),
            onError = { error ->
                AppLogger.debug(
                    "retrieveTimeZoneCities: onError ${"continent" to continent}\n${"error" to error}"
                )
                loadingLiveData.postValue(false)
                errorLiveData.postValue(error)
            },
            onSuccess = { cities ->
                AppLogger.debug(
                    "retrieveTimeZoneCities: onSuccess ${"continent" to continent}\n${"cities" to cities}"
                )
                loadingLiveData.postValue(false)
                citiesLiveData.postValue(cities)
            }
        )
        compositeDisposable += disposable
    }

    /**
     * The context is used only to look up each continent's name in the current locale.
     * compareValues then orders the names, placing any null name first.
     */
    fun retrieveTimeZoneContinents(context: Context) {
        AppLogger.debug("retrieveTimeZoneContinents")

        loadingLiveData.postValue(true)
        val disposable = retrieveTimeZoneContinents.subscribe(
            onError = { error ->
                AppLogger.debug("retrieveTimeZoneContinents: onError ${"error" to error}")
                loadingLiveData.postValue(false)
                errorLiveData.postValue(error)
            },
            onSuccess = { retrievedContinents ->
                AppLogger.debug("retrieveTimeZoneContinents: onSuccess ${"retrievedContinents" to retrievedContinents}")
                loadingLiveData.postValue(false)
                val sortedList = retrievedContinents.sortedWith(Comparator { o1, o2 ->
                    compareValues(o1.getNameByLocale(context), o2.getNameByLocale(context))
                })
                continentsLiveData.postValue(sortedList)
            }
        )
        // Kept in compositeDisposable alongside the city subscriptions.
        compositeDisposable += disposable
    }
}

/*
 * Drives a screen that lists health apps and walks the user through authorizing data types for one
 * of them. Each step replaces the view state through updateStateBy: Loading, then Showing or
 * ErrorState for listing, and Authorizing for an authorization. When authorization needs the user,
 * the use case fails with HealthAppIntentException, and its intent is posted to resultLiveData for
 * the UI to launch. The UI must then pass the outcome to handleHealthAppResult, which reads the
 * Authorizing state back. Every subscription is added to compositeDisposable.
 */
package com.galtaren.android.device.thv3.health.presentation.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.EHealthDataType
import com.galtaren.data.thv3.health.model.HealthAppState
import io.reactivex.rxkotlin.addTo
import event.Event
import health2.AuthorizeHealthAppUseCase
import health2.CompleteHealthAuthorizationUseCase
import health2.ListHealthApps
import health.errors.HealthAppIntentException
import app.ui2.asLiveEvent
import logging.AppLogger
import app.viewmodel.StateViewModel
import app.viewmodel.StateViewModel.ErrorHolder
import app.viewmodel.StateViewModel.LoadingState

class Thv3HealthAppListViewModel(
    private val listHealthApps: ListHealthApps,
    private val authorizeHealthAppDataTypes: AuthorizeHealthAppUseCase,
    private val enableHealthAppDataTypes: CompleteHealthAuthorizationUseCase,
) : StateViewModel<Thv3HealthAppListViewModel.ViewState>(Idle) {

    /**
     * Receives the app and the intent to launch for it, posted only from HealthAppIntentException
     * errors in the two authorization flows.
     */
    private val mutableResultLiveData = MutableLiveData<Event<Pair<EHealthApp, Intent>>>()
    val resultLiveData: LiveData<Event<Pair<EHealthApp, Intent>>>
        get() = mutableResultLiveData

    sealed interface ViewState

    data object Idle : ViewState

    /**
     * Both Loading and Authorizing are LoadingState, so the base class sees an authorization in
     * progress as loading.
     */
    sealed interface ActionState : ViewState, LoadingState
    object Loading : ActionState
    data class Authorizing(
        val deviceAddress: String,
        val healthApp: EHealthApp,
        val healthDataTypes: Set<EHealthDataType>,
    ) : ActionState

    data class Showing(val healthApps: Map<EHealthApp, HealthAppState>) : ViewState
    class ErrorState(override val stateError: Throwable) : ViewState, ErrorHolder

    /**
     * The default asks for every EHealthApp value. Each onNext replaces the whole state with
     * Showing of that map, so a refresh for a single app shows only what that call emits.
     */
    fun retrieveHealthApps(healthApps: Set<EHealthApp> = EHealthApp.values().toSet()) {
        updateStateBy { Loading }
        AppLogger.log("retrieveHealthApps($healthApps)")
        listHealthApps.subscribe(
            healthApps,
            onError = {
                AppLogger.log("retrieveHealthApps onError $it")
                updateStateBy { ErrorState(it) }
            },
            onComplete = { AppLogger.log("retrieveHealthApps onComplete") },
            onNext = {
                AppLogger.log("retrieveHealthApps success: $it")
                updateStateBy { Showing(it) }
            },
        ).addTo(compositeDisposable)
    }

    fun authorizeHealthApp(deviceAddress: String, healthApp: EHealthApp, healthDataTypes: Set<EHealthDataType>) {
        // Set before subscribing because handleHealthAppResult takes the device, app and types
        // back from this state.
        updateStateBy { Authorizing(deviceAddress, healthApp, healthDataTypes) }
        val params = AuthorizeHealthAppUseCase.Params(deviceAddress, healthApp, healthDataTypes)
        AppLogger.log("authorizeHealthAppDataTypes($params)")
        authorizeHealthAppDataTypes.subscribe(
            params,
            onError = { error ->
                if (error is HealthAppIntentException) {
                    // An intent error is not treated as a failure: the state stays Authorizing so
                    // the later result can be matched to it.
                    mutableResultLiveData.postValue((healthApp to error.intent).asLiveEvent())
                } else {
                    AppLogger.log("enableHealthAppAuth $healthApp error $error")
                    updateStateBy { ErrorState(error) }
                }
            },
            onComplete = {
                AppLogger.log("authorizeHealthAppDataTypes completed->refreshing")
            },
        ).addTo(compositeDisposable)
    }

    fun handleHealthAppResult(resultCode: Int, intent: Intent?) {
        // Requires the state left by authorizeHealthApp; any other current state makes this cast
        // throw. The captured copy keeps the values for the callbacks even if the state changes
        // meanwhile.
        val stateCopy = currentState as Authorizing
        val params = CompleteHealthAuthorizationUseCase.Params(
            stateCopy.deviceAddress,
            stateCopy.healthApp,
            stateCopy.healthDataTypes,
            resultCode,
            intent,
        )
        AppLogger.log("handleHealthAppResult($resultCode, $params)")
        // On success, only the app just authorized is fetched again.
        enableHealthAppDataTypes.subscribe(
            params,
            onError = { error ->
                if (error is HealthAppIntentException) {
                    // A further intent restarts the launch-and-result loop with the same
                    // Authorizing values.
                    mutableResultLiveData.postValue((stateCopy.healthApp to error.intent).asLiveEvent())
                } else {
                    AppLogger.log("handleHealthAppResult error $error")
                    updateStateBy { ErrorState(error) }
                }
            },
            onComplete = {
                AppLogger.log("handleHealthAppResult completed->refreshing")
                retrieveHealthApps(setOf(stateCopy.healthApp))
            }
        ).addTo(compositeDisposable)
    }

    /**
     * Returns false for any state other than Showing. For example, a map where one app is loading
     * and another has two authorized types gives true, while empty type sets everywhere give
     * false.
     */
    fun hasAuthorizedApp(): Boolean {
        val state = currentState
        var hasAuthorizedApp = false
        if (state is Showing) {
            for ((_, healthAppState) in state.healthApps) {
                if (!healthAppState.isLoading && healthAppState.authorizedDataTypes.isNotEmpty()) {
                    hasAuthorizedApp = true
                    break
                }
            }
        }
        return hasAuthorizedApp
    }
}

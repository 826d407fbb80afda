/*
 * Drives the screen for linking one health app. Each action sets a view state, runs an Rx use case
 * and turns its outcome into a new state. Authorization has two phases. First, authorize stores
 * the device address, app and data types in an Authorizing state. If the use case asks for user
 * consent through a HealthAppIntentException, the app and its intent go out as a separate event.
 * The activity result is then passed to handleHealthAppResult3, which rebuilds its params from
 * that stored state. Completed authorization and revocation both end in retrieveHealthApps3, and
 * every subscription is added to compositeDisposable.
 */
package com.galtaren.android.device.thv3.health.presentation.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui2.asLiveEvent
import app.viewmodel.StateViewModel
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.EHealthDataType
import com.galtaren.data.thv3.health.model.HealthAppState
import io.reactivex.rxkotlin.addTo
import event.Event
import health.errors.HealthAppIntentException
import health2.AuthorizeHealthAppUseCase
import health2.AuthorizeHealthAppUseCase.Params as AuthorizeParams
import health2.CompleteHealthAuthorizationUseCase.Params as CompleteHealthAuthorizationParams
import health2.CompleteHealthAuthorizationUseCase
import health2.GetHealthApp
import health2.RevokeHealthAppAuthorizationUseCase.Params as RevokeHealthAppAuthorizationParams
import health2.RevokeHealthAppAuthorizationUseCase
import logging.AppLogger

class Thv3HealthAppViewModel(
    private val getHealthApp : GetHealthApp,
    private val authorizeHealthAppDataTypes : AuthorizeHealthAppUseCase,
    private val enableHealthAppDataTypes : CompleteHealthAuthorizationUseCase,
    private val revokeHealthAppDataTypes : RevokeHealthAppAuthorizationUseCase) : StateViewModel<Thv3HealthAppViewModel.ViewState>(IdleState) {

    /**
     * Carries the app with the intent the use case wants launched, kept apart from the view state
     * so a consent request does not replace Authorizing. postValue lets the Rx callbacks set it
     * from any thread.
     */
    private val stateLiveData = MutableLiveData<Event<Pair<EHealthApp,Intent>>>()

    interface ViewState

    /**
     * Idle is a PendingState, so it also counts as loading; retrieveHealthApps3 sets it while the
     * fetch runs.
     */
    object IdleState : PendingState

    fun authorize(
        deviceAddress: String,
        healthApp: EHealthApp,
        healthDataTypes: Set<EHealthDataType>) {
        // The state keeps all three arguments because handleHealthAppResult3 has no parameters for
        // them and reads them back from here.
        updateStateBy { Authorizing(
            healthApp = healthApp,
            deviceAddress = deviceAddress,
            healthDataTypes = healthDataTypes)
        }

        val params = AuthorizeParams(
            deviceAddress = deviceAddress,
            healthApp = healthApp,
            healthDataTypes = healthDataTypes)
        AppLogger.log("authorizeHealthAppDataTypes($params)")
        authorizeHealthAppDataTypes.subscribe(params,
            onError = {
                if (it is HealthAppIntentException) {
                    AppLogger.log("enableHealthAppAuth HealthAppIntentException $it")
                    stateLiveData.postValue((healthApp to it.intent).asLiveEvent())
                } else {
                    AppLogger.log("enableHealthAppAuth $healthApp error $it")
                    updateStateBy { ErrorState(it) }
                }
            },
            onComplete = { AppLogger.log("authorizeHealthAppDataTypes completed->refreshing") }
        ).addTo(compositeDisposable)
    }

    fun handleHealthAppResult3(requestCode: Int, data: Intent?) {
        (currentState as? Authorizing).let {
            AppLogger.log("handleHealthAppResult $it,currentState-> $currentState")
            if (it != null) {
                // The requestCode argument is passed on as resultCode.
                val params = CompleteHealthAuthorizationParams(
                    deviceAddress = it.deviceAddress,
                    healthApp = it.healthApp,
                    healthDataTypes = it.healthDataTypes,
                    resultCode = requestCode,
                    resultIntent = data)
                AppLogger.log("handleHealthAppResult($requestCode, $params)")
                enableHealthAppDataTypes.subscribe(params,
                    onError = { error ->
                        if (error is HealthAppIntentException) {
                            AppLogger.log("handleHealthAppResult HealthAppIntentException ${error.intent}")
                            // Completing can ask for yet another consent screen; since the state
                            // is still Authorizing, the next result is matched the same way.
                            stateLiveData.postValue((it.healthApp to error.intent).asLiveEvent())
                        } else {
                            AppLogger.log("handleHealthAppResult error $error")
                            updateStateBy { ErrorState(error) }
                        }
                    },
                    onComplete = {
                        AppLogger.log("handleHealthAppResult completed->refreshing")
                        retrieveHealthApps3(it.healthApp)
                    }).addTo(compositeDisposable)
            }
        }
    }
    fun retrieveHealthApps3(healthApp: EHealthApp) {
        // Resetting to IdleState drops any Authorizing or Revoking context, so a later activity
        // result is ignored until authorize runs again.
        updateStateBy { IdleState }
        val params = healthApp
        AppLogger.log("retrieveHealthApps($params)")
        // Each item the use case emits replaces the state with Showing, so repeated emissions keep
        // the view current; an error ends in ErrorState.
        getHealthApp.subscribe(params,
        onError = { updateStateBy { ErrorState(it) } },
        onComplete = {},
        onNext = {
            AppLogger.log("retrieveHealthApps success: $it")
            updateStateBy { Showing(it) }
        }).addTo(compositeDisposable)
    }

    fun revoke(
        deviceAddress: String,
        healthApp: EHealthApp,
        healthDataTypes: Set<EHealthDataType>) {
        updateStateBy { Revoking(
            deviceAddress = deviceAddress,
            healthApp = healthApp,
            healthDataTypes = healthDataTypes)
        }

        val params = RevokeHealthAppAuthorizationParams(
            deviceAddress = deviceAddress,
            healthApp = healthApp,
            healthDataTypes = healthDataTypes)
        AppLogger.log("revokeHealthAppDataTypesPermissions($params)")
        // Unlike authorize, there is no intent branch here: every error becomes ErrorState, and
        // completion reloads the app.
        revokeHealthAppDataTypes.subscribe(params,
            onError = {
                AppLogger.log("revokeHealthAppDataTypesPermissions error $it")
                updateStateBy { ErrorState(it) }
            },
            onComplete = {
                AppLogger.log("revokeHealthAppDataTypesPermissions completed->refresh")
                retrieveHealthApps3(healthApp)
            }
        ).addTo(compositeDisposable)
    }

    /**
     * Idle, Authorizing and Revoking all implement this marker, so each of them also counts as a
     * loading state.
     */
    interface PendingState : ViewState, StateViewModel.LoadingState

    data class Showing(val healthAppState: HealthAppState) : ViewState

    data class Authorizing(val healthApp: EHealthApp,
                           val deviceAddress: String,
                           val healthDataTypes: Set<EHealthDataType>) : PendingState

    data class Revoking(    val deviceAddress: String,
                            val healthApp: EHealthApp,
                            val healthDataTypes: Set<EHealthDataType>) : PendingState

    class ErrorState(
        override val stateError: Throwable) : ViewState, StateViewModel.ErrorHolder

    /**
     * Exposed as read-only LiveData, so only this class can post events.
     */
    fun getStateLiveData(): LiveData<Event<Pair<EHealthApp, Intent>>> = stateLiveData

}

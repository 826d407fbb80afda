/*
 * Runs the environment use cases for the picker and publishes their outcomes as LiveData.
 * setEnvironment completes into environmentChanged, and retrieveCurrentEnvironment succeeds into
 * currentEnvironment. Failures of either go to mutableErrors. Each subscription is added to
 * compositeDisposable so it is released with the others held there.
 */
package com.galtaren.android.legal.environmentlist

import androidx.lifecycle.LiveData
import event.SingleLiveEvent
import app.legal2.EnvironmentListViewState
import logging.AppLogger
import io.reactivex.rxkotlin.addTo
import app.usecase.GetUserIdUseCase
import app.usecase.SetEnvironmentUseCase
import app.viewmodel.ValueViewModel

class EnvironmentListViewModel(
    private val setNewEnvironment: SetEnvironmentUseCase,
    private val retrieveCurrentEnvironment: GetUserIdUseCase,
) : ValueViewModel<EnvironmentListViewState>() {


    /**
     * Created once, so currentValue returns the same state object on every read.
     */
    private val environmentState = EnvironmentListViewState()
    override val currentValue: EnvironmentListViewState get() {
        return environmentState
    }

    private val _environmentChanged = SingleLiveEvent<Boolean>()
    private val _currentEnvironment = SingleLiveEvent<String>()

    val environmentChanged: LiveData<Boolean> get() = _environmentChanged
    val currentEnvironment: LiveData<String> get() = _currentEnvironment

    fun setEnvironment(environmentValue: String) {
        AppLogger.debug("setNewEnvironment $environmentValue")
        // The first lambda handles errors and the second completion; postValue lets either run on
        // whichever thread the use case emits on.
        setNewEnvironment.subscribe(
            SetEnvironmentUseCase.Params(environmentValue),
            {
                AppLogger.error("setNewEnvironment onError $it")
                mutableErrors.postValue(it)
            },
            {
                AppLogger.debug("setNewEnvironment onComplete")
                // The fragment only reacts to the event by restarting at the splash screen; the
                // true value itself is not read.
                _environmentChanged.postValue(true)
            },
        ).addTo(compositeDisposable)
    }

    fun retrieveCurrentEnvironment() {
        AppLogger.debug("retrieveCurrentEnvironment")
        // Resolves to the GetUserIdUseCase constructor property, not this function, since it is
        // used without call parentheses.
        retrieveCurrentEnvironment.subscribe(
            {
                AppLogger.error("retrieveCurrentEnvironment onError $it")
                mutableErrors.postValue(it)
            },
            {
                AppLogger.debug("retrieveCurrentEnvironment onSuccess $it")
                _currentEnvironment.postValue(it)
            },
        ).addTo(compositeDisposable)
    }


}

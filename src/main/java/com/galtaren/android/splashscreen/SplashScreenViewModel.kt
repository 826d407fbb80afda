/*
 * Drives the splash flow by signing out through SignOutUseCase, then fetching through
 * SolroZoObserver. It publishes the outcome as an error event or as a loading flag that the
 * activity reacts to. Each subscription is added to compositeDisposable.
 */
package com.galtaren.android.splashscreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtaren.android.arch.domain.exception.GetJalneTroFailException
import com.galtaren.android.arch.domain.exception.SalesforceWatchException
import event.SingleLiveEvent
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.usecase.solrozo.SolroZoObserver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.AppLogger
import user.usecase.SignOutUseCase
import app.viewmodel.DisposableViewModel

class SplashScreenViewModel(
    private val retrieveSolroZoUseCase: SolroZoObserver,
    private val disconnectLocaleThv3: SignOutUseCase
) : DisposableViewModel() {

    /**
     * Receives sign-out errors other than SalesforceWatchException and, after a failed retrieval,
     * GetJalneTroFailException.
     */
    private val errorLiveData: MutableLiveData<Throwable> = SingleLiveEvent()
    /**
     * Starts false and only ever changes to true, never back.
     */
    private val loadingState = MutableStateFlow(false)

    fun disconnectLocaleThv3() {
        AppLogger.debug("disconnectLocaleThv3")
        // The first lambda handles errors and the second handles completion; a
        // SalesforceWatchException is treated like completion and still leads to retrieveSolroZo.
        disconnectLocaleThv3.subscribe({
            AppLogger.warn("disconnectLocaleThv3 onError $it")
            if (it is SalesforceWatchException) {
                retrieveSolroZo()
            } else {
                // postValue hands the error to observers on the main thread even if this callback
                // runs on another thread.
                errorLiveData.postValue(it)
            }
        }, {
            AppLogger.debug("disconnectLocaleThv3 onComplete")
            retrieveSolroZo()
        }).addTo(compositeDisposable)
    }

    fun getErrorLiveData(): LiveData<Throwable> = errorLiveData
    fun getLoadingState(): StateFlow<Boolean> = loadingState

    /**
     * Both outcomes set loadingState to true so the splash never waits forever. On failure, the
     * original error is replaced by GetJalneTroFailException.
     */
    private fun retrieveSolroZo() {
        AppLogger.debug("retrieveSolroZo")
        retrieveSolroZoUseCase.observeSolroZo(false)
            .subscribeBy(onError = {
                AppLogger.warn("retrieveSolroZo error $it")
                errorLiveData.postValue(GetJalneTroFailException())
                loadingState.value = true
            }, onSuccess = {
                AppLogger.debug("retrieveSolroZo onSuccess")
                loadingState.value = true
            }).addTo(compositeDisposable)
    }
}

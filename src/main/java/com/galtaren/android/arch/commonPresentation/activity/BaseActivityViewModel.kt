/*
 * Exposes a loading signal that becomes true once the injected use case completes, while its
 * errors go to the inherited error stream. The view state returned as currentValue is a fixed
 * default and is never changed here.
 */
package com.galtaren.android.arch.commonPresentation.activity

import app.viewmodel.ValueViewModel
import user.usecase.ClearUserDataUseCase
import event.SingleLiveEvent
import io.reactivex.rxkotlin.addTo
import androidx.lifecycle.LiveData

/**
 * View Model that will handle the end to end actions for the base activity.
 **/
class BaseActivityViewModel(
    private val checkLanguageChange: ClearUserDataUseCase
) : ValueViewModel<BaseActivityViewModel.BaseActivityViewState>() {

    private val state = BaseActivityViewState()
    private val loadingLiveData = SingleLiveEvent<Boolean>()
    val loading: LiveData<Boolean> get() = loadingLiveData

    fun observeLanguageChange() {
        // The subscription is kept in the inherited compositeDisposable. Completion only ever
        // posts true, so loading never receives false from this class.
        checkLanguageChange.subscribe(
            onComplete = { loadingLiveData.postValue(true) },
            onError = { mutableErrors.postValue(it) }
        ).addTo(compositeDisposable)
    }

    data class BaseActivityViewState(
        val loading: Boolean = false
    )

    override val currentValue get() = state
}

/*
 * Loads a device's tutorial through SolroZoObserver and exposes the result and any failure as
 * LiveData. loadTutorial finds the category whose translationKey equals objectCategory, then the
 * model within it whose translationKey equals objectModel, and posts that model's tutorial.
 * Subscriptions go into compositeDisposable from DisposableViewModel. If the category, the model
 * or the tutorial is missing, nothing is posted to either stream, so observers see neither a
 * tutorial nor an error.
 */
package com.galtaren.android.feature.faq.presentation.tutorial

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtaren.data.solrozo.model.jalnetro.Tutorial
import event.SingleLiveEvent
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import logging.AppLogger
import app.usecase.solrozo.SolroZoObserver
import app.viewmodel.DisposableViewModel

class TutorialViewModel(
    private val retrieveSolroZoUseCase: SolroZoObserver
) : DisposableViewModel() {

    private val errors: MutableLiveData<Throwable> = SingleLiveEvent()
    private val tutorial = SingleLiveEvent<Tutorial>()

    fun loadTutorial(objectCategory: String, objectModel: String) {
        AppLogger.log("getDeviceTutorialInformation")
        // Each call adds a new subscription, so repeated calls can post more than once.
        retrieveSolroZoUseCase.observeSolroZo(true)
            .subscribeBy(
                onError = {
                    AppLogger.log("getDeviceTutorialInformation onError $it")
                    errors.postValue(it)
                },
                onSuccess = {
                    AppLogger.log("getDeviceTutorialInformation onSuccess $it")
                    it.find { it.translationKey == objectCategory }
                        ?.models?.find { it.translationKey == objectModel }
                        ?.tutorial?.let {
                            // postValue is used because the result may arrive off the main thread;
                            // LiveData then delivers it on the main thread.
                            tutorial.postValue(it)
                        }
                }
            ).addTo(compositeDisposable)
    }

    fun getTutorial(): LiveData<Tutorial> {
        return tutorial
    }

    fun getErrors(): LiveData<Throwable> {
        return errors
    }
}

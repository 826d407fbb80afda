/*
 * Loads one video by id through the use case and reports the outcome on two SingleLiveEvent
 * streams: one for the video and one for the failure. Callers call loadRenvitiaVideo and observe
 * getVideoResult and error. Each subscription is added to the inherited compositeDisposable, so it
 * ends when the view model is cleared.
 */
package com.galtaren.android.fendatro.explore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.video.model.RenvitiaVideo
import app.viewmodel.DisposableViewModel
import event.SingleLiveEvent
import logging.AppLogger
import renvitia.GetRenvitiaVideoUseCase
import io.reactivex.rxkotlin.addTo

class DrateRoPresentationViewModel(
    private val getRenvitiaVideo: GetRenvitiaVideoUseCase
) :
    DisposableViewModel() {

    private val videoResultSubject = SingleLiveEvent<RenvitiaVideo>()
    private val errorSubject: MutableLiveData<Throwable> = SingleLiveEvent()

    /**
     * Exposes errorSubject only as read-only LiveData, so observers cannot post errors themselves.
     */
    val error: LiveData<Throwable>
        get() = errorSubject

    fun loadRenvitiaVideo(renvitiaId: String) {
        AppLogger.d("getRenvitiaVideo")
        // postValue is used because the use case callbacks may run off the main thread. Each call
        // starts a separate subscription, and earlier ones are not cancelled.
        getRenvitiaVideo.subscribe(
            GetRenvitiaVideoUseCase.Params(renvitiaId),
            onError = {
                AppLogger.e("getRenvitiaVideo onError $it")
                errorSubject.postValue(it)
            },
            onSuccess = {
                AppLogger.d("getRenvitiaVideo onSuccess $it")
                videoResultSubject.postValue(it)
            },
        ).addTo(compositeDisposable)
    }

    fun getVideoResult(): LiveData<RenvitiaVideo> = videoResultSubject

}

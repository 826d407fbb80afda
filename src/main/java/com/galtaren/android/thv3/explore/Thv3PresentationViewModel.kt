/*
 * Loads one video by id through GetRenvitiaVideoUseCase and exposes the outcome as three read-only
 * LiveData streams: a loading flag, an error and the loaded video. loadRenvitiaVideo raises the
 * loading flag before subscribing, and each callback lowers it before publishing its own result.
 */
package com.galtaren.android.thv3.explore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxkotlin.addTo
import event.SingleLiveEvent
import renvitia.GetRenvitiaVideoUseCase
import timber.log.Timber
import app.video.model.RenvitiaVideo
import app.viewmodel.DisposableViewModel

class Thv3PresentationViewModel(
    private val getRenvitiaVideo: GetRenvitiaVideoUseCase
) : DisposableViewModel() {
    private val loadingState = MutableLiveData<Boolean>()
    private val errorState: MutableLiveData<Throwable> = SingleLiveEvent()
    private val videoState: SingleLiveEvent<RenvitiaVideo> = SingleLiveEvent()

    val loading: LiveData<Boolean>
        get() = loadingState

    val error: LiveData<Throwable>
        get() = errorState

    val video: LiveData<RenvitiaVideo>
        get() = videoState

    fun loadRenvitiaVideo(renvitiaId: String) {
        Timber.d("getRenvitiaVideo $renvitiaId")
        // postValue is used here and in both callbacks so state can be set from whatever thread
        // the use case calls back on. The flag is shared, so with two loads in flight the first
        // one to finish clears it.
        loadingState.postValue(true)
        getRenvitiaVideo.subscribe(
            GetRenvitiaVideoUseCase.Params(renvitiaId),
            {
                Timber.d("getRenvitiaVideo onError $it")
                loadingState.postValue(false)
                errorState.postValue(it)
            },
            {
                Timber.d("getRenvitiaVideo onSuccess $it")
                loadingState.postValue(false)
                videoState.postValue(it)
            }
        ).addTo(compositeDisposable)
    }
}

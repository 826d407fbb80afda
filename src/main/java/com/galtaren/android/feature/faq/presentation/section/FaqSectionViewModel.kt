/*
 * Finds one device model's FAQ in the stored catalogue for the section screen. loadFaq subscribes
 * to SolroZoObserver and narrows the result to a single Faq, which it posts to faqData; a failure
 * is posted to errorData instead. getFaq and getError expose these as read-only LiveData. Each
 * subscription is added to compositeDisposable from DisposableViewModel.
 */
package com.galtaren.android.feature.faq.presentation.section

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtaren.data.solrozo.model.SolroZoModel
import com.galtaren.data.solrozo.model.jalnetro.Faq
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import event.SingleLiveEvent
import logging.AppLogger
import app.usecase.solrozo.SolroZoObserver
import app.viewmodel.DisposableViewModel

class FaqSectionViewModel(
    private val retrieveSolroZoUseCase: SolroZoObserver
) : DisposableViewModel() {

    private val faqData = SingleLiveEvent<Faq>()
    /**
     * Typed as MutableLiveData so postValue can be called; getError narrows it to LiveData for
     * callers.
     */
    private val errorData: MutableLiveData<Throwable> = SingleLiveEvent()

    // Posts the FAQ of the model matching objectModel inside the category matching objectCategory.
    fun loadFaq(
        objectCategory: String,
        objectModel: String
    ) {
        AppLogger.debug("getDeviceFaqInformation")
        // fromDB = true asks for the stored copy. Both callbacks use postValue, which may be
        // called off the main thread.
        retrieveSolroZoUseCase.observeSolroZo(fromDB = true)
            .subscribeBy(
                onError = { throwable ->
                    AppLogger.error("getDeviceFaqInformation onError $throwable")
                    errorData.postValue(throwable)
                },
                onSuccess = { infoList ->
                    AppLogger.debug("getDeviceFaqInformation onSuccess $infoList")
                    infoList.firstOrNull { info ->
                        info.translationKey == objectCategory
                    }
                        ?.models
                        ?.firstOrNull { model: SolroZoModel ->
                            model.translationKey == objectModel
                        }
                        ?.faq?.let { faq -> faqData.postValue(faq) }
                }
            )
            .addTo(compositeDisposable)
    }

    fun getFaq(): LiveData<Faq> = faqData

    fun getError(): LiveData<Throwable> = errorData
}

/*
 * Backs a legal and contact screen. retrieveSync loads a Sync on the IO dispatcher, posts it, then
 * works out whether contact is possible. The GDPR methods check whether GDPR applies, load stored
 * consents and save new ones through callback subscriptions added to compositeDisposable. Each
 * result goes to a one-shot LiveData or the canContact flow, read through the getters, and every
 * failure is posted to mutableErrors.
 */
package com.galtaren.android.legal.legalcontact

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.legal.contact2.LegalContactViewState
import app.sync3.GetSyncUseCase
import app.viewmodel.ValueViewModel
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.sync.model.Sync
import io.reactivex.rxkotlin.addTo
import event.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import user.FetchGdprPreferencesUseCase
import user.FetchUserSettingUseCase
import user.SaveGdprPreferencesUseCase

class LegalContactViewModel(
    private val getSyncUseCase: GetSyncUseCase,
    private val getGdprConsents: FetchGdprPreferencesUseCase,
    private val saveGdprPreferences: SaveGdprPreferencesUseCase,
    private val isGdprAvailableInCountry: FetchUserSettingUseCase,
    private val dispatchersProvider: IDispatchersProvider
) : ValueViewModel<LegalContactViewState>() {

    private val state = LegalContactViewState()

    /**
     * These SingleLiveEvent fields are written only with postValue, so they can be set from the IO
     * coroutine in retrieveSync as well as from the subscription callbacks.
     */
    private val displayGdpr: MutableLiveData<Boolean> = SingleLiveEvent()
    private val gdprSaved: MutableLiveData<Boolean> = SingleLiveEvent()
    private val consentsLiveData: MutableLiveData<Map<String, Boolean>> = SingleLiveEvent()
    private val syncResults: MutableLiveData<Sync> = SingleLiveEvent()
    /**
     * Starts true, and updateCanContact can only turn it false; no code here sets it back to true.
     */
    private val _canContact = MutableStateFlow(true)

    // Contact is disabled only when no service contact and the sync itself carry a phone number.
    private fun updateCanContact(sync: Sync) {
        viewModelScope.launch(dispatchersProvider.io) {
            sync.customerServiceContact
                ?.map { it.customerServicePhoneNumber }
                ?.takeUnless { it.any { it.isNullOrEmpty().not() } }
                ?.let {
                    if (sync.customerServicePhoneNumber.isNullOrEmpty()) {
                        _canContact.emit(false)
                    }
                }
        }
    }

    fun getGdprConsents(): LiveData<Map<String, Boolean>> = consentsLiveData

    fun getDisplayGdpr(): LiveData<Boolean> = displayGdpr

    fun retrieveSync() {
        AppLogger.debug("retrieveSync")
        viewModelScope.launch(dispatchersProvider.io) {
            try {
                val sync = getSyncUseCase.getSync()
                AppLogger.debug("retrieveSync onSuccess ${"sync" to sync}")
                syncResults.postValue(sync)
                // This starts a separate coroutine, so the canContact update can arrive after
                // syncResults has been posted.
                updateCanContact(sync)
            } catch (e: Throwable) {
                AppLogger.error("retrieveSync onError ${"error" to e}")
                mutableErrors.postValue(e)
            }
        }
    }

    fun saveGdprPreferences(gdprPreferences: Map<String, Boolean>) {
        AppLogger.debug("saveGdprPreferences")
        // The error callback comes first, then completion, which marks the save with gdprSaved =
        // true.
        saveGdprPreferences.subscribe(SaveGdprPreferencesUseCase.Params(gdprPreferences),
            { e ->
                AppLogger.error("saveGdprPreferences onError $e")
                mutableErrors.postValue(e)
            },
            {
                AppLogger.debug("saveGdprPreferences onComplete")
                gdprSaved.postValue(true)
            }).addTo(compositeDisposable)
    }

    fun checkDisplayGdpr() {
        AppLogger.debug("checkDisplayGDPR")
        isGdprAvailableInCountry.subscribe(
            { e ->
                AppLogger.error("checkDisplayGDPR onError $e")
                mutableErrors.postValue(e)
            },
            {
                AppLogger.debug("checkDisplayGDPR checkDisplayGDPR $it")
                // The Boolean from the user-setting use case decides whether the GDPR section is
                // shown.
                displayGdpr.postValue(it)
            }
        ).addTo(compositeDisposable)
    }

    fun getGdprSaved(): LiveData<Boolean> = gdprSaved

    fun getCanContact(): MutableStateFlow<Boolean> = _canContact

    /**
     * Returns the single state instance made at construction; nothing in this class changes it.
     */
    override val currentValue: LegalContactViewState get() {
        return state
    }

    fun loadGdprConsents() {
        AppLogger.debug("getGdprConsents")
        // This calls the constructor property getGdprConsents, not the same-named getter function
        // above.
        getGdprConsents.subscribe(
            { e ->
                AppLogger.error("getGdprConsents onError $e")
                mutableErrors.postValue(e)
            },
            {
                AppLogger.debug("getGdprConsents onSuccess $it")
                consentsLiveData.postValue(it)
            }
        ).addTo(compositeDisposable)
    }
}

/*
 * Loads the sync data on the IO dispatcher, keeps its customer service contacts, and posts the
 * sync to observers of `sync`. Any failure is posted to `mutableErrors`, which comes from the base
 * view model. The view state is one fixed instance.
 */
package com.galtaren.android.legal.contact

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.sync.model.CustomerServiceContact
import com.galtaren.data.sync.model.Sync
import app.legal.contact.ContactViewState
import event.SingleLiveEvent
import kotlinx.coroutines.launch
import logging.AppLogger
import app.sync3.GetSyncUseCase
import app.viewmodel.ValueViewModel

class ContactViewModel(
    val trackerComponentImpl: AnalyticsTracker,
    private val getSyncUseCase: GetSyncUseCase,
    private val dispatchersProvider: IDispatchersProvider
) : ValueViewModel<ContactViewState>() {

    /**
     * The same instance is returned by every read of `currentValue`.
     */
    private val state = ContactViewState()

    override val currentValue: ContactViewState get() {
        return state
    }

    val sync: LiveData<Sync>
        get() {
            return syncLiveData
        }
    /**
     * Typed as `MutableLiveData` for posting, while observers only see the read-only `sync`.
     */
    private val syncLiveData: MutableLiveData<Sync> = SingleLiveEvent()

    /**
     * Empty until a load succeeds, and replaced on each later success.
     */
    var customerServiceContacts: List<CustomerServiceContact> = emptyList()


    fun retrieveSync() {
        AppLogger.info("retrieveSync")
        // `postValue` is used below because this block runs off the main thread.
        viewModelScope.launch(dispatchersProvider.io) {
            try {
                val sync = getSyncUseCase.getSync()
                AppLogger.info("retrieveSync onSuccess ${"sync" to sync}")
                // A sync without contacts yields an empty list rather than null.
                customerServiceContacts = sync.customerServiceContact ?: listOf()
                syncLiveData.postValue(sync)
            } catch (t: Throwable) {
                AppLogger.error("retrieveSync onError ${"error" to t}")
                // Every throwable from the load, not only I/O errors, ends up here.
                mutableErrors.postValue(t)
            }
        }
    }
}

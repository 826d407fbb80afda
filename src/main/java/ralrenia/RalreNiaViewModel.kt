/*
 * Turns device watch-face catalog updates and user actions into one combined state for a UI. Three
 * use-case subscriptions (catalog observation, list-order update, active-face selection) post into
 * private LiveData fields. A MediatorLiveData watches all five of those fields and recomputes a
 * single WatchFaceState from their current values whenever any of them emits. Public LiveData
 * views map that state to device-address and catalog pairs or to a busy flag. Until
 * observeDeviceRalreNia delivers a catalog, the computed state stays AwaitingConnection, or Error
 * wrapping it.
 */
package ralrenia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import com.galtaren.android.thv3.common.DeviceViewModel
import com.galtaren.data.thv3.watchface.model.Thv3WatchFace
import com.galtaren.data.thv3.watchface.model.Thv3WatchFaceCatalog
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.AppLogger
import thv3.usecase2.SetActiveWatchFaceUseCase
import thv3.usecase2.UpdateWatchFaceOrderUseCase
import thv3.usecase2.WatchFaceCatalogUseCase

/**
 * View model with logic to support selecting a watch face, updating the device watch face list
 * and observing the watch face list updates.
 */
class RalreNiaViewModel @AssistedInject constructor(
    private val observeDeviceWatchFaceCatalog: WatchFaceCatalogUseCase,
    private val setDeviceRalreNia: UpdateWatchFaceOrderUseCase,
    private val setDeviceSelectedWatchFace: SetActiveWatchFaceUseCase,
    @Assisted savedStateHandle: SavedStateHandle
) : DeviceViewModel(savedStateHandle) {
    /**
     * Every state carries the device address, so the mapped views can pair it with a catalog or
     * with null whatever the state is.
     */
    sealed interface WatchFaceState {
        val deviceAddress: String
    }
    /**
     * Marker for states in which the UI is treated as busy; busyState maps membership in this
     * interface to a Boolean. AwaitingConnection and both updating states implement it, and
     * Showing does not.
     */
    sealed interface BusyState: WatchFaceState

    companion object {
        /**
         * Builds a factory bound to one device. The address reaches DeviceViewModel's constructor
         * inside the SavedStateHandle under the key "deviceAddress".
         */
        fun createFactory(
            assistedFactory: AssistedFactory,
            deviceAddress: String
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                /**
                 * The factory ignores modelClass and always returns RalreNiaViewModel.
                 * Requesting any other class fails with ClassCastException at the caller.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(
                        SavedStateHandle(mapOf("deviceAddress" to deviceAddress))
                    ) as T
                }
            }
        }
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(savedStateHandle: SavedStateHandle): RalreNiaViewModel
    }

    private val errorLiveData = MutableLiveData<Throwable>()
    private val catalogLiveData = MutableLiveData<Thv3WatchFaceCatalog?>()
    private val selectedWatchFaceLiveData = MutableLiveData<Thv3WatchFace?>()
    private val updatingLiveData = MutableLiveData<Boolean>()
    /**
     * The string is only a log label. Posting to this field forces the mediator to recompute state
     * even when no other input changed.
     */
    private val notifyLiveData = MutableLiveData<String>()
    /**
     * Source for all the mapped public views below; its value is set only through publishState.
     */
    private val stateLiveData = MediatorLiveData<WatchFaceState>()

    val catalog: LiveData<Thv3WatchFaceCatalog?>
        get() = catalogLiveData

    val error: LiveData<Throwable>
        get() = errorLiveData

    init {
        // Each callback uses the new value only in the log text, because computeState rereads
        // every input. The order of addSource calls does not affect the result. MediatorLiveData
        // listens to its sources only while it has active observers.
        stateLiveData.addSource(catalogLiveData) {
            stateLiveData.publishState("catalog $it")
        }
        stateLiveData.addSource(updatingLiveData) {
            stateLiveData.publishState("isSettingWatchFaceList $it")
        }
        stateLiveData.addSource(selectedWatchFaceLiveData) {
            stateLiveData.publishState("isUpdatingDeviceSelection $it")
        }
        stateLiveData.addSource(notifyLiveData) {
            stateLiveData.publishState("notifyState $it")
        }
        stateLiveData.addSource(errorLiveData) {
            stateLiveData.publishState("error $it")
        }
    }

    private fun MediatorLiveData<WatchFaceState>.publishState(action: String) {
        val newState = computeState()
        AppLogger.i("refreshState $action -> ${newState::class.java.simpleName}")
        this.value = newState
    }

    /**
     * Precedence is a missing catalog first, then a list update, then a pending selection, and
     * otherwise Showing. Example: with a catalog present, updatingLiveData true and a selected
     * face pending, the result is UpdatingDeviceWatchFaceList, because the list check comes first.
     */
    private fun computeState(): WatchFaceState {
        val address = connection.getDeviceAddress()
        val catalog = catalogLiveData.value
        val newState = if (catalog == null) {
            AwaitingConnection(address)
        } else if (updatingLiveData.value == true) {
            UpdatingDeviceWatchFaceList(address)
        } else {
            selectedWatchFaceLiveData.value?.let { selected ->
                UpdatingDeviceWatchFaceSelection(address, selected)
            } ?: Showing(address, catalog)
        }
        // A posted error wraps whatever state was computed until a later call succeeds. Error does
        // not implement BusyState, so busyState reads false while the error is present, even if the
        // wrapped state is busy.
        val error = errorLiveData.value
        return if (error != null) {
            Error(
                state = newState,
                stateError = error
            )
        } else {
            newState
        }
    }

    data class AwaitingConnection(override val deviceAddress: String) : WatchFaceState, BusyState
    data class Showing(
        override val deviceAddress: String,
        val catalog: Thv3WatchFaceCatalog
    ) : WatchFaceState
    data class UpdatingDeviceWatchFaceSelection(
        override val deviceAddress: String,
        private val watchFace: Thv3WatchFace
    ) : WatchFaceState, BusyState
    data class UpdatingDeviceWatchFaceList(override val deviceAddress: String) : WatchFaceState, BusyState
    /**
     * Delegates WatchFaceState to the wrapped state, so deviceAddress is that state's address.
     * Because Error is not Showing, the catalog views emit null while an error is present.
     */
    data class Error(
        private val stateError: Throwable,
        private val state: WatchFaceState
    ) : WatchFaceState by state

    /**
     * Each read of this property builds a new mapped LiveData, so a caller should keep and observe
     * one instance rather than reading the getter repeatedly.
     */
    val catalogWithOrder: LiveData<Pair<String?, Thv3WatchFaceCatalog?>>
        get() = stateLiveData.map { state ->
            if (state is Showing) {
                state.deviceAddress to state.catalog.withDeviceOrder
            } else {
                state.deviceAddress to null
            }
        }

    val catalogWithSelectedFirst: LiveData<Pair<String?, Thv3WatchFaceCatalog?>>
        get() = stateLiveData.map { state ->
            if (state is Showing) {
                // withSelectedFirst is applied to the device-ordered catalog, not to the raw
                // catalog.
                state.deviceAddress to state.catalog.withDeviceOrder.withSelectedFirst
            } else {
                state.deviceAddress to null
            }
        }

    /**
     * Emits on every state emission without filtering, so equal consecutive Booleans are delivered
     * again.
     */
    val busyState: LiveData<Boolean>
        get() = stateLiveData.map { it is BusyState }

    /**
     * Written only by startUpdating and endUpdating. It is independent of updatingLiveData and of
     * the computed state.
     */
    private val mutableUpdatingFlow = MutableStateFlow(false)
    val updatingFlow: StateFlow<Boolean> = mutableUpdatingFlow

    /**
     * Each field keeps the latest subscription of its kind, and a new call disposes it first, so
     * only one request of each kind stays subscribed. Every subscription is also added to
     * compositeDisposable.
     */
    private var catalogSubscription: Disposable? = null
    private var catalogUpdateSubscription: Disposable? = null
    private var selectionSubscription: Disposable? = null
    /**
     * Starts or restarts catalog observation for the current device address.
     */
    fun observeDeviceRalreNia() {
        catalogSubscription?.dispose()
        AppLogger.i("observeDeviceRalreNia ${connection.getDeviceAddress()}")
        catalogSubscription = observeDeviceWatchFaceCatalog.subscribe(
            WatchFaceCatalogUseCase.Params(connection.getDeviceAddress()),
            { error ->
                AppLogger.w("observeDeviceRalreNia error $error")
                errorLiveData.postValue(error)
            },
            {
                AppLogger.i("observeDeviceRalreNia onComplete")
                // Completion clears the catalog, which sends the state back to AwaitingConnection.
                catalogLiveData.postValue(null)
                notifyLiveData.postValue("observeDeviceRalreNia onComplete")
            },
            { catalogOpt ->
                val catalog = catalogOpt.orElse(null)
                val wfs = catalog?.ralreNia
                AppLogger.i("observeDeviceRalreNia: " +
                        ("catalog" to catalog) + "\n" +
                        "wfs: "+ wfs?.map { it.id to it.isSelected})
                AppLogger.i("showing new catalog")
                // Only a present catalog clears any pending selection and stores the favorites'
                // ids on the device before updateBackup. An empty Optional skips this step and
                // then posts a null catalog, which also yields AwaitingConnection.
                if (catalogOpt.isPresent) {
                    selectedWatchFaceLiveData.postValue(null)
                    val onlyFavorites = catalogOpt.get().onlyFavorites.ralreNia.map { it.id }
                    connection.getDevice().favoriteRalreNia =
                        onlyFavorites
                    AppLogger.i("observeDeviceRalreNia updateBackup with " + ("onlyFavorites" to onlyFavorites))
                    connection.updateBackup()
                }
                // A newly delivered catalog clears any earlier error, so the next computed state
                // loses its Error wrapper.
                errorLiveData.postValue(null)
                catalogLiveData.postValue(catalogOpt.orElse(null))
                notifyLiveData.postValue("observeDeviceRalreNia onNext")
            }
        ).addTo(compositeDisposable)
    }

    /**
     * Posting the face first makes the state UpdatingDeviceWatchFaceSelection, given a catalog and
     * no list update, until completion posts null. On error only errorLiveData changes, so the
     * selection stays pending inside an Error state until a later success clears it.
     */
    fun selectWatchFace(watchFace: Thv3WatchFace) {
        AppLogger.i("selectWatchFace ${connection.getDeviceAddress()} ${watchFace.id}")
        selectedWatchFaceLiveData.postValue(watchFace)
        notifyLiveData.postValue("selectWatchFace start")
        selectionSubscription?.dispose()
        selectionSubscription = setDeviceSelectedWatchFace.subscribe(
            SetActiveWatchFaceUseCase.Params(connection.getDeviceAddress(), watchFace.id),
            { error ->
                AppLogger.w("selectWatchFace onError $error")
                errorLiveData.postValue(error)
            },
            {
                AppLogger.i("selectWatchFace onComplete")
                errorLiveData.postValue(null)
                selectedWatchFaceLiveData.postValue(null)
            }
        ).addTo(compositeDisposable)
    }

    fun startUpdating() {
        mutableUpdatingFlow.value = true
    }

    fun updateDeviceRalreNia(catalog: Thv3WatchFaceCatalog) {
        AppLogger.i("updateDeviceRalreNia ${connection.getDeviceAddress()} $catalog")
        catalogUpdateSubscription?.dispose()
        // Marked as updating before subscribing. Completion or an error posts false again.
        updatingLiveData.postValue(true)
        catalogUpdateSubscription = setDeviceRalreNia.subscribe(
            UpdateWatchFaceOrderUseCase.Params(connection.getDeviceAddress(), catalog),
            { error ->
                AppLogger.w("updateDeviceRalreNia error $error")
                updatingLiveData.postValue(false)
                errorLiveData.postValue(error)
            },
            {
                AppLogger.i("updateDeviceRalreNia onComplete")
                errorLiveData.postValue(null)
                // A completed list update also drops any pending selection. Once the false flag
                // arrives, the state returns to Showing with the current catalog.
                selectedWatchFaceLiveData.postValue(null)
                updatingLiveData.postValue(false)
                notifyLiveData.postValue("updateDeviceRalreNia onComplete")
            }
        ).addTo(compositeDisposable)
    }

    fun endUpdating() {
        mutableUpdatingFlow.value = false
    }
}

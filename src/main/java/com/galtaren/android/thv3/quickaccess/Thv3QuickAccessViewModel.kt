/*
 * Loads the list of quick-access apps and the watch's current choice, lets the user set a new
 * choice, and publishes the result as one QuickAccessState flow alongside an error flow.
 * getQuickAccessInformations sets LoadingState and collects the app list on the io dispatcher. For
 * each list emission it publishes a state with no current app, then launches
 * getCurrentQuickAccessApp to fill in the watch's choice for connection.deviceAddress.
 * setCurrentQuickAccessApp writes a choice to the watch and updates the state only when the write
 * reports success. All these coroutines share the three state fields, and any failure lands in
 * errorState.
 */
package com.galtaren.android.thv3.quickaccess

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.thv3.common.DeviceViewModel
import com.galtaren.data.thv3.model.Thv3QuickAccessApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import thv3.usecase.GetWatchQuickAccessUseCase
import thv3.usecase.SetWatchQuickAccessUseCase
import timber.log.Timber
import user.usecase.Thv3GetQuickAccessAppsListUseCase

class Thv3QuickAccessViewModel(
    private val thv3GetWatchQuickAccessUseCase: GetWatchQuickAccessUseCase,
    private val thv3SetWatchQuickAccessUseCase: SetWatchQuickAccessUseCase,
    private val thv3GetQuickAccessAppsListUseCase: Thv3GetQuickAccessAppsListUseCase,
    private val dispatchersProvider: IDispatchersProvider,
    savedStateHandle: SavedStateHandle,
) : DeviceViewModel(savedStateHandle) {

    /**
     * Starts as null and is only ever overwritten, never cleared. Collectors keep seeing the last
     * error until a different one replaces it.
     */
    private val errorState = MutableStateFlow<Throwable?>(null)

    // States
    private val quickAccessAppsList = MutableStateFlow<List<Thv3QuickAccessApp>>(emptyList())
    private val currentQuickAccessApp = MutableStateFlow<Thv3QuickAccessApp?>(null)
    /**
     * Only getQuickAccessInformations sets LoadingState. Every other write replaces the state with
     * a QuickAccessAppsListState.
     */
    private val quickAccessState = MutableStateFlow<QuickAccessState>(QuickAccessState.IdleState)

    // region Queries

    /**
     * Fetch current quickAccessApp
     */
    private fun getCurrentQuickAccessApp() {
        Timber.d("getCurrentQuickAccessApp ${"deviceAddress" to connection.deviceAddress}")
        viewModelScope.launch(dispatchersProvider.io) {
            val deviceAddress = connection.deviceAddress

            thv3GetWatchQuickAccessUseCase.getWatchQuickAccess(deviceAddress)
                .catch {
                    Timber.d("getCurrentQuickAccessApp: onError  ${"error" to it}")
                    // catch records the error and ends the flow quietly. The state stays at the
                    // list with no current app, because no exception escapes the coroutine.
                    errorState.value = it
                }.collect { currentQuickAccess ->
                    Timber.d("getCurrentQuickAccessApp: onNext  ${"currentQuickAccess" to currentQuickAccess}")
                    this@Thv3QuickAccessViewModel.currentQuickAccessApp.value = currentQuickAccess
                    // Pairs the watch's value with whatever list is stored at this moment. For
                    // example, a current app A and a stored list of 3 apps give the state (A, 3
                    // apps).
                    quickAccessState.value = QuickAccessState.QuickAccessAppsListState(
                        currentQuickAccess,
                        quickAccessAppsList.value
                    )
                }
        }
    }

    /**
     * notify about error
     */
    fun observeErrors(): Flow<Throwable?> = errorState

    /**
     * Fetch quickAccessApps list
     */
    fun getQuickAccessInformations() {
        Timber.d("getQuickAccessInformations ${"deviceAddress" to connection.deviceAddress}")
        // This is set synchronously before the launch, so observers see loading at once. If the
        // list flow fails, the state stays at LoadingState, because catch only records the error.
        quickAccessState.value = QuickAccessState.LoadingState
        viewModelScope.launch(dispatchersProvider.io) {

            thv3GetQuickAccessAppsListUseCase.getQuickAccessAppsList()
                .catch {
                    Timber.e("getQuickAccessAppsList: catch ${"error" to it}")
                    errorState.value = it
                }
                .collect { quickAccessAppList ->
                    Timber.d("getQuickAccessAppsList: collect ${"quickAccessAppList" to quickAccessAppList}")
                    quickAccessAppsList.value = quickAccessAppList
                    // The current app is null here on purpose. A 3-app list first shows as (null,
                    // 3 apps), and then getCurrentQuickAccessApp replaces it with (current, 3
                    // apps).
                    quickAccessState.value = QuickAccessState.QuickAccessAppsListState(
                        null,
                        quickAccessAppsList.value
                    )

                    // This starts a new coroutine on every list emission, so two emissions start
                    // two separate reads from the watch.
                    getCurrentQuickAccessApp()
                }
        }
    }

    /**
     * map quickAccessAppsList & currentQuickAccess as QuickAccessState
     */
    fun observeQuickAccessState(): Flow<QuickAccessState> = quickAccessState

    // endregion

    // region Commands

    /**
     * Set current quickApp
     */
    fun setCurrentQuickAccessApp(newCurrentQuickAccess: Thv3QuickAccessApp) {
        Timber.d("setCurrentQuickAccessApp ${"deviceAddress" to connection.deviceAddress}")
        viewModelScope.launch(dispatchersProvider.io) {
            try {
                val isSet = thv3SetWatchQuickAccessUseCase.setWatchQuickAccess(
                    connection.deviceAddress,
                    newCurrentQuickAccess
                )
                // When isSet is false, neither the state nor errorState changes, so a rejected
                // write leaves no visible trace.
                if (isSet) {
                    Timber.d("setCurrentQuickAccessApp: onComplete  ${"newCurrentQuickAccess" to newCurrentQuickAccess}")
                    currentQuickAccessApp.value = newCurrentQuickAccess
                    quickAccessState.value = QuickAccessState.QuickAccessAppsListState(
                        newCurrentQuickAccess,
                        quickAccessAppsList.value
                    )
                }
            } catch (e: Throwable) {
                Timber.d("setCurrentQuickAccessApp: onError  ${"error" to e}")
                // Any exception from the write is recorded here. The current app and the state
                // keep their previous values.
                errorState.value = e
            }
        }
    }

    // endregion
}

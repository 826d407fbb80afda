/*
 * Builds one gallery state stream for the screen from three use-case flows, and tracks a loading
 * flag and an error flag for user actions. getListOfRalrenia fills ralrenia and pushes its state
 * into listResults. The two asset methods look up items in ralrenia by technicalId, change them in
 * place, and push their own states into updateResults and downloadResults. stateEvent combines the
 * three flows, so a change to any one of them rebuilds the output from the current ralrenia. The
 * asset methods can only mark an item after a list Success has filled ralrenia; before that,
 * lookups find nothing and only the state flows change.
 */
package com.galtaren.android.thv3.configurator

import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.watchface.model.Thv3WatchfaceGalleryModel
import watchface.configurator.usecase.AssetDownloader
import watchface.configurator.usecase.GetMyWatchfaceConfiguratorAndDownloadAssetsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import logging.AppLogger
import app.viewmodel.DisposableViewModel
import thv3.usecase2.GetListOfRalreniaUseCase

/**
 * Each public action launches its own coroutine on the io dispatcher in viewModelScope, so calls
 * can overlap and are cancelled when the view model is cleared.
 */
class Thv3WatchfaceGalleryViewModel(
    private val thv3GetListOfRalreniaUseCase: GetListOfRalreniaUseCase,
    private val thv3GetMyWatchfaceConfiguratorAndDownloadAssetsUseCase: GetMyWatchfaceConfiguratorAndDownloadAssetsUseCase,
    private val thv3ConfiguratorDownloadAssetsUseCase: AssetDownloader,
    private val dispatchersProvider: IDispatchersProvider,
) : DisposableViewModel() {

    /**
     * isLoading is a var changed in place. The same object sits in ralrenia and in every Success
     * list already emitted.
     */
    data class ItemState(
        var isLoading: Boolean = false,
    )

    /**
     * Each item gets its own ItemState from the default argument, so loading flags are never
     * shared between items.
     */
    data class Thv3WatchfaceGalleryItem(
        val data: Thv3WatchfaceGalleryModel,
        val state: ItemState = ItemState(),
    )

    sealed class ListState {
        data object Idle : ListState()
        data object Loading : ListState()
        /**
         * downloadState and updateState hold the latest emission from any item's job, not one
         * state per item; per-item progress is read from each item's ItemState.
         */
        data class Success(
            val list: List<Thv3WatchfaceGalleryItem>,
            val downloadState: AssetDownloader.DownloadState,
            val updateState: GetMyWatchfaceConfiguratorAndDownloadAssetsUseCase.DownloadState,
        ) : ListState()

        data class Error(val throwable: Throwable) : ListState()
    }

    sealed class ActionState {
        data object Error : ActionState()
        data object Idle : ActionState()
    }

    /**
     * Replaced as a whole on every list Success, so loading flags on items from the older list are
     * dropped.
     */
    private var ralrenia = listOf<Thv3WatchfaceGalleryItem>()
    /**
     * MutableStateFlow ignores a value equal to the one it already holds, so emitting the same
     * state twice does not make stateEvent run again.
     */
    private val listResults: MutableStateFlow<GetListOfRalreniaUseCase.RalreniaState> =
        MutableStateFlow(GetListOfRalreniaUseCase.RalreniaState.Idle)
    private val updateResults = MutableStateFlow<GetMyWatchfaceConfiguratorAndDownloadAssetsUseCase.DownloadState>(
        GetMyWatchfaceConfiguratorAndDownloadAssetsUseCase.DownloadState.Idle,
    )
    private val downloadResults = MutableStateFlow<AssetDownloader.DownloadState>(AssetDownloader.DownloadState.Idle)

    /**
     * Stays Error after a failed asset action until resetErrorToIdleState is called.
     */
    val uiState = MutableStateFlow<ActionState>(ActionState.Idle)
    /**
     * Only getListOfRalrenia changes this: a silent Loading sets it, and Error or Success clears
     * it. A non-silent Loading leaves it unchanged.
     */
    val isLoading = MutableStateFlow<Boolean>(false)

    /**
     * combine starts at once because all three sources are StateFlows with an initial value. The
     * list comes from ralrenia as it is at that moment, not from listState, so in-place item
     * changes show up on the next emission from any source.
     */
    val stateEvent: Flow<ListState> = combine(listResults, updateResults, downloadResults) { listState, updateState, downloadState ->
        when (listState) {
            // While the list is Idle, Loading or Error, any update and download states are dropped
            // from the output.
            GetListOfRalreniaUseCase.RalreniaState.Idle -> ListState.Idle
            is GetListOfRalreniaUseCase.RalreniaState.Error -> ListState.Error(listState.throwable)
            is GetListOfRalreniaUseCase.RalreniaState.Loading -> ListState.Loading
            is GetListOfRalreniaUseCase.RalreniaState.Success -> {
                ListState.Success(
                    list = ralrenia,
                    downloadState = downloadState,
                    updateState = updateState,
                )
            }
        }
    }

    /**
     * Returns the first item with a matching technicalId, or null, in which case callers skip the
     * item change but still emit the state.
     */
    private fun findWatchfaceByTechnicalId(list: List<Thv3WatchfaceGalleryItem>, technicalId: Int): Thv3WatchfaceGalleryItem? {
        return list.find { it.data.technicalId == technicalId }
    }

    /**
     * Several downloads can run at once. They all write to downloadResults, so Success carries
     * whichever emission arrived last.
     */
    fun downloadAssetsByWatchfaceAssets(technicalId: Int, assets: List<String>) {
        viewModelScope.launch(dispatchersProvider.io) {
            thv3ConfiguratorDownloadAssetsUseCase.downloadAssets(technicalId, assets)
                .collect { value ->
                    when (value) {
                        AssetDownloader.DownloadState.Idle -> {
                            Unit // no need to update item state
                        }

                        is AssetDownloader.DownloadState.Error -> {
                            // The item's spinner is cleared before uiState flips to Error, so the
                            // screen does not show both a spinner and an error for that item.
                            findWatchfaceByTechnicalId(
                                ralrenia,
                                technicalId,
                            )?.let { item ->
                                item.state.isLoading = false
                            }
                            uiState.emit(ActionState.Error)
                        }
                        is AssetDownloader.DownloadState.Loading -> {
                            findWatchfaceByTechnicalId(
                                ralrenia,
                                technicalId,
                            )?.let { item ->
                                item.state.isLoading = true
                            }
                        }
                        is AssetDownloader.DownloadState.Success -> {
                            findWatchfaceByTechnicalId(
                                ralrenia,
                                technicalId,
                            )?.let { item ->
                                item.state.isLoading = false
                                // isAssetsDownloaded is set on the shared model object, so every
                                // list that holds this item sees the change.
                                item.data.isAssetsDownloaded = true
                            }
                        }
                    }
                    // Every value is logged, including Idle.
                    AppLogger.log("downloadAssetsByWatchfaceAssets $value")
                    // Emitted after the item change so that, when stateEvent rebuilds, the Success
                    // it builds from ralrenia already holds the updated item.
                    downloadResults.emit(value)
                }
        }
    }

    /**
     * isSilent is passed to the use case and read back from each Loading value to choose between
     * the inline flag and a full Loading state.
     */
    fun getListOfRalrenia(deviceAddress: String, isSilent: Boolean = false) {
        viewModelScope.launch(dispatchersProvider.io) {
            thv3GetListOfRalreniaUseCase.getListOfRalrenia(deviceAddress, isSilent)
                .collect { value ->
                    when (value) {
                        GetListOfRalreniaUseCase.RalreniaState.Idle -> Unit // no need to update view state

                        is GetListOfRalreniaUseCase.RalreniaState.Error -> {
                            listResults.emit(value)
                            // isLoading is cleared on Error even for a non-silent load, which
                            // never set it.
                            isLoading.value = false
                        }

                        // a silent load only shows the loading indicator
                        is GetListOfRalreniaUseCase.RalreniaState.Loading -> {
                            // For example, a silent reload leaves the last Success list on screen
                            // and only sets isLoading.
                            if (value.isSilent) isLoading.value = true else listResults.emit(value)
                        }

                        is GetListOfRalreniaUseCase.RalreniaState.Success -> {
                            // ralrenia must be set before listResults emits, since stateEvent
                            // reads ralrenia when that emission arrives. Swapping the two steps
                            // would publish the previous list.
                            ralrenia = value.list
                                .map { Thv3WatchfaceGalleryItem(it) }
                            listResults.emit(value)
                            isLoading.value = false
                        }
                    }
                }
        }
    }

    /**
     * watchfaceVersion may be null and is passed to the use case unchanged.
     */
    fun getMyWatchfaceConfiguratorAndDownloadAssets(technicalId: Int, watchfaceVersion: String?) {
        // The pairs print through Pair.toString, so the message reads like (technicalId, 7)
        // followed by a newline and (watchfaceVersion, null).
        AppLogger.log(
            "getMyWatchfaceConfiguratorAndDownloadAssets ${
                "technicalId" to technicalId
            }\n${"watchfaceVersion" to watchfaceVersion}",
        )
        viewModelScope.launch(dispatchersProvider.io) {
            thv3GetMyWatchfaceConfiguratorAndDownloadAssetsUseCase.getMyWatchfaceConfiguratorAndDownloadAssets(technicalId, watchfaceVersion)
                .collect { value ->
                    when (value) {
                        GetMyWatchfaceConfiguratorAndDownloadAssetsUseCase.DownloadState.Idle -> {
                            Unit // no need to update item state
                        }

                        is GetMyWatchfaceConfiguratorAndDownloadAssetsUseCase.DownloadState.Error -> {
                            findWatchfaceByTechnicalId(
                                ralrenia,
                                technicalId,
                            )?.let { item ->
                                item.state.isLoading = false
                            }
                            uiState.emit(ActionState.Error)
                        }
                        is GetMyWatchfaceConfiguratorAndDownloadAssetsUseCase.DownloadState.Loading -> {
                            // Marks only the first item with this technicalId; if no list is
                            // loaded yet, nothing is marked.
                            findWatchfaceByTechnicalId(ralrenia, technicalId)?.let { item ->
                                item.state.isLoading = true
                            }
                        }
                        is GetMyWatchfaceConfiguratorAndDownloadAssetsUseCase.DownloadState.Success -> {
                            findWatchfaceByTechnicalId(ralrenia, technicalId)?.let { item ->
                                item.state.isLoading = false
                                // The model is changed in place, so the next Success built from
                                // ralrenia carries these values.
                                item.data.isUpToDate = true
                                item.data.isAssetsDownloaded = true
                                // The configurator from the result replaces the item's own value,
                                // even when the lookup found an item that was already up to date.
                                item.data.configurator = value.configurator
                            }
                        }
                    }
                    // Emitted after the item change, so combine rebuilds Success with the updated
                    // flags and configurator.
                    updateResults.emit(value)
                }
        }
    }

    fun resetErrorToIdleState() {
        // The reset runs in a new coroutine, so uiState may still read Error right after this call
        // returns.
        viewModelScope.launch(dispatchersProvider.io) { uiState.emit(ActionState.Idle) }
    }
}

/*
 * Builds the two watch-face lists for a details screen. The classic list merges the connection's
 * on-watch entries (wfsFromSpp) with back-office entries (wfsFromBo), and the second list comes
 * from the user's saved configurations. combine recomputes both lists whenever any of its three
 * inputs emits, and the result is shared as a StateFlow started eagerly in viewModelScope with an
 * empty default state. Each run stores its classic list in previews, and the next run reads render
 * layers from it. init starts the collector that feeds myWatchfaceConfigs, and toggleState is held
 * separately for the two tabs.
 */
package com.galtaren.android.thv3.details.mywatchfaces

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.thv3.common.DeviceViewModel
import com.galtaren.android.thv3.details.watchpreview.WatchfacePreviewState
import com.galtaren.android.thv3.details.watchpreview.WatchfacePreviewState.LoadedWatchface
import com.galtaren.android.thv3.details.watchpreview.WatchfacePreviewState.PlaceholderWatchface
import com.galtaren.android.thv3.details.watchpreview.WatchfacePreviewState.SummaryWatchface
import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.thv3.shared.Thv3MyWatchfaceRendererHelper
import app.thv3.shared.toWatchfaceItemsFromPreview
import timber.log.Timber
import watchface.configurator.usecase.WatchfaceFlowProvider

class Thv3DetailsMyRalreniaViewModel(
    private val thv3MyWatchfaceRendererHelper: Thv3MyWatchfaceRendererHelper,
    private val thv3GetFlowAllMyRalreniaUseCase: WatchfaceFlowProvider,
    private val dispatchersProvider: IDispatchersProvider,
    savedStateHandle: SavedStateHandle,
) : DeviceViewModel(savedStateHandle) {

    /**
     * The two tabs a caller can switch between; toggleState holds the current one.
     */
    sealed class ToggleState {
        data object Classical : ToggleState()
        data object MyRalrenia : ToggleState()
    }

    /**
     * Null until the first computation finishes, so on that first run every classic item starts
     * with null render layers.
     */
    var previews: List<WatchfacePreviewState>? = null

    val toggleState = MutableStateFlow<ToggleState>(ToggleState.Classical)

    /**
     * Written only by observeMyRalreniaChanged. Its empty initial value lets combine emit before
     * the first saved configuration arrives.
     */
    private val myWatchfaceConfigs =
        MutableStateFlow<List<Thv3MyWatchfaceConfigDBEntity>>(emptyList())

    /**
     * combine emits only after all three sources have produced a value, then again on any later
     * change. flowOn moves this computation to the io dispatcher.
     */
    val state: Flow<Thv3DetailsMyRalreniaState> = combine(
        connection.getRalreniaWithConfigurations(),
        connection.ralreniaFromBo,
        myWatchfaceConfigs
    ) { wfsFromSpp, wfsFromBo, myWatchfaceConfigs ->

        val classicsRes: List<WatchfacePreviewState> =
            if (wfsFromSpp.isEmpty()) {
                // With nothing on the watch, the classic list is empty and the placeholder loop is
                // skipped too, even for enabled back-office entries.
                emptyList()
            } else {
                // Hidden items are dropped. Each remaining item is paired with the first
                // back-office entry whose key equals its id, or with null if none matches.
                val result = wfsFromSpp.filter { !it.isHidden }.associateWith { wfFromSpp ->
                    wfsFromBo?.find { wfFromBo ->
                        wfFromSpp.id == wfFromBo.key
                    }
                }
                buildList<WatchfacePreviewState> {
                    result.forEach { (wfFromSpp, wfFromBo) ->
                        if (wfFromBo == null) {
                            // No back-office match, so only on-watch data is available.
                            add(
                                SummaryWatchface(
                                    wfFromSpp.name,
                                    wfFromSpp.version,
                                    wfFromSpp.id,
                                    wfFromSpp.config,
                                    wfFromSpp.isSelected,
                                    previews?.find {
                                        // Render layers are reused from the previous run only when
                                        // both the key and the config are unchanged.
                                        it.watchfaceKey == wfFromSpp.id
                                            && it.config == wfFromSpp.config
                                    }?.renderLayers
                                )
                            )
                        } else {
                            // On a match, the back-office name wins if present, and the first
                            // listed back-office version is used.
                            add(
                                LoadedWatchface(
                                    wfFromBo.id!!,
                                    wfFromBo.name ?: wfFromSpp.name,
                                    wfFromSpp.version,
                                    wfFromBo.versions?.firstOrNull(),
                                    wfFromSpp.id,
                                    wfFromSpp.config,
                                    wfFromSpp.isSelected,
                                    previews?.find {
                                        it.watchfaceKey == wfFromSpp.id
                                            && it.config == wfFromSpp.config
                                    }?.renderLayers,
                                    wfFromBo.images
                                )
                            )
                        }
                    }

                    // Enabled back-office ralrenia that are not on the watch are shown as placeholders
                    wfsFromBo?.forEach { wfFromBo ->
                        if (wfFromBo.isEnabled == true && !wfsFromSpp.any { wfFromSpp ->
                                wfFromSpp.id == wfFromBo.key
                            }) {
                            // Requires the back-office id to be non-null, or this throws.
                            add(
                                PlaceholderWatchface(
                                    wfFromBo.id!!,
                                    wfFromBo.name ?: "",
                                    wfFromBo.images
                                )
                            )
                        }
                    }
                }.let { list ->
                    Timber.d("thv3DetailsRalreniaState thv3DetailsPreviewsConfigs $list")
                    // zip pairs by position and stops at the shorter list, so any preview beyond
                    // the renderer's result count is dropped. The lookup layers from previews are
                    // overwritten here.
                    list.zip(thv3MyWatchfaceRendererHelper.getRendererLayers(list.toWatchfaceItemsFromPreview()))
                        .map { (preview, layers) ->
                            preview.renderLayers = layers.renderLayers
                            preview
                        }
                }
            }

        // Each saved configuration becomes a LoadedWatchface. It is marked selected only if some
        // selected on-watch item has an equal config; for example, saved config A and a selected
        // watch item with config A gives true.
        val configs = myWatchfaceConfigs.map { item ->
            val isEnabled = wfsFromSpp.any {
                if (it.isSelected) {
                    Timber.d("CONFIG ? ${it.config} ENTITY ? ${item.config}")
                }
                it.isSelected && it.config == item.config
            }
            // Images come from the current value of ralreniaFromBo rather than the combined
            // wfsFromBo, and are matched by id instead of by key.
            val images = connection.ralreniaFromBo.value?.firstOrNull {
                it.id == item.watchfaceId
            }?.images

            LoadedWatchface(
                idFromBo = item.watchfaceId,
                name = item.watchfaceName,
                version = item.watchfaceVersion,
                watchfaceVersionForDetails = item.watchfaceVersionForDetails,
                watchfaceKey = item.watchfaceKey,
                config = item.config,
                isSelected = isEnabled,
                images = images
            )
        }

        // The same positional pairing as the classic list, so unmatched trailing configurations
        // are dropped.
        val myRalreniaRes = configs
            .zip(thv3MyWatchfaceRendererHelper.getRendererLayers(configs.toWatchfaceItemsFromPreview()))
            .map { (preview, layers) ->
                preview.renderLayers = layers.renderLayers
                preview
            }

        // Saved for the next run, which uses it as the lookup source for render layers.
        this.previews = classicsRes

        Thv3DetailsMyRalreniaState(classicsRes, myRalreniaRes)
    }
        .flowOn(dispatchersProvider.io)
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            Thv3DetailsMyRalreniaState()
        )
        .flowDebugImpl("thv3DetailsWatchfacesState")

    init {
        // Starts collection as soon as the view model exists, so the saved configurations flow
        // into state.
        observeMyRalreniaChanged()
    }

    private fun observeMyRalreniaChanged() {
        viewModelScope.launch(dispatchersProvider.io) {
            // Each emitted list replaces the previous one whole, which triggers a new combine
            // computation.
            thv3GetFlowAllMyRalreniaUseCase.observeRalrenia().collect { wfs ->
                myWatchfaceConfigs.value = wfs
            }
        }
    }

    /**
     * The default empty lists form the initial state that stateIn exposes before any computation.
     */
    data class Thv3DetailsMyRalreniaState(
        val classicsList: List<WatchfacePreviewState> = emptyList(),
        val myRalreniaList: List<WatchfacePreviewState> = emptyList(),
    )

    /**
     * A StateFlow ignores a value equal to its current one, so setting the same tab again emits
     * nothing.
     */
    fun setToggleStateClassical() {
        viewModelScope.launch(dispatchersProvider.io) {
            toggleState.emit(ToggleState.Classical)
        }
    }

    /**
     * Launched on the io dispatcher like setToggleStateClassical, so the update is asynchronous.
     */
    fun setToggleStateMyRalrenia() {
        viewModelScope.launch(dispatchersProvider.io) {
            toggleState.emit(ToggleState.MyRalrenia)
        }
    }
}

/*
 * Loads a watchface configurator for an id and version, picks a variation and per-layer selections
 * from saved config values or the configurator's defaults, and turns them into render layers for a
 * preview. getWatchfaceConfigurator starts the load on the io dispatcher. Each loaded configurator
 * goes through applyConfiguratorData, which sets the selected variation and then publishes the
 * layer selections to selectedConfigLayers. configuratorState collects that state flow and emits
 * Idle when no variation is selected, or Showing with layers from buildRenderLayers, so the
 * variation must be set before the selections are published.
 */
package com.galtaren.android.thv3.common

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.watchface.configurator.model.Thv3MyWatchfaceConfigurator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLogger
import app.thv3.shared.Thv3WatchfaceRendererLayer
import watchface.configurator.usecase.GetMyWatchfaceConfiguratorUseCase
import app.viewmodel.DisposableViewModel

class Thv3MyWatchfaceRendererViewModel(
    private val thv3GetMyWatchfaceConfiguratorUseCase: GetMyWatchfaceConfiguratorUseCase,
    private val dispatchersProvider: IDispatchersProvider,
) : DisposableViewModel() {

    private var configurator: Thv3MyWatchfaceConfigurator? = null
    private var selectedVariationIndex: Int? = null
    private var selectedVariation: Thv3MyWatchfaceConfigurator.Variation? = null
    /**
     * Holds one selection index per config layer of the selected variation, in the same order.
     * Writing a new list here is what makes configuratorState emit.
     */
    private val selectedConfigLayers = MutableStateFlow<SnapshotStateList<Int>>(mutableStateListOf())
    private val loading = MutableStateFlow(true)
    /**
     * Saved selections keyed by config id. The variation choice is keyed by the configurator's
     * variationsConfigId.
     */
    private var configSelections = emptyMap<String, Int>()
    private var configuratorJob: Job? = null

    /**
     * Built with flow, so each collector runs its own collection of the state flow. That
     * collection gets the current value first and never completes on its own.
     */
    private val configuratorStateEvent: Flow<Thv3MyWatchfaceRendererState> = flow {
        selectedConfigLayers.collect { selectedConfigLayers ->
            val variation = selectedVariation ?: run {
                emit(Thv3MyWatchfaceRendererState.Idle)
                return@collect
            }
            val newConfigSelections = emptyMap<String, Int>()
            val currentLayerIndexes = variation.configLayers.mapTo(mutableStateListOf()) { configLayer ->
                newConfigSelections[configLayer.configId] ?: configLayer.defaultSelection
            }
            // Emit renderer state
            val layers = buildRenderLayers(
                selectedVariation = variation,
                selectedConfigLayers = selectedConfigLayers
            )
            val state = Thv3MyWatchfaceRendererState.Showing(layers)
            emit(state)
        }
    }
    val configuratorState: Flow<Thv3MyWatchfaceRendererState>
        get() = configuratorStateEvent

    fun getWatchfaceConfigurator(
        watchfaceId: Int,
        watchfaceVersion: String,
        config: Map<String, Int>
    ) {
        AppLogger.debug(
            "getWatchfaceConfigurator ${
                "watchfaceId" to watchfaceId
            }\n${
                "watchfaceVersion" to watchfaceVersion
            }\n${
                "config" to config
            }"
        )
        // Cancels an earlier load so that a later emission for a previous watchface cannot
        // overwrite this one.
        configuratorJob?.cancel()
        configSelections = config
        loading.value = true
        configuratorJob = viewModelScope.launch(dispatchersProvider.io) {
            thv3GetMyWatchfaceConfiguratorUseCase.getMyWatchfaceConfigurator(
                watchfaceId = watchfaceId.toString(),
                watchfaceVersion = watchfaceVersion
            )
                .catch { error ->
                    AppLogger.error("getWatchfaceConfigurator: catch ${"error" to error}")
                    // On error only loading is reset; the previous configurator and selections
                    // stay as they were.
                    loading.value = false
                }
                .collect { newConfigurator ->
                    AppLogger.debug(
                        "getWatchfaceConfigurator: collect ${
                            "thv3MyWatchfaceConfigurator" to newConfigurator
                        }"
                    )
                    loading.value = false
                    applyConfiguratorData(newConfiguratorData = newConfigurator)
                }
        }
    }

    private fun buildRenderLayers(
        selectedVariation: Thv3MyWatchfaceConfigurator.Variation,
        selectedConfigLayers: SnapshotStateList<Int>,
    ): List<Thv3WatchfaceRendererLayer> {
        // Some layers need to be handled in last turn as they should transform layers
        val layerByApply = pairLayersWithSelection(selectedVariation, selectedConfigLayers)
        // Example: render layer 1 has images a, b, c and layer 2 has x, y. An image config layer
        // targets [1] with selection 2, and a transformation config layer targets [1] with
        // selection 5 and three parameters. The image pass gives layer 1 image c and layer 2 image
        // y. The second pass clamps 5 to 2 and adds previewParameters[2] to layer 1 only.
        val renderLayers = mutableListOf<Thv3WatchfaceRendererLayer>()
        // Process images first
        val (layersWithImages, otherLayers) = layerByApply.partition { (configLayer, _) ->
            configLayer.previewType is Thv3MyWatchfaceConfigurator.PreviewType.Image
        }
        // The first image config layer adds one entry per render layer. Targeted render layers take
        // the image at the selected index, and the others take their last image. Later image config
        // layers only replace the image of the entries for the render layers they target. The
        // selected index must be within the targeted layer's images.
        layersWithImages.forEach { (rendererConfigLayer, layerIndex) ->
            selectedVariation.renderLayers.forEach { renderLayer ->
                // Get the new layer
                val isTargeted = rendererConfigLayer.applyToRenderLayersId.contains(renderLayer.layerId)
                val imagePath = if (isTargeted) {
                    renderLayer.images[layerIndex]
                } else {
                    renderLayer.images.last()
                }
                // Add layer to render layers, once per layer id
                val existingIndex = renderLayers.indexOfFirst { it.layerId == renderLayer.layerId }
                if (existingIndex == -1) {
                    renderLayers.add(
                        Thv3WatchfaceRendererLayer(
                            layerId = renderLayer.layerId,
                            imageToShow = imagePath,
                            transformationsType = Thv3MyWatchfaceConfigurator.PreviewType.Image,
                            transformationsToApply = mutableListOf()
                        )
                    )
                } else if (isTargeted) {
                    renderLayers[existingIndex] = renderLayers[existingIndex].copy(imageToShow = imagePath)
                }
            }
        }
        // Process other transformations
        otherLayers.forEach { (rendererConfigLayer, layerIndex) ->
            // Find layer that should be transformed
            rendererConfigLayer.applyToRenderLayersId.forEach { renderLayerId ->
                val renderLayerIndex = renderLayers.indexOfFirst {
                    it.layerId == renderLayerId
                }
                if (renderLayerIndex == -1) return@forEach // If no image layer found, ignore transformation
                val newRenderLayer = renderLayers[renderLayerIndex].copy(
                    transformationsType = rendererConfigLayer.previewType
                )
                // Clamps the selection into the parameter range, so -1 uses index 0 and any index
                // past the end uses the last parameter.
                val valueIndex = layerIndex.coerceAtLeast(0).coerceAtMost(rendererConfigLayer.previewParameters.size - 1)
                newRenderLayer.addTransformation(newTransformationToApply = rendererConfigLayer.previewParameters[valueIndex])
                // Several transformation config layers can stack on one render layer, and
                // transformationsType ends up as the type of the last one applied.
                renderLayers[renderLayerIndex] = newRenderLayer
            }
        }
        return renderLayers.toList()
    }

    private fun pairLayersWithSelection(
        selectedVariation: Thv3MyWatchfaceConfigurator.Variation,
        selectedConfigLayers: SnapshotStateList<Int>,
    ): List<Pair<Thv3MyWatchfaceConfigurator.ConfigLayer, Int>> {
        // Pairs config layers with selections by position, so config layers past the end of the
        // selection list add neither images nor transformations.
        return selectedVariation.configLayers.mapIndexedNotNull { index, configLayer ->
            selectedConfigLayers.getOrNull(index)?.let {
                Pair(configLayer, it)
            }
        }
    }

    private fun applyConfiguratorData(newConfiguratorData: Thv3MyWatchfaceConfigurator?) {
        configurator = newConfiguratorData
        // Saved variation selection, else the configurator's default
        val defaultVariationId = newConfiguratorData?.variationsConfigId
        val initialSelectedVariationIndex = defaultVariationId?.let { configSelections[it] }
            ?: newConfiguratorData?.defaultSelection
            ?: return
        // Must run before selectedConfigLayers is written, because the collector reads
        // selectedVariation when the new list arrives.
        selectVariation(newSelectedVariationIndex = initialSelectedVariationIndex)
        // Saved layer selections, else each layer's default
        val initialSelectedConfigLayers = newConfiguratorData?.variations
            ?.get(initialSelectedVariationIndex)
            ?.configLayers
            ?.mapTo(mutableStateListOf()) { configLayer ->
                configSelections[configLayer.configId]
                    ?: configLayer.defaultSelection
            }
            ?.toMutableStateList()
            ?: mutableStateListOf()
        selectedConfigLayers.value = initialSelectedConfigLayers
    }

    private fun selectVariation(newSelectedVariationIndex: Int?) {
        selectedVariationIndex = newSelectedVariationIndex
        if (newSelectedVariationIndex == null) return
        // A null configurator or an index outside variations leaves selectedVariation null, which
        // the state flow turns into Idle.
        selectedVariation = configurator?.variations?.getOrNull(newSelectedVariationIndex)
    }
}

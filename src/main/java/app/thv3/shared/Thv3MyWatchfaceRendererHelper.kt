package app.thv3.shared

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.galtaren.data.thv3.watchface.configurator.model.Thv3MyWatchfaceConfigurator
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber
import watchface.configurator.usecase.GetMyWatchfaceConfiguratorUseCase

class Thv3MyWatchfaceRendererHelper(
    private val thv3GetMyWatchfaceConfiguratorUseCase: GetMyWatchfaceConfiguratorUseCase,
) {
    /**
     * Get RendererLayers of the elements in this list that have none yet, with their configurations
     */
    suspend fun getRendererLayers(thv3DetailsPreviewsConfigs: List<HelperWatchface>): List<HelperWatchface> {
        for (thv3HelperWatchface in thv3DetailsPreviewsConfigs) {
            // Entries that already have layers are skipped, so repeated calls fetch configurators
            // only for the rest. The list is updated in place and the same list is returned.
            if (thv3HelperWatchface.renderLayers.isNullOrEmpty()) {
                val configurator = getConfiguratorFromDataSource(
                    watchfaceId = thv3HelperWatchface.idFromBo,
                    watchfaceVersion = thv3HelperWatchface.watchfaceVersion
                )
                // With no configurator, renderLayers stays as it was and the entry is retried on
                // the next call. With no config, it is set to null.
                configurator?.let {
                    val rLayers = thv3HelperWatchface.config?.let { conf ->
                        getRenderLayersForConfig(
                            thv3MyWatchfaceConfigurator = configurator,
                            config = conf
                        )
                    }
                    thv3HelperWatchface.renderLayers = rLayers
                }
            }
        }
        return thv3DetailsPreviewsConfigs
    }

    /**
     * Get the Configurator object from datasource
     */
    private suspend fun getConfiguratorFromDataSource(
        watchfaceId: Int,
        watchfaceVersion: String?
    ): Thv3MyWatchfaceConfigurator? {
        Timber.d(
            "getConfiguratorFromDataSource " +
                    "${"watchfaceId" to watchfaceId}\n" +
                    "${"watchfaceVersion" to watchfaceVersion}"
        )

        val remoteWatchfaceId = watchfaceId.toString()
        // Errors are logged and swallowed; the flow then ends, so firstOrNull yields null. Only
        // the first emission is used.
        return thv3GetMyWatchfaceConfiguratorUseCase.getMyWatchfaceConfigurator(remoteWatchfaceId, watchfaceVersion.orEmpty())
            .catch { error ->
                Timber.e("getWatchfaceConfigurator: catch ${"error" to error}")
            }
            .firstOrNull()
    }

    /**
     * Get the RendererLayers given the ConfigId and SelectedConfigLayers
     */
    private fun getRenderLayersForConfig(
        thv3MyWatchfaceConfigurator: Thv3MyWatchfaceConfigurator,
        config: Map<String, Int>
    ): List<Thv3WatchfaceRendererLayer> {
        // With no selection stored under the variations config id, variation 0 is used.
        val variationsId = config[thv3MyWatchfaceConfigurator.variationsConfigId] ?: 0
        val variationSelected = thv3MyWatchfaceConfigurator.variations[variationsId]
        // Selections follow configLayers order, each from config by configId or else its
        // defaultSelection. For example, config {"color" to 2} with layers color (default 0) and
        // hands (default 1) gives [2, 1].
        return buildRenderLayers(
            variationSelected,
            thv3MyWatchfaceConfigurator.variations[variationsId]
                .configLayers
                .mapTo(mutableStateListOf<Int>()) { configLayer ->
                    config.getOrDefault(configLayer.configId, configLayer.defaultSelection)
                }
        )
    }

    /**
     * Get RendererLayers from the variation and selectedConfigLayers
     *
     * The variation will carry metadata such as the layers that will require rendering, the layerId, etc...
     *
     * This function will build a list in which each object will contain content that will eventually be rendered.
     */
    private fun buildRenderLayers(
        selectedVariation: Thv3MyWatchfaceConfigurator.Variation,
        selectedConfigLayers: SnapshotStateList<Int>,
    ): List<Thv3WatchfaceRendererLayer> {
        // 1. We need to assign the images that should be rendered
        val configLayerPairs = getConfigLayerPairs(selectedVariation, selectedConfigLayers)

        val renderLayers = mutableListOf<Thv3WatchfaceRendererLayer>()
        // Image config layers create the entries. Every other preview type only modifies entries
        // already created.
        val (imageConfigLayerPairs, transformationConfigLayerPairs) = configLayerPairs.partition {
            it.first.previewType is Thv3MyWatchfaceConfigurator.PreviewType.Image
        }

        // The first image config layer adds one entry per render layer. Later image config layers
        // only replace the image of the entries for the render layers they target.
        imageConfigLayerPairs.forEach { (configLayer, selectedId) ->
            // Assign the image to render for each renderLayer that need it
            selectedVariation.renderLayers.forEachIndexed { renderLayerIndex, renderLayer ->
                val isTargeted = renderLayer.layerId in configLayer.applyToRenderLayersId
                val imageToShow = if (isTargeted) {
                    renderLayer.images[selectedId]
                } else {
                    // Get the first element (first image that this layer has available)
                    renderLayer.images.first()
                }
                val existingIndex = renderLayers.indexOfFirst { it.layerId == renderLayer.layerId }
                if (existingIndex == -1) {
                    renderLayers.add(
                        Thv3WatchfaceRendererLayer(
                            layerId = renderLayer.layerId,
                            imageToShow = imageToShow,
                            transformationsType = Thv3MyWatchfaceConfigurator.PreviewType.Image,
                            transformationsToApply = mutableListOf()
                        )
                    )
                } else if (isTargeted) {
                    renderLayers[existingIndex] = renderLayers[existingIndex].copy(imageToShow = imageToShow)
                }
            }
        }

        // 2. We need to update the renderLayers with the parameters of the non-image config layers
        transformationConfigLayerPairs.forEach { (configLayer, selectedId) ->
            configLayer.applyToRenderLayersId.forEach { renderLayerId ->
                val rendererLayerIndex = renderLayers
                    .indexOfFirst { renderLayer -> renderLayer.layerId == renderLayerId }
                    .takeIf { it != -1 }

                // Render layer ids with no image entry are skipped.
                rendererLayerIndex?.let { index ->
                    // If we found the renderLayer to update then it's time to update it
                    val updatedRenderLayer = renderLayers[index].copy(
                        transformationsType = configLayer.previewType,
                    ).apply {
                        // Clamped into the parameter range: with 3 parameters, 5 becomes 2 and -1
                        // becomes 0.
                        val indexToFetch = selectedId
                            .coerceAtLeast(0)
                            .coerceAtMost(configLayer.previewParameters.size - 1)
                        addTransformation(configLayer.previewParameters[indexToFetch])
                    }

                    // Replace the item at the corresponding index
                    renderLayers[index] = updatedRenderLayer
                }
            }
        }

        // 3. We can return the final rendererLayers
        return renderLayers.toList()
    }

    /**
     * Get a list of configLayer for a given variation with their associated selection ID
     */
    private fun getConfigLayerPairs(
        selectedVariation: Thv3MyWatchfaceConfigurator.Variation,
        selectedConfigLayers: SnapshotStateList<Int>
    ): List<Pair<Thv3MyWatchfaceConfigurator.ConfigLayer, Int>> {
        // Config layers and selections are paired by position. Config layers beyond the end of the
        // selection list are dropped.
        return selectedVariation.configLayers.mapIndexed { index, configLayer ->
            // Map each configLayer to its corresponding selID from selectedConfigLayers
            selectedConfigLayers.getOrNull(index)?.let { selectedSelID ->
                configLayer to selectedSelID
            }
        }.filterNotNull()
    }

    /**
     * renderLayers is a var so getRendererLayers can fill it in place.
     */
    data class HelperWatchface(
        val idFromBo: Int,
        val watchfaceVersion: String?,
        var renderLayers: List<Thv3WatchfaceRendererLayer>?,
        val config: Map<String, Int>?
    ) {
        override fun toString(): String {
            return "Thv3MyWatchfaceForHelper(" +
                    "idFromBo=$idFromBo, " +
                    "watchfaceVersion=$watchfaceVersion, " +
                    "renderLayers=$renderLayers, " +
                    "config=$config)"
        }
    }
}

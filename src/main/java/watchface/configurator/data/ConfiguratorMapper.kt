/*
 * Turns the configurator JSON from the backend into the app's domain model, and wraps that JSON in
 * a database entity for caching. toModel is the entry point. It reads the configuration block and
 * passes its variations to mapVariations, which maps each variation's render layers and config
 * layers, and the config layers map their own preview parameters. Each list is mapped element by
 * element in its original order, so an empty list stays empty.
 */
package watchface.configurator.data

import com.galtaren.data.thv3.watchface.configurator.datasource.Thv3MyWatchfaceConfiguratorJson
import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfiguratorDbEntity
import com.galtaren.data.thv3.watchface.configurator.model.Thv3MyWatchfaceConfigurator

class ConfiguratorMapper() {

    /**
     * Copies each config layer field for field. The previewType string becomes the model enum
     * through stringToPreviewType, and the JSON field applyTorenderLayersId feeds
     * applyToRenderLayersId.
     */
    private fun mapConfigLayers(configLayers: List<Thv3MyWatchfaceConfiguratorJson.ConfigLayer>): List<Thv3MyWatchfaceConfigurator.ConfigLayer> {
        return configLayers.map { configLayer ->
            Thv3MyWatchfaceConfigurator.ConfigLayer(
                index = configLayer.index,
                name = configLayer.name,
                previewType = Thv3MyWatchfaceConfigurator.PreviewType.stringToPreviewType(
                    configLayer.previewType
                ),
                previewParameters = mapPreviewParameters(configLayer.previewParameters),
                defaultSelection = configLayer.defaultSelection,
                configId = configLayer.configId,
                applyToRenderLayersId = configLayer.applyTorenderLayersId,
                exclusiveSelection = configLayer.exclusiveSelection,
            )
        }
    }

    /**
     * The preview parameters are copied one to one, so index and configIndex keep the values the
     * JSON gave them.
     */
    private fun mapPreviewParameters(previewParameters: List<Thv3MyWatchfaceConfiguratorJson.PreviewParameter>): List<Thv3MyWatchfaceConfigurator.PreviewParameter> {
        return previewParameters.map { previewParameter ->
            Thv3MyWatchfaceConfigurator.PreviewParameter(
                index = previewParameter.index,
                configIndex = previewParameter.configIndex,
                value = previewParameter.value,
                label = previewParameter.label,
            )
        }
    }

    /**
     * The images are passed on as the same value, so the model shares that list with the JSON
     * object.
     */
    private fun mapRenderLayers(renderLayers: List<Thv3MyWatchfaceConfiguratorJson.RenderLayer>) : List<Thv3MyWatchfaceConfigurator.RenderLayer> {
        return renderLayers.map { renderLayer ->
            Thv3MyWatchfaceConfigurator.RenderLayer(
                layerId = renderLayer.layerId,
                images = renderLayer.images,
            )
        }
    }

    /**
     * This is the only place that builds render and config layers. The model's previewParameter is
     * copied as is, while the nested config layers get their preview parameters mapped.
     */
    private fun mapVariations (variations: List<Thv3MyWatchfaceConfiguratorJson.Variation>) : List<Thv3MyWatchfaceConfigurator.Variation> {
        return variations.map { jsonVariation ->
            Thv3MyWatchfaceConfigurator.Variation(
                name = jsonVariation.name,
                previewType = Thv3MyWatchfaceConfigurator.PreviewType.stringToPreviewType(
                    jsonVariation.previewType),
                previewParameter = jsonVariation.previewParameter,
                configIndex = jsonVariation.configIndex,
                renderLayers = mapRenderLayers(jsonVariation.renderLayers),
                configLayers = mapConfigLayers(jsonVariation.configLayers),
            )
        }
    }

    /**
     * A null input gives null, so a missing cache row or response passes straight through.
     */
    fun toModel(jsonObject: Thv3MyWatchfaceConfiguratorJson?): Thv3MyWatchfaceConfigurator? {
        // assets comes from the top-level JSON object, while every other field comes from its
        // configuration block.
        return jsonObject?.let {
            val configuration = it.configuration
            Thv3MyWatchfaceConfigurator(
                id = configuration.id,
                configModel = configuration.configModel,
                version = configuration.version,
                variationsLabel = configuration.variationsLabel,
                variationsConfigId = configuration.variationsConfigId,
                defaultSelection = configuration.defaultSelection,
                variations = mapVariations(configuration.variations),
                assets = it.assets
            )
        }
    }

    /**
     * The entity holds the raw JSON rather than the mapped model, so readers of the cache have to
     * run toModel again, as ConfiguratorRepository does.
     */
    fun toDbEntity(watchfaceId: String, watchfaceName: String,version: String, jsonObject: Thv3MyWatchfaceConfiguratorJson): Thv3MyWatchfaceConfiguratorDbEntity {
        return Thv3MyWatchfaceConfiguratorDbEntity(watchfaceId, watchfaceName, version, jsonObject)
    }
}

package com.galtaren.data.thv3.watchface.configurator.datasource

import androidx.annotation.Keep
import zd.c_2

/**
 * Keep stops the code shrinker from removing or renaming this class and its members, so its
 * property names stay as written.
 */
@Keep
data class Thv3MyWatchfaceConfiguratorJson(
    val configuration: Configuration,
    val assets: List<String>,
) {
    /**
     * These properties are var, so an instance can change after it is built. Equality and hashCode
     * follow the current values, so changing one while the object is a map key or set element
     * makes it unfindable.
     */
    data class Configuration(
        @c_2("id") var id: String,
        @c_2("configModel") var configModel: List<String>,
        @c_2("version") var version: String,
        @c_2("variationsLabel") var variationsLabel: String,
        @c_2("variationsConfigId") var variationsConfigId: String,
        @c_2("defaultSelection") var defaultSelection: Int,
        @c_2("variations") var variations: List<Variation>,
    )

    @Keep
    data class Variation(
        @c_2("name") val name: String,
        @c_2("previewType") val previewType: String,
        @c_2("previewParameter") val previewParameter: String,
        @c_2("configIndex") val configIndex: Int,
        @c_2("renderLayers") val renderLayers: List<RenderLayer>,
        @c_2("configLayers") val configLayers: List<ConfigLayer>,
    )

    @Keep
    data class ConfigLayer(
        @c_2("index") val index: Int,
        @c_2("name") val name: String,
        @c_2("previewType") val previewType: String,
        @c_2("previewParameters") val previewParameters: List<PreviewParameter>,
        @c_2("defaultSelection") val defaultSelection: Int,
        @c_2("configId") val configId: String,
        @c_2("applyTorenderLayersId") val applyTorenderLayersId: List<Int>,
        @c_2("exclusiveSelection") val exclusiveSelection: String,
    )

    @Keep
    data class RenderLayer(
        @c_2("layerId") val layerId: Int,
        @c_2("images") val images: List<String>,
    )

    @Keep
    data class PreviewParameter(
        @c_2("index") val index: Int,
        @c_2("configIndex") val configIndex: Int,
        @c_2("value") val value: String,
        @c_2("label") val label: String,
    )
}

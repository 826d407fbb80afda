/*
 * Describes a watchface configurator JSON document as Kotlin classes for Gson, with a
 * configuration and a list of asset strings. The configuration holds variations, and each
 * variation holds render layers with image lists and config layers with preview parameters.
 * @SerializedName fixes each JSON key even if a property is renamed.
 */
package com.galtaren.data.thv3.watchface.configurator.datasource

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Thv3MyWatchfaceConfiguratorJson(
    val configuration: Configuration,
    val assets: List<String>,
) {
    /**
     * Its properties are var, so they can be reassigned after parsing, unlike the val properties
     * of the nested classes below.
     */
    data class Configuration(
        @SerializedName("id") var id: String,
        @SerializedName("configModel") var configModel: List<String>,
        @SerializedName("version") var version: String,
        @SerializedName("variationsLabel") var variationsLabel: String,
        @SerializedName("variationsConfigId") var variationsConfigId: String,
        @SerializedName("defaultSelection") var defaultSelection: Int,
        @SerializedName("variations") var variations: List<Variation>,
    )

    /**
     * Gson fills non-null Kotlin properties without null checks, so a missing key leaves that
     * property null at runtime.
     */
    @Keep
    data class Variation(
        @SerializedName("name") val name: String,
        @SerializedName("previewType") val previewType: String,
        @SerializedName("previewParameter") val previewParameter: String,
        @SerializedName("configIndex") val configIndex: Int,
        @SerializedName("renderLayers") val renderLayers: List<RenderLayer>,
        @SerializedName("configLayers") val configLayers: List<ConfigLayer>,
    )

    @Keep
    data class ConfigLayer(
        @SerializedName("index") val index: Int,
        @SerializedName("name") val name: String,
        @SerializedName("previewType") val previewType: String,
        @SerializedName("previewParameters") val previewParameters: List<PreviewParameter>,
        @SerializedName("defaultSelection") val defaultSelection: Int,
        @SerializedName("configId") val configId: String,
        @SerializedName("applyTorenderLayersId") val applyTorenderLayersId: List<Int>,
        @SerializedName("exclusiveSelection") val exclusiveSelection: String,
    )

    @Keep
    data class RenderLayer(
        @SerializedName("layerId") val layerId: Int,
        @SerializedName("images") val images: List<String>,
    )

    @Keep
    data class PreviewParameter(
        @SerializedName("index") val index: Int,
        @SerializedName("configIndex") val configIndex: Int,
        @SerializedName("value") val value: String,
        @SerializedName("label") val label: String,
    )
}

/*
 * Describes a watch face's configuration as nested data classes: the top-level record holds
 * variations, each with render layers that list images and config layers that list preview
 * parameters. PreviewType turns a text value into one of four fixed objects and falls back to
 * Unknown when nothing matches.
 */
package com.galtaren.data.thv3.watchface.configurator.model

import androidx.annotation.Keep

@Keep
data class Thv3MyWatchfaceConfigurator(
    val id: String,
    val configModel: List<String>,
    val version: String,
    val variationsLabel: String,
    val variationsConfigId: String,
    val defaultSelection: Int,
    val variations: List<Variation>,
    val assets: List<String>
) {


    companion object {
        const val VERSION_DELIMITER = "."
    }

    // The watchface version is the second dot-separated part of the version string.
    fun getWatchfaceVersion(): Int {
        // For example, "1.7.3" gives 7. A version with no dot throws IndexOutOfBoundsException,
        // and a second part that is not an integer throws NumberFormatException.
        return this.version.split(VERSION_DELIMITER)[1].toInt()
    }

    @Keep
    data class Variation(
        val name: String,
        val previewType: PreviewType,
        val previewParameter: String,
        val configIndex: Int,
        val renderLayers: List<RenderLayer>,
        val configLayers: List<ConfigLayer>
    )

    @Keep
    data class RenderLayer(
        val layerId: Int,
        val images: List<String>
    )

    @Keep
    data class ConfigLayer(
        val index: Int,
        val name: String,
        val previewType: PreviewType,
        val previewParameters: List<PreviewParameter>,
        val defaultSelection: Int,
        val configId: String,
        val applyToRenderLayersId: List<Int>,
        val exclusiveSelection: String
    )

    sealed class PreviewType(val strValue: String) {
        data object Image : PreviewType("image")
        data object Color : PreviewType("color")
        data object Gradient : PreviewType("gradient")
        data object Unknown : PreviewType("")

        companion object {
            /**
             * The lookup compares the text against each object's strValue, so text that matches
             * none of the listed values returns Unknown instead of failing.
             */
            fun stringToPreviewType(strValue: String): PreviewType =
                values().find { it.strValue == strValue } ?: Unknown

            /**
             * The lookup above uses this list, so any new PreviewType object must be added here to
             * be found.
             */
            fun values(): List<PreviewType> {
                return listOf(Image, Color, Gradient, Unknown)
            }
        }
    }

    @Keep
    data class PreviewParameter(
        val index: Int,
        val configIndex: Int,
        val value: String,
        val label: String
    )
}

/*
 * Draws a watch face preview as a square box of stacked image layers. Each layer is drawn plain,
 * tinted with one color, or painted with a gradient, depending on its transformation type. The
 * Color and Gradient cases read their settings from the first transformation, which must be a
 * PreviewParameter whose value string they parse. A view-model entry point starts loading the
 * layers and shows them once its state becomes Showing.
 */
package com.galtaren.android.thv3.common

import android.graphics.Color
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.lifecycle.viewmodel.compose.viewModel
import app.style.card.composeGradientIconUrl
import app.thv3.shared.Thv3WatchfaceRendererLayer
import coil.compose.AsyncImage
import com.galtaren.data.thv3.watchface.configurator.model.Thv3MyWatchfaceConfigurator

@Composable
private fun RendererLayerWithColorView(layer: Thv3WatchfaceRendererLayer) {
    // first() throws on an empty list and the cast throws if the first item is another type; any
    // later transformations are ignored.
    val colorStringTo = (layer.transformationsToApply.first() as Thv3MyWatchfaceConfigurator.PreviewParameter)
    // parseColor takes forms like "#RRGGBB" and throws IllegalArgumentException on an unknown
    // string; the Android int is wrapped as a Compose color for the tint.
    val color = androidx.compose.ui.graphics.Color(Color.parseColor(colorStringTo.value))

    AsyncImage(
        model = layer.imageToShow,
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(color),
    )
}

@Composable
private fun RendererLayerWithGradientView(layer: Thv3WatchfaceRendererLayer) {
    // Parameter value is "<angle>:<color>,<color>,..."
    val gradientData = (layer.transformationsToApply.first() as Thv3MyWatchfaceConfigurator.PreviewParameter).value
    // For "90:#FF0000,#0000FF" this gives 90f, and the colors below become two ints; without ":"
    // both halves are the whole string, so toFloat throws.
    val angle: Float = gradientData.substringBefore(":").toFloat()

    val strColors: String = gradientData.substringAfter(":")
    val colors: List<String> = strColors.split(",")
    val colorsInt: List<Int> = colors.map { Color.parseColor(it) }

    composeGradientIconUrl(
        imageUrl = layer.imageToShow,
        strokeWidth = angle,
        colors = colorsInt,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.Fit
    )
}

@Composable
private fun Thv3MyWatchfaceConfiguratorRendererLayerView(layer: Thv3WatchfaceRendererLayer) {
    // Any other preview type falls to else and draws nothing for that layer.
    when (layer.transformationsType) {
        Thv3MyWatchfaceConfigurator.PreviewType.Image -> {
            AsyncImage(
                model = layer.imageToShow,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Fit,
            )
        }

        Thv3MyWatchfaceConfigurator.PreviewType.Color -> {
            RendererLayerWithColorView(layer)
        }

        Thv3MyWatchfaceConfigurator.PreviewType.Gradient -> {
            RendererLayerWithGradientView(layer)
        }

        else -> {}
    }
}

@Composable
fun Thv3MyWatchfaceRenderer(
    rendererLayers: List<Thv3WatchfaceRendererLayer>,
    fillHeight: Boolean = false
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .then(if (fillHeight) Modifier.fillMaxSize(0.42F) else Modifier.fillMaxSize())
            .aspectRatio(1.0F, false)
    ) {
        // Box stacks its children, so later layers in the list are drawn over earlier ones.
        rendererLayers.forEach { layer: Thv3WatchfaceRendererLayer ->
            Thv3MyWatchfaceConfiguratorRendererLayerView(layer)
        }
    }
}

@Composable
fun Thv3MyWatchfaceRendererWithWatchfaceId(
    model: Thv3MyWatchfaceRendererViewModel = viewModel(),
    watchfaceId: Int,
    configName: String?,
    config: Map<String, Int>
) {
    // Reloads when watchfaceId or config changes, but not when only configName changes; a null
    // configName is sent as an empty string.
    LaunchedEffect(watchfaceId, config) {
        model.getWatchfaceConfigurator(watchfaceId, configName.orEmpty(), config)
    }

    // Idle is the starting value, so nothing is drawn until Showing arrives.
    val rendererState: State<Thv3MyWatchfaceRendererState> = model.configuratorState.collectAsState(Thv3MyWatchfaceRendererState.Idle)
    when (val rendererStateValue = rendererState.value) {
        Thv3MyWatchfaceRendererState.Idle -> {}
        is Thv3MyWatchfaceRendererState.Showing -> {
            Thv3MyWatchfaceRenderer(rendererLayers = rendererStateValue.rendererLayers, fillHeight = true)
        }
    }
}

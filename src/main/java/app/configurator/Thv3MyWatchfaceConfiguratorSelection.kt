/*
 * Renders a watch face configurator screen. It shows a horizontal row of variation previews, then
 * one labelled row of options for each config layer of the selected variation. Each item is drawn
 * as a color swatch, a rotated gradient or an asynchronously loaded image, depending on its
 * preview type. Selection state is held by the caller: variationIndex and configLayersForVariation
 * carry the selected indices, and taps are passed back through ItemCallbacks. The
 * canScrollVariation and canScrollOptions flags act as one-shot triggers that animate a row to its
 * selected item when they are set.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package app.configurator

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import com.galtaren.data.thv3.watchface.configurator.model.Thv3MyWatchfaceConfigurator
import com.galtaren.data.thv3.watchface.configurator.model.Thv3MyWatchfaceConfigurator.ConfigLayer
import com.galtaren.data.thv3.watchface.configurator.model.Thv3MyWatchfaceConfigurator.PreviewType
import com.galtaren.data.thv3.watchface.configurator.model.Thv3MyWatchfaceConfigurator.Variation
import kotlinx.coroutines.launch
import logging.AppLogger
import app.swipe.AppFonts
import app.swipe.Colors
import app.swipe.Gradient
import app.swipe.GradientStyles
import app.swipe.createEndBrush

/**
 * Builds the variation row and the per-layer option rows. variationIndex must be a valid index
 * into variations, or the lookup below throws. configLayersForVariation and canScrollOptions are
 * read by layer position, so their entries line up with variation.configLayers.
 */
@Composable
fun Thv3MyWatchfaceConfiguratorSelection(
    thv3MyWatchfaceConfigurator: Thv3MyWatchfaceConfigurator,
    variationIndex: Int,
    configLayersForVariation: SnapshotStateList<Int>,
    thv3MyWatchfaceConfiguratorSelectionActions: ItemCallbacks,
    canScrollOptions: SnapshotStateList<Boolean>
) {
    // Saved with rememberSaveable so the flag survives recreation. It starts true so the first
    // composition scrolls the variation row to the selected item.
    val canScrollVariation = rememberSaveable { mutableStateOf(true) }
    val variation = thv3MyWatchfaceConfigurator.variations[variationIndex]
    val variationGradient by GradientStyles.getGradientState().collectAsState()

    // Keyed on the Variation object, so picking a different variation re-arms the scroll. On the
    // first composition this writes true over a value that is already true, which has no effect.
    LaunchedEffect(variation) {
        canScrollVariation.value = true
    }

    Column(
        modifier = Modifier
            .background(Colors.primary)
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = thv3MyWatchfaceConfigurator.variationsLabel,
            style = AppFonts.Label.textStyle
        )
        val variationScrollState = rememberLazyListState()
        LazyRow(
            state = variationScrollState,
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            // A Spacer goes before every item except the first, so a row of N items has N-1 gaps
            // of 8dp.
            itemsIndexed(thv3MyWatchfaceConfigurator.variations) { index, item ->
                if (index != 0) {
                    Spacer(modifier = Modifier.padding(start = 8.dp))
                }
                // The highlight follows variationIndex and not the tap itself. A click only logs
                // and reports the index through onPageSelected, so nothing looks selected until
                // the caller supplies the new index.
                ConfiguratorVariation(item,
                    variationGradient,
                    selected = (index == variationIndex),
                    onClick = { AppLogger.log("selectVariation ${"variationIndex" to index}")
                        thv3MyWatchfaceConfiguratorSelectionActions.onPageSelected(index)}

                )
            }
        }

        // Scrolls to the selected variation once, then disables further scrolling until the variation changes.
        LaunchedEffect(canScrollVariation.value) {
            AppLogger.log("${"canScrollVariation" to canScrollVariation}")
            if (canScrollVariation.value) {
                variationScrollState.animateScrollToItem(variationIndex)
                // Setting the key to false restarts this effect, but the relaunched run fails the
                // check above and returns. For example, the key goes true to false and the second
                // run does nothing, so the row stays where the user scrolls it.
                canScrollVariation.value = false
            }
        }

        // Each layer gets its position as layerIndex. That index links the layer to its slots in
        // configLayersForVariation and canScrollOptions, and it is sent with the option index
        // through onPageMoved.
        variation.configLayers.forEachIndexed() { layerIndex, layer ->
            ConfiguratorConfigLayer(
                layer = layer,
                configLayersForVariation = configLayersForVariation,
                gradient = variationGradient,
                layerIndex = layerIndex,
                canScrollOptions = canScrollOptions,
                onPageSelected = {
                    AppLogger.log("selectPreviewParameter ${"previewParameterIndex" to it}")
                    thv3MyWatchfaceConfiguratorSelectionActions.onPageMoved(
                        layerIndex, it
                    )
                },
                onScrollFinished = {
                    thv3MyWatchfaceConfiguratorSelectionActions.onPageRemoved(
                        it
                    )
                }
            )
        }
    }
}

/**
 * Draws one layer's header and its option row. It highlights the option whose index is stored for
 * this layer, and can animate the row to that option when the layer's scroll flag is true.
 */
@Composable
private fun ConfiguratorConfigLayer(
    layer: ConfigLayer,
    configLayersForVariation: SnapshotStateList<Int>,
    gradient: Gradient,
    layerIndex: Int,
    canScrollOptions: SnapshotStateList<Boolean>,
    onPageSelected: (Int) -> Unit,
    onScrollFinished:(Int) -> Unit
) {
    Text(
        modifier = Modifier
            .padding(top = 18.dp)
            .padding(horizontal = 16.dp),
        text = layer.name,
        style = AppFonts.Label.textStyle
    )
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // getOrNull lets the state lists be shorter than the layer list. A missing entry gives null,
    // which means no option is highlighted and no scroll happens.
    val configLayerSelectedPage = configLayersForVariation.getOrNull(layerIndex)
    val canScrollOption = canScrollOptions.getOrNull(layerIndex)

    val previewParameters = layer.previewParameters
    LazyRow(
        modifier = Modifier.padding(top = 14.dp),
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
    ) {
        itemsIndexed(previewParameters) { index, previewParameter ->
            if (index != 0) {
                Spacer(modifier = Modifier.padding(start = 8.dp))
            }
            val selected = (configLayerSelectedPage != null) && (index == configLayerSelectedPage)
            // Preview types other than the three handled here draw nothing. The 8dp Spacer before
            // such an item is still emitted.
            when (layer.previewType) {
                PreviewType.Color -> ConfiguratorItemColor(
                    name = previewParameter.value,
                    gradient = gradient,
                    selected = selected,
                    onClick = { onPageSelected(index) })

                PreviewType.Gradient -> ConfiguratorItemGradient(
                    name = previewParameter.value,
                    gradient = gradient,
                    selected = selected,
                    onClick = { onPageSelected(index) })

                PreviewType.Image -> ConfiguratorItemImage(
                    name = previewParameter.value,
                    gradient = gradient,
                    selected = selected,
                    onClick = { onPageSelected(index) })

                else -> {}
            }
        }
    }
    AppLogger.log(
        "maybeScrollToOption: ${"selectedOption" to configLayerSelectedPage}\n" +
                "${"canScrollOption" to canScrollOption}"
    )
    // Both values must be present, and the flag must be exactly true, because the lookup can
    // return null.
    if (canScrollOption == true && configLayerSelectedPage != null) {
        // SideEffect runs the launch only after this composition has been applied. The scope comes
        // from rememberCoroutineScope, so the animation is cancelled if this layer leaves the
        // composition.
        SideEffect {
            scope.launch {
                listState.animateScrollToItem(configLayerSelectedPage)
            }
        }
        // Called during composition, right after the scroll is scheduled and not when the
        // animation ends. While canScrollOptions still holds true for this layer, every
        // recomposition schedules the scroll and this call again.
        onScrollFinished(layerIndex)
    }
}

/**
 * Sends a variation's single previewParameter string to the item composable that matches its
 * previewType. The same drawing code is used for layer options. Unhandled types draw nothing.
 */
@Composable
private fun ConfiguratorVariation(
    value: Variation,
    gradient: Gradient,
    selected: Boolean,
    onClick: () -> Unit
) {
    when (value.previewType) {
        PreviewType.Color -> ConfiguratorItemColor(
            name = value.previewParameter,
            gradient = gradient,
            selected = selected,
            onClick = onClick
        )

        PreviewType.Gradient -> ConfiguratorItemGradient(
            name = value.previewParameter,
            gradient = gradient,
            selected = selected,
            onClick = onClick
        )

        PreviewType.Image -> ConfiguratorItemImage(
            name = value.previewParameter,
            gradient = gradient,
            selected = selected,
            onClick = onClick
        )

        else -> {}
    }
}

/**
 * Draws a 56dp square swatch with 12dp corners, filled inside an 8dp inset. A selected item gets a
 * 1dp border painted with the gradient's end brush. Otherwise the border is 0dp and transparent,
 * so the item keeps the same size either way.
 */
@Composable
private fun ConfiguratorItemColor(name: String, gradient: Gradient, selected: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    val border = if (selected) BorderStroke(1.dp, gradient.createEndBrush()) else BorderStroke( 0.dp, Colors.transparent)
    val background = Colors.onSecondary
    Surface(
        onClick = onClick,
        modifier = Modifier.size(56.dp, 56.dp),
        shape = shape,
        color = background,
        border = border
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp)
                .drawWithCache {
                    // Parsing happens in the cache block, so it runs again only when the size or
                    // the state it reads changes, not on every frame. parseColor throws
                    // IllegalArgumentException on a string it does not recognize.
                    val color = Color(android.graphics.Color.parseColor(name))
                    onDrawBehind { drawRect(color) }
                })
    }
}


@Composable
private fun ConfiguratorItemGradient(name: String, gradient: Gradient, selected: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    val border = if (selected) BorderStroke(1.dp, gradient.createEndBrush()) else BorderStroke( 0.dp, Colors.transparent)
    val background = Colors.onSecondary
    Surface(
        onClick = onClick,
        modifier = Modifier.size(56.dp, 56.dp),
        shape = shape,
        color = background,
        border = border
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp)
                .drawWithCache {
                    // Format "angle:color1,color2,..."
                    val rotation = (360f - name.substringBefore(":").toFloat()) % 360f
                    // Everything after the first colon is split on commas, and each part is parsed
                    // as a color, kept in order as the gradient's color stops.
                    val color = name.substringAfter(":").split(",")
                        .map { Color(android.graphics.Color.parseColor(it)) }
                    onDrawBehind {
                        // The rotation turns the left-to-right gradient rectangle around the
                        // centre of the inset area.
                        rotate(rotation) {
                            drawRect(brush = Brush.horizontalGradient(colors = color))
                        }
                    }
                })
    }
}

/**
 * Draws a larger 100dp tile with 24dp corners and uses name as the Coil image model.
 * contentDescription is null, so accessibility services do not announce the image.
 */
@Composable
private fun ConfiguratorItemImage(name: String, gradient: Gradient, selected: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(24.dp)
    val border = if (selected) BorderStroke(1.dp, gradient.createEndBrush()) else BorderStroke( 0.dp, Colors.transparent)
    val background = Colors.onSecondary
    Surface(
        onClick = onClick,
        modifier = Modifier.size(100.dp, 100.dp),
        shape = shape,
        color = background,
        border = border
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The subcompose variant lets the loading slot show a CircularProgressIndicator until
            // the request completes. ContentScale.Fit keeps the whole image visible inside the
            // 10dp padding.
            SubcomposeAsyncImage(
                model = name,
                contentDescription = null,
                modifier = Modifier
                    .matchParentSize()
                    .padding(10.dp),
                loading = { CircularProgressIndicator() },
                contentScale = ContentScale.Fit
            )
        }
    }
}

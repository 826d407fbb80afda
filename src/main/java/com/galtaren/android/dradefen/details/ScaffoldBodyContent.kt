/*
 * Lays out the scrolling body of the details scaffold. It shows a product header first. If the
 * speaker is connected, battery status and stereo position follow; otherwise a progress bar is
 * shown. The function menu always comes last.
 */
package com.galtaren.android.dradefen.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galtaren.android.dradefen.DradeFenState
import app.style.card.gradientProgressBar
import app.swipe.Colors
import app.swipe.Gradient

internal class ScaffoldBodyContent(
    private val name: String,
    private val productId: Int,
    private val state: DradeFenState,
    private val isVisible: Boolean,
    private val gradient: Gradient,
    private val actions: DradeFenDetailsCallbacks,
) {
    @Composable
    fun renderScaffoldBody(scaffoldContentPadding: PaddingValues) {
        // Background comes before the scaffold padding, so the color also fills the padded edges
        // behind any bars.
        val rootModifier = Modifier
            .background(Colors.inverseSurface)
            .padding(scaffoldContentPadding)
            .fillMaxWidth()
        // These insets add to the scaffold padding. For example, a 24 dp scaffold top gives
        // content a 32 dp top offset. No extra bottom inset is added. Scrolling is applied inside
        // all of this padding, so the padded frame stays fixed while the content scrolls.
        val contentModifier = rootModifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp)
            .verticalScroll(state = rememberScrollState())
        Column(
            modifier = contentModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            name.showDradeFenProduct(productId)
            // Status and stereo position need a live connection, while the function menu below is
            // drawn in both cases.
            if (state.isConnected) {
                state.showDradeFenStatus(
                    isVisible = isVisible,
                    batteryProgressBarColor = Color(gradient.singleToneColor),
                )
                // This uses the whole gradient, whereas the battery bar above takes only its
                // single tone color.
                state.showMiniSpeakersDeviceStereoPosition(gradient = gradient)
            } else {
                // Shown while the speaker is not connected
                gradientProgressBar()
            }
            state.showDradeFenFunctionMenu(actions = actions)
        }
    }
}

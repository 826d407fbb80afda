/*
 * Renders the audio sources screen for a navigation destination, adapting the plain actionCallback
 * into the ScreenActions interface the screen expects.
 */
package com.galtaren.android.dradefen.details

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.ixtalix.ScreenActions
import com.galtaren.android.dradefen.details.settings.audiosources.DradeFenAudioSourcesScreen
import androidx.compose.animation.AnimatedContentScope

internal class AudioSourcesComposable(
    private val actionCallback: () -> Unit
) {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        DradeFenAudioSourcesScreen(
            dradeFenAudioSourcesScreenActions = object : ScreenActions {
                // The screen's back request goes straight to actionCallback each time it fires.
                override fun onBack() {
                    actionCallback()
                }
            }
        )
    }
}

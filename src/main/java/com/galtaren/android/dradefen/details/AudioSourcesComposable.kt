package com.galtaren.android.dradefen.details

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.ixtalix.ScreenActions
import com.galtaren.android.dradefen.details.settings.audiosources.DradeFenAudioSourcesScreen
import j0.d_2

/**
 * Audio sources destination whose screen reports a single action, forwarded to actionCallback.
 */
internal class AudioSourcesComposable(
    private val actionCallback: () -> Unit
) : @Composable d_2.(
    navBackStackEntry: NavBackStackEntry
) -> Unit {

    @Composable
    override fun invoke(
        scope: d_2,
        entry: NavBackStackEntry
    ) {
        // ScreenActions has one callback, so every screen action ends in the same caller-provided
        // lambda.
        DradeFenAudioSourcesScreen(
            screenActions = object : ScreenActions {
                override fun onAction() {
                    actionCallback()
                }
            }
        )
    }
}

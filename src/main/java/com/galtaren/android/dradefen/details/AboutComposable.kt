/*
 * Renders the about screen as a navigation destination and forwards the screen's close request to
 * the onClose callback given at construction.
 */
package com.galtaren.android.dradefen.details

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galtaren.android.dradefen.details.settings.othersettings.about.DradeFenAboutScreen
import androidx.compose.animation.AnimatedContentScope

internal class AboutComposable(
    private val onClose: () -> Unit
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        DradeFenAboutScreen({ onClose() })
    }
}

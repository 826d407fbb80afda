/*
 * Composable route content that shows the update screen and forwards its back press to the onBack
 * callback given at construction.
 */
package com.galtaren.torrorix.details

import androidx.compose.runtime.Composable
import com.galtaren.torrorix.update.Epv3UpdateScreen
import androidx.compose.animation.AnimatedContentScope as d_2
import androidx.navigation.NavBackStackEntry

internal class UpdateGraphContent(
    private val onBack: () -> Unit
) {

    @Composable
    fun Content(scope: d_2, entry: NavBackStackEntry) {
        Epv3UpdateScreen(onBackPressed = onBack)
    }
}

/*
 * Composable route content that shows the about screen and runs the stored onBack when that screen
 * reports a back press.
 */
package com.galtaren.torrorix.details

import com.galtaren.torrorix.about.Epv3AboutScreen as AboutScreen
import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope as d_2
import androidx.navigation.NavBackStackEntry

internal class LoadingContent(private val onBack: () -> Unit) {

    @Composable
    fun Content(scope: d_2, entry: NavBackStackEntry) {

        AboutScreen(
            onBackPressed = onBack
        )
    }
}

/*
 * Composable route content that shows the settings screen. It gives the screen the host controller
 * for its own navigation and runs onBack when the screen closes.
 */
package com.galtaren.torrorix.details

import androidx.compose.runtime.Composable
import com.galtaren.torrorix.settings.Epv3SettingsScreen
import androidx.compose.animation.AnimatedContentScope as d_2
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController as a0_2

internal class SettingsContent(
    private val navState: a0_2,
    private val onBack: () -> Unit
) {

    @Composable
    fun Content(scope: d_2, entry: NavBackStackEntry) {
        Epv3SettingsScreen(
            navController = navState,
            epv3OtherSettingsScreenActions = SettingsCloseCallback(onBack)
        )
    }
}

/*
 * Composable route content for a device's details screen. Each time it composes, it builds
 * DeviceHelpActions from the stored device, context, NavController and shared view model. It then
 * passes those actions to the screen, wrapped in Epv3DetailsScreenActions, along with the host
 * controller.
 */
package com.galtaren.torrorix.details

import android.content.Context
import androidx.compose.runtime.Composable
import com.galtaren.epv3Data.model.Epv3Device
import androidx.compose.animation.AnimatedContentScope as d_2
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController as a0_2
import torrorix.shared.Epv3SharedViewModel2
import epv3ui.Epv3DetailsScreenActions

internal class DeviceDetailsContent(
    private val device: Epv3Device,
    private val navState: a0_2,
    private val context: Context,
    private val navController: NavController,
    private val sharedViewModel: Epv3SharedViewModel2
) {

    @Composable
    fun Content(scope: d_2, entry: NavBackStackEntry) {

        val actions = DeviceHelpActions(
            context = context,
            navController = navController,
            device = device,
            sharedViewModel = sharedViewModel
        )

        // navState goes to the screen itself, while navController is used only by the help action.
        Epv3DetailsScreen(
            device,
            navHostController = navState,
            epv3DetailsScreenActions = Epv3DetailsScreenActions(actions)
        )
    }
}

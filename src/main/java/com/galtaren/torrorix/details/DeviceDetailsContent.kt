package com.galtaren.torrorix.details

import android.content.Context
import androidx.compose.runtime.Composable
import com.galtaren.epv3Data.model.Epv3Device
import j0.d_2
import s4.NavBackStackEntry
import s4.NavController
import s4.a0_2
import torrorix.shared.Epv3SharedViewModel2

internal class DeviceDetailsContent(
    private val device: Epv3Device,
    private val navState: a0_2,
    private val context: Context,
    private val navController: NavController,
    private val sharedViewModel: Epv3SharedViewModel2
) {

    @Composable
    fun Content(scope: d_2, entry: NavBackStackEntry) {

        // Rebuilt from the constructor values on every composition. It only forwards to context,
        // navController and sharedViewModel, so rebuilding loses no state.
        val actions = DeviceHelpActions(
            context = context,
            navController = navController,
            device = device,
            sharedViewModel = sharedViewModel
        )

        // The same navState is handed to the details screen alongside these actions.
        epv3DetailsScreen(
            device,
            nav = navState,
            actions = actions
        )
    }
}

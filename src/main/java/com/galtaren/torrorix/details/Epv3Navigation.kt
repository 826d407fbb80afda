package com.galtaren.torrorix.details

import androidx.navigation.NavHostController
import epv3ui.Epv3Destination

/** Navigates [navController] to [destination] for the device of [deviceAddress]. */
fun navigateToDestination(navController: NavHostController, destination: Epv3Destination, deviceAddress: String) =
    navController.navigateToDestination(destination, deviceAddress)

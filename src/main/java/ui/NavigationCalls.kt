package ui

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.ui2.navigateSafeWith as navigateIfKnown

/**
 * Navigates with [navDirections] when the current destination has its action; see
 * app.ui2.navigateSafeWith.
 */
fun navigateSafeWith(navController: NavController, navDirections: NavDirections) =
    navController.navigateIfKnown(navDirections)

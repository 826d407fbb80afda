package app.ui2

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * The call form that takes the controller as its first argument.
 */
fun navigateSafeWith(navController: NavController, navDirections: NavDirections) =
    navController.navigateSafeWith(navDirections)

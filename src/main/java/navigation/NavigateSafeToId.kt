package navigation

import androidx.navigation.NavController
import app.ui2.navigateSafeToId as navigateToIdIfKnown

/**
 * Navigates with the action [actionId] when the current destination has it; see
 * app.ui2.navigateSafeToId.
 */
fun navigateSafeToId(navController: NavController, actionId: Int) = navController.navigateToIdIfKnown(actionId)

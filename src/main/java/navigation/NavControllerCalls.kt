/*
 * Both extensions forward the directions unchanged to app.ui2.navigateSafeWith.
 */
package navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.ui2.navigateSafeWith as navigateIfKnown

fun NavController.navigateSafeWith(navDirections: NavDirections) = navigateIfKnown(navDirections)

fun NavController.navigateSafe(navDirections: NavDirections) = navigateIfKnown(navDirections)

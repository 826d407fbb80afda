/*
 * Adds a destination through Navigation Compose's composable and exposes only the exit transition.
 * Enter and pop transitions are not passed, so composable's defaults apply to them.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * A screen destination under [route]; [exitTransition] replaces the host's when given (null keeps
 * the host's).
 */
fun NavGraphBuilder.animatedComposable(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    exitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)? = null,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
    // A null exitTransition is handed on as null, which composable treats as no override.
    composable(route = route, arguments = arguments, exitTransition = exitTransition, content = content)
}

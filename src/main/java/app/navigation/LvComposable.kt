/*
 * Adds a destination by handing route, arguments and content straight to Navigation Compose's
 * composable. No transitions are passed, and arguments default to none for routes without
 * placeholders.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * The app's screen destination: adds [content] to the graph under [route].
 */
fun NavGraphBuilder.lvComposable(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    composable(route = route, arguments = arguments, content = content)
}

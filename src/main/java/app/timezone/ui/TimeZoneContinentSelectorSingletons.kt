/*
 * Holds the same single loaderLv lambda, kept in its own object.
 */
package app.timezone.ui

import androidx.compose.runtime.Composable
import app.style.card.loaderLv

internal object TimeZoneContinentSelectorSingletons {
    val loader: @Composable () -> Unit = { loaderLv() }
}

/*
 * Renders CytaVanScreen as a navigation destination body whose back action calls the supplied
 * onBack callback.
 */
package app.eltara

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda
import cytavan.CytaVanScreen

internal class BackButtonContent(
    private val onBack: () -> Unit,
) : Lambda<Unit>(4), Function4<j0.d_2, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        scope: j0.d_2,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // Scope, back stack entry and changed are unused, and each invocation wraps onBack in a
        // new BackClickAction.
        CytaVanScreen(
            null,
            BackClickAction(onBack),
            composer,
            0,
            1,
        )
    }
}

/*
 * Renders ConfirmationScreen as a navigation destination body whose click action calls the
 * supplied onConfirm callback.
 */
package app.eltara

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda

internal class ConfirmButtonContent(
    private val onConfirm: () -> Unit,
) : Lambda<Unit>(4), Function4<j0.d_2, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        scope: j0.d_2,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // Scope, back stack entry and changed are unused, and each invocation wraps onConfirm in a
        // new ConfirmClickAction.
        ConfirmationScreen(
            null,
            ConfirmClickAction(onConfirm),
            composer,
            0,
            1,
        )
    }
}

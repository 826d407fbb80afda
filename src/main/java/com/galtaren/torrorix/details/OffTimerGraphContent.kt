/*
 * Composable route content that shows the auto-off timer screen and forwards its back press to the
 * onBack callback given at construction.
 */
package com.galtaren.torrorix.details

import androidx.compose.runtime.Composable
import com.galtaren.torrorix.offtimer.Epv3AutoOffTimerScreen as AutoOffTimerScreen
import androidx.compose.animation.AnimatedContentScope as d_2
import androidx.navigation.NavBackStackEntry

internal class OffTimerGraphContent(
    private val onBack: () -> Unit
) {

    @Composable
    fun Content(scope: d_2, entry: NavBackStackEntry) {

        AutoOffTimerScreen(
            onBackPressed = onBack
        )
    }
}

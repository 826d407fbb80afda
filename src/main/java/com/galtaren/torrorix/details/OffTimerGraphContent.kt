package com.galtaren.torrorix.details

import androidx.compose.runtime.Composable
import com.galtaren.torrorix.offtimer.AutoOffTimerScreen
import j0.d_2
import s4.NavBackStackEntry

/**
 * Back presses on the auto-off timer screen go straight to onBack; this class holds no state.
 */
internal class OffTimerGraphContent(
    private val onBack: () -> Unit
) {

    @Composable
    fun Content(scope: d_2, entry: NavBackStackEntry) {

        AutoOffTimerScreen(
            onBackVM = onBack
        )
    }
}

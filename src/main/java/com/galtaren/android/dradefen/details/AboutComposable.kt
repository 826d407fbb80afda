package com.galtaren.android.dradefen.details

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galtaren.android.dradefen.details.settings.othersettings.about.DradeFenAboutScreen
import j0.d_2

internal class AboutComposable(
    private val onClose: () -> Unit
) : @Composable d_2.(
    navBackStackEntry: NavBackStackEntry
) -> Unit {

    @Composable
    override fun invoke(
        scope: d_2,
        entry: NavBackStackEntry
    ) {
        // The about screen gets only a close callback and no speaker data.
        DradeFenAboutScreen({ onClose() })
    }
}

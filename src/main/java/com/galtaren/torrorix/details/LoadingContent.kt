package com.galtaren.torrorix.details

import torrorix.about.AboutScreen
import androidx.compose.runtime.Composable
import j0.d_2
import s4.NavBackStackEntry

internal class LoadingContent(private val onBack: () -> Unit) {

    @Composable
    fun Content(scope: d_2, entry: NavBackStackEntry) {

        // Shows AboutScreen; its back action is forwarded unchanged to onBack.
        AboutScreen(
            onBackVM = onBack
        )
    }
}

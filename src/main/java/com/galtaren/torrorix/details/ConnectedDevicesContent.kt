/*
 * Composable route content that shows the connected-devices screen and runs the stored onBack when
 * that screen closes.
 */
package com.galtaren.torrorix.details

import androidx.compose.runtime.Composable
import com.galtaren.torrorix.connecteddevices.Epv3ConnectedDevicesScreen
import androidx.compose.animation.AnimatedContentScope as d_2
import androidx.navigation.NavBackStackEntry

internal class ConnectedDevicesContent(private val onBack: () -> Unit) {

    @Composable
    fun Content(scope: d_2, entry: NavBackStackEntry) {
        // onBack is wrapped in CloseCallback so that the screen's onClose triggers it.
        Epv3ConnectedDevicesScreen(
            epv3ConnectedDevicesScreenActions = CloseCallback(onBack)
        )
    }
}

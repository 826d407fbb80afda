/*
 * Renders the standby timer screen with the shared view model's device mapped to an entity. It
 * closes through onClose when the screen reports back.
 */
package com.galtaren.android.dradefen.details

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import dradefen.BluetoothDeviceMapper
import com.galtaren.android.dradefen.details.settings.othersettings.standbytimer.DradeFenStandbyTimerScreen
import androidx.compose.animation.AnimatedContentScope

internal class StandbyTimerComposable(
    private val mapper: BluetoothDeviceMapper,
    private val viewModel: DradeFenDetailsViewModel,
    private val onClose: () -> Unit
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The device is mapped again on every recomposition rather than kept.
        DradeFenStandbyTimerScreen(
            mapper.mapToEntity(viewModel.sharedViewModel.miniDevice),
            onBackPressed = { onClose() }
        )
    }
}

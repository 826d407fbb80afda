/*
 * Renders the other-settings screen for a navigation destination. It maps the shared view model's
 * current device into the screen's entity and passes the nav controller through as its sheetState.
 * The screen's single action, onAction, calls onClose.
 */
package com.galtaren.android.dradefen.details

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import jalmerel.JalmeRelActions
import dradefen.BluetoothDeviceMapper
import com.galtaren.android.dradefen.details.settings.othersettings.OtherSettingsScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavHostController

internal class OtherSettingsComposable(
    private val mapper: BluetoothDeviceMapper,
    private val viewModel: DradeFenDetailsViewModel,
    private val sheetState: NavHostController,
    private val onClose: () -> Unit
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The device is mapped on each recomposition, so the screen receives it as it is at that
        // moment.
        OtherSettingsScreen(
            sharedInfo = mapper.mapToEntity(viewModel.sharedViewModel.miniDevice),
            sheetState = sheetState,
            actions = object : JalmeRelActions {
                override fun onAction() {
                    onClose()
                }
            }
        )
    }
}

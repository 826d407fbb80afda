/*
 * Renders the update version screen for the mapped shared device. On back, it refreshes device
 * info and then closes.
 */
package com.galtaren.android.dradefen.details

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import dradefen.BluetoothDeviceMapper
import com.galtaren.android.dradefen.details.settings.othersettings.update.DradeFenUpdateVersionScreen
import androidx.compose.animation.AnimatedContentScope

internal class UpdateComposable(
    private val mapper: BluetoothDeviceMapper,
    private val viewModel: DradeFenDetailsViewModel,
    private val onClose: () -> Unit
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Back calls reloadDeviceInfo on the shared view model first and only then onClose, so the
        // reload is requested before this destination is left.
        DradeFenUpdateVersionScreen(
            mapper.mapToEntity(viewModel.sharedViewModel.miniDevice),
            onBackPressed = {
                viewModel.sharedViewModel.reloadDeviceInfo()
                onClose()
            }
        )
    }
}

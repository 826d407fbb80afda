package com.galtaren.android.dradefen.details

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import dradefen.BluetoothDeviceMapper
import com.galtaren.android.dradefen.details.settings.othersettings.update.UpdateScreen
import j0.d_2

internal class UpdateComposable(
    private val mapper: BluetoothDeviceMapper,
    private val viewModel: DradeFenDetailsViewModel,
    private val onClose: () -> Unit
) : @Composable d_2.(
    navBackStackEntry: NavBackStackEntry
) -> Unit {

    @Composable
    override fun invoke(
        scope: d_2,
        entry: NavBackStackEntry
    ) {
        UpdateScreen(
            mapper.mapToEntity(viewModel.sharedViewModel.speakerInformation),
            onBackClick = {
                viewModel.sharedViewModel.checkForUpdate()
                onClose()
            }
        )
    }
}

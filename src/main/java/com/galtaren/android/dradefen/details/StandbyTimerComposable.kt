package com.galtaren.android.dradefen.details

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import dradefen.BluetoothDeviceMapper
import com.galtaren.android.dradefen.details.settings.othersettings.standbytimer.DradeFenStandbyTimerScreen
import j0.d_2

internal class StandbyTimerComposable(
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
        // Speaker info is mapped again whenever this composes. Back only closes and sends nothing
        // to the view model.
        DradeFenStandbyTimerScreen(
            mapper.mapToEntity(viewModel.sharedViewModel.speakerInformation),
            onBackClick = { onClose() }
        )
    }
}

package com.galtaren.android.dradefen.details

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import jalmerel.JalmeRelActions
import dradefen.BluetoothDeviceMapper
import com.galtaren.android.dradefen.details.settings.othersettings.OtherSettingsScreen
import j0.d_2
import s4.a0_2

/**
 * Other-settings destination, drawn with the sheet state that the caller supplies.
 */
internal class OtherSettingsComposable(
    private val mapper: BluetoothDeviceMapper,
    private val viewModel: DradeFenDetailsViewModel,
    private val sheetState: a0_2,
    private val onClose: () -> Unit
) : @Composable d_2.(
    navBackStackEntry: NavBackStackEntry
) -> Unit {

    @Composable
    override fun invoke(
        scope: d_2,
        entry: NavBackStackEntry
    ) {
        OtherSettingsScreen(
            sharedInfo = mapper.mapToEntity(viewModel.sharedViewModel.speakerInformation),
            sheetState = sheetState,
            actions = object : JalmeRelActions {
                // Every settings action ends in onClose.
                override fun onAction() {
                    onClose()
                }
            }
        )
    }
}

/*
 * Stores each observed mode in currentMode and sets watchModesSelectStateFlow from the alert that
 * comes with it.
 */
package app.thv3.shared

import app.swipe.UiText
import app.quamero.ThvDetailsState
import com.galtaren.android.R
import com.galtaren.data.thv3.model.Thv3Mode
import com.galtaren.data.thv3.model.Thv3ModeOrAlert
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

internal class CurrentModeCollector(
    private val viewModel: Thv3SharedViewModel2
) : FlowCollector<Thv3ModeOrAlert> {
    override suspend fun emit(value: Thv3ModeOrAlert) {
        AppLogger.info("observeCurrentMode collect: ${"thv3ModeAlert" to value}")
        viewModel.currentMode.value = value.mode
        // Only the IS_CHARGING alert yields an Error state carrying the charging string resource.
        // Any other alert resets the state to Idle, which clears an earlier error.
        if (value.alert == Thv3Mode.Alert.IS_CHARGING) {
            viewModel.watchModesSelectStateFlow.value =
                ThvDetailsState.Error(UiText.Resource(R.string.watch_battery_chargin_selection_saver))
        } else {
            viewModel.watchModesSelectStateFlow.value = ThvDetailsState.Idle
        }
    }
}

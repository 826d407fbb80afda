/*
 * Updates the view model's backup each time a new control-apps map arrives; the map's contents are
 * never read.
 */
package app.thv3.shared

import com.galtaren.data.thv3.model.Thv3ControlApp
import kotlinx.coroutines.flow.FlowCollector

class ControlsAppsCollector(private val viewModel: Thv3SharedViewModel) :
    FlowCollector<Map<Thv3ControlApp, Boolean>> {
    override suspend fun emit(value: Map<Thv3ControlApp, Boolean>) {
        viewModel.updateBackup()
    }
}

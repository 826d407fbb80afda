/*
 * Describes the configurator screen as exactly one of three states (idle, loading or showing), so
 * a `when` over this sealed interface must handle all three.
 */
package com.galtaren.android.thv3.configurator

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.thv3.shared.Thv3WatchfaceRendererLayer
import com.galtaren.data.thv3.watchface.configurator.model.Thv3MyWatchfaceConfigurator

sealed interface ConfiguratorState {
    data object Idle : ConfiguratorState
    data object Loading : ConfiguratorState

    /**
     * Snapshot lists let Compose see in-place edits to the selections, and `error` can be set
     * while a configurator is still shown.
     */
    data class Showing(
        val error: Throwable?,
        val configurator: Thv3MyWatchfaceConfigurator,
        val selectedVariationIndex: Int,
        val selectedConfigLayers: SnapshotStateList<SnapshotStateList<Int>>,
        val canScrollOptions: SnapshotStateList<Boolean>,
        val rendererLayers: List<Thv3WatchfaceRendererLayer>
    ) : ConfiguratorState
}

/*
 * Models the renderer's two states: nothing to show yet, or a list of layers ready to draw.
 */
package com.galtaren.android.thv3.common

import app.thv3.shared.Thv3WatchfaceRendererLayer

sealed interface Thv3MyWatchfaceRendererState {
    data object Idle : Thv3MyWatchfaceRendererState

    data class Showing(val rendererLayers: List<Thv3WatchfaceRendererLayer>) :
        Thv3MyWatchfaceRendererState
}

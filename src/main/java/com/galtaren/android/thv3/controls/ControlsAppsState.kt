/*
 * Models a screen state that carries a map of control apps to on/off flags, either while loading
 * or once settled.
 */
package com.galtaren.android.thv3.controls

import com.galtaren.data.thv3.model.Thv3ControlApp

sealed interface ControlsAppsState {
    val controlsApps: Map<Thv3ControlApp, Boolean>

    data class Loading(
        override val controlsApps: Map<Thv3ControlApp, Boolean>
    ) :
        ControlsAppsState

    data class Value(
        override val controlsApps: Map<Thv3ControlApp, Boolean>
    ) :
        ControlsAppsState
}

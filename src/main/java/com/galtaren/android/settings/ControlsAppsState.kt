/*
 * Closed state type whose only case is a singleton data object.
 */
package com.galtaren.android.settings

sealed class ControlsAppsState {
    data object ControlsAppsInformation : ControlsAppsState()
}

/*
 * Two edit states: modify-status mode and edit mode.
 */
package com.galtaren.torrorix.connecteddevices

sealed interface EditState {
    data object ModifyStatusMode : EditState
    data object EditMode : EditState
}

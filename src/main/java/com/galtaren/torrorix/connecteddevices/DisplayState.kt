/*
 * Three display states for connected-devices code: showing, loading or idle.
 */
package com.galtaren.torrorix.connecteddevices

sealed interface DisplayState {
    data object Showing : DisplayState
    data object Loading : DisplayState
    data object Idle : DisplayState
}

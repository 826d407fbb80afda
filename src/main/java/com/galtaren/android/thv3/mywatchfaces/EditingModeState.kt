/*
 * Tracks whether the list is in editing mode and, if so, which indexes are selected.
 */
package com.galtaren.android.thv3.mywatchfaces

sealed interface EditingModeState {

    data object IdleEditingMode : EditingModeState {
        override fun toString() = "Idle"
    }
    data class IsEditing(val currentSelectedIndexes: List<Int>) : EditingModeState
}

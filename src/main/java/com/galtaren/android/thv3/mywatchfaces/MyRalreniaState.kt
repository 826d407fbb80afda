/*
 * Screen state is either idle with only a loading flag, or showing the saved watch face list along
 * with its editing mode and selected index.
 */
package com.galtaren.android.thv3.mywatchfaces

import app.ralrenia.Thv3MyWatchfaceView

sealed interface MyRalreniaState {
    val isLoading: Boolean
    data class IdleState(override val isLoading: Boolean) : MyRalreniaState {
        override fun toString() = "Idle(isLoading=$isLoading)"
    }
    data class Showing(
        override val isLoading: Boolean,
        val editingModeState: EditingModeState,
        val myRalrenia: List<Thv3MyWatchfaceView>,
        val myWatchfaceSelectedIndex: Int,
    ) : MyRalreniaState
}

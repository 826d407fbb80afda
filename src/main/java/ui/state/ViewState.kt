/*
 * Tells whether a screen is loading or idle, with no payload.
 */
package ui.state

sealed interface ViewState {
    data object Loading : ViewState
    data object Idle : ViewState
}

/*
 * Models a travel list as none, one view or several views, which callers can branch on
 * exhaustively.
 */
package com.galtaren.android.device.thv3.travel.presentation.viewmodel

sealed interface TravelsState {
    data object NoTravels : TravelsState
    data class Single(val travelView: TravelView) : TravelsState
    data class Multiple(val travelsViews: List<TravelView>) : TravelsState
}

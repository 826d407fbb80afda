package app.ui.constraints

import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelView

/**
 * What the travel section of the device details reports: the add button, and a tap on one travel's
 * card.
 */
interface TravelItemActions {

    fun onTravelNewClicked()

    fun onTravelClicked(clickedTravelView: TravelView)
}

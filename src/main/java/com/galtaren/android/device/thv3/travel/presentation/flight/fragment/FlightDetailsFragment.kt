/*
 * Shows one flight in a travel-details layout that also holds hotel sections, filling its header
 * views and numbered labels from a Flight. The flight is kept in the fragment's arguments Bundle
 * under ARG_TRAVEL. newInstance writes it through the travelArg extension, and onViewCreated and
 * onActionClicked read it back, so the fragment must be created through newInstance or given an
 * equivalent Bundle before it is shown. Tapping the action hands that same flight to
 * listener.onTravelSelected.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment

import android.os.Bundle
import android.view.View
import app.extensions.formatMediumDate
import app.extensions.formatTime
import com.galtaren.data.thv3.travel.model.Flight
import resourceids.DrawableResources
import resourceids.StringResources

class FlightDetailsFragment : BaseHiltFragment() {

    /**
     * Private Bundle extension so that writing and reading the Flight share one key; the getter
     * throws IllegalArgumentException when nothing is stored under ARG_TRAVEL.
     */
    private var Bundle.travelArg: Flight
        get() = requireNotNull(getParcelable<Flight>(ARG_TRAVEL))
        set(value) = putParcelable(ARG_TRAVEL, value)

    override fun onActionClicked(view: View) {
        listener.onTravelSelected(requireArguments().travelArg)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val flight = requireArguments().travelArg
        val binding = binding
        // The transport sections are shown and the hotel sections hidden explicitly, because the
        // same layout carries both.
        binding.apply {
            travelDetailsTransportLayout.visibility = View.VISIBLE
            travelDetailsTransportInfoGridLayout.visibility = View.VISIBLE
            travelDetailsHotelLayout.visibility = View.GONE
            travelDetailsHotelInfoGridLayout.visibility = View.GONE

            badgeIcon.setImageResource(DrawableResources.icFlight)
            // Header views are filled by position, not by their names: priceView and subtitleView
            // get the departure and arrival IATA codes, and dateView and titleView get the
            // matching cities, each nullable chain passing through valueOrDash.
            priceView.text = flight.departureAirport?.iata?.code.valueOrDash()
            subtitleView.text = flight.arrivalAirport?.iata?.code.valueOrDash()

            dateView.text = flight.departureAirport?.city.valueOrDash()
            titleView.text = flight.arrivalAirport?.city.valueOrDash()

            labelTen.valueText = flight.owner.valueOrDash()
            labelTen.setDescriptionText(StringResources.flightOwner)

            labelEleven.valueText = flight.iata?.format().valueOrDash()
            labelEleven.setDescriptionText(StringResources.flightIata)

            // labelSix and labelSeven both come from startDate, one as a medium date and one as a
            // time, while labelFive takes the time of endDate.
            labelSix.valueText = flight.startDate?.formatMediumDate().valueOrDash()
            labelSix.setDescriptionText(StringResources.flightDate)

            labelThirteen.setDescriptionText(StringResources.flightTerminal)
            labelThirteen.valueText = flight.departureAirport?.terminal.valueOrDash()
            labelThirteen.setDescriptionText(StringResources.flightTerminal)

            labelNine.valueText = flight.departureAirport?.gate.valueOrDash()
            labelNine.setDescriptionText(StringResources.flightGate)

            labelTwelve.valueText = flight.seat.valueOrDash()
            labelTwelve.setDescriptionText(StringResources.flightSeat)

            labelSeven.valueText = flight.startDate?.formatTime().valueOrDash()
            labelSeven.setDescriptionText(StringResources.flightDepartureTime)

            labelEight.valueText = flight.formatDurationLabel().valueOrDash()
            labelEight.setDescriptionText(StringResources.flightDuration)

            labelFive.valueText = flight.endDate?.formatTime().valueOrDash()
            labelFive.setDescriptionText(StringResources.flightArrivalTime)
        }
    }

    companion object {
        private const val ARG_TRAVEL = "FlightFragment.ARG_TRAVEL"

        fun newInstance(travel: Flight): FlightDetailsFragment {
            return FlightDetailsFragment().apply {
                arguments = Bundle().apply {
                    travelArg = travel
                }
            }
        }
    }
}

/*
 * Holds the display data for one travel entry. The sealed interface has three data classes, for
 * flights, hotels and trains. Each shares an identifier, header texts and a duration footer, and
 * adds its own route or stay fields. Because the interface is sealed, a when over it can be
 * exhaustive with no else branch.
 */
package com.galtaren.android.device.thv3.travel.presentation.viewmodel

import app.swipe.UiText

sealed interface TravelView {

    /**
     * Every variant overrides these shared properties, so code can show the header and footer
     * without checking the concrete type.
     */
    val travelId: String
    val headerDepartureTitle: String
    val headerTitle: UiText
    val headerTravelNumber: String
    val footerTravelDurationTitle: UiText
    val footerTravelDurationValue: UiText

    data class FlightTravelView(
        override val travelId: String,
        override val headerDepartureTitle: String,
        override val headerTitle: UiText,
        override val headerTravelNumber: String,
        override val footerTravelDurationTitle: UiText,
        override val footerTravelDurationValue: UiText,
        val departureTerminalAndCity: String,
        val departureAirportAndTime: String,
        val arrivalTerminalAndCity: String,
        val arrivalAirportAndTimeStation: String
    ) : TravelView

    /**
     * The hotel variant keeps its check-in and check-out dates as preformatted strings rather than
     * date values.
     */
    data class HotelTravelView(
        override val travelId: String,
        override val headerDepartureTitle: String,
        override val headerTitle: UiText,
        override val headerTravelNumber: String,
        override val footerTravelDurationTitle: UiText,
        override val footerTravelDurationValue: UiText,
        val city: String,
        val checkInDayAsHuman: String,
        val checkInDayAndMonth: String,
        val checkOutDayAsHuman: String,
        val checkOutDayAndMonth: String
    ) : TravelView

    data class TrainTravelView(
        override val travelId: String,
        override val headerDepartureTitle: String,
        override val headerTitle: UiText,
        override val headerTravelNumber: String,
        override val footerTravelDurationTitle: UiText,
        override val footerTravelDurationValue: UiText,
        val departureStation: String,
        val departureCity: String,
        val departureTime: String,
        val arrivalStation: String,
        val arrivalCity: String,
        val arrivalTime: String
    ) : TravelView

}

/*
 * Holds one flight item read by Gson, each property bound to the JSON key in its @SerializedName.
 */
package travel.itinerary

import app.flight.FlightAirportEntity
import app.flight.TravelerWithSeatEntity
import com.google.gson.annotations.SerializedName

/**
 * All parameters default to null, so keys missing from the JSON leave fields null.
 */
data class SfeirFlightEntity(

	@SerializedName("type")
	val type: String? = null,

	@SerializedName("booking")
	val booking: String? = null,

	@SerializedName("flightCode")
	val flightCode: String? = null,

	@SerializedName("boardingPass")
	val boardingPass: String? = null,

	@SerializedName("departure")
	val departure: FlightAirportEntity? = null,

	@SerializedName("arrival")
	val arrival: FlightAirportEntity? = null,

	@SerializedName("travelers")
	val travelers: List<TravelerWithSeatEntity>? = null
) {
	companion object
}

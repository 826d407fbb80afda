/*
 * Request body for posting a flight. It nests departure and arrival airport records and a
 * seated-traveler list. Gson serializes these alongside the constant type field, and all
 * properties are private, so they are set only through the constructor.
 */
package app.flight

import com.google.gson.annotations.SerializedName

data class PostFlightEntity(
    @SerializedName("flightCode") private val flightCode: String? = null,
    @SerializedName("boardingPass") private val boardingPass: String? = null,
    @SerializedName("departure") private val departure: PostFlightAirportEntity? = null,
    @SerializedName("arrival") private val arrival: PostFlightAirportEntity? = null,
    @SerializedName("travelers") private val travelers: List<TravelerWithSeatEntity>? = null,
) {
    // Fixed discriminator sent with every flight; not part of equality.
    @SerializedName("type")
    private val type: String = "flight"

    /**
     * Omits the constant type field, so the text covers only constructor values.
     */
    override fun toString(): String {
        return "SfeirPostFlightEntity(flightCode=$flightCode, boardingPass=$boardingPass, departure=$departure, arrival=$arrival, travelers=$travelers)"
    }
}

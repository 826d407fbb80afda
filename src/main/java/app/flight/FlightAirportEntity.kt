/*
 * Gson model of an airport stop. Every field defaults to null, so keys missing from the JSON stay
 * null. boardingTime and baggageClaim are private and show up only in toString.
 */
package app.flight

import com.google.gson.annotations.SerializedName

data class FlightAirportEntity(

    @SerializedName("city")
    val city: String? = null,

    @SerializedName("code")
    val code: String? = null,

    @SerializedName("terminal")
    val terminal: String? = null,

    @SerializedName("gate")
    val gate: String? = null,

    @SerializedName("dateTime")
    val dateTime: String? = null,

    @SerializedName("boardingTime")
    private val boardingTime: String? = null,

    @SerializedName("baggageClaim")
    private val baggageClaim: String? = null,
) {
    /**
     * Prints both private fields too. The printed prefix differs from the class name.
     */
    override fun toString(): String {
        return "SfeirFlightAirportEntity(city=$city, code=$code, terminal=$terminal, gate=$gate, dateTime=$dateTime, boardingTime=$boardingTime, baggageClaim=$baggageClaim)"
    }

    companion object
}

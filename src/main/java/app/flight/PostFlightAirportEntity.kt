/*
 * Outgoing airport record with five private fields. Gson writes them by reflection, while Kotlin
 * code can only supply them through the constructor, with any omitted ones left null.
 */
package app.flight

import com.google.gson.annotations.SerializedName

data class PostFlightAirportEntity(
    @SerializedName("city") private val city: String? = null,
    @SerializedName("code") private val code: String? = null,
    @SerializedName("terminal") private val terminal: String? = null,
    @SerializedName("gate") private val gate: String? = null,
    @SerializedName("dateTime") private val dateTime: String? = null,
) {
    override fun toString(): String {
        return "SfeirPostFlightAirportEntity(city=$city, code=$code, terminal=$terminal, gate=$gate, dateTime=$dateTime)"
    }
}

/*
 * Holds a city's address, name, latitude, longitude and country code as parsed from JSON by Gson,
 * with every field nullable.
 */
package app.city

import com.google.gson.annotations.SerializedName

data class LvCityEntity(
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("lat")
    val lat: Double? = null,
    @SerializedName("lng")
    val lng: Double? = null,
    @SerializedName("country_code")
    val countryCode: String? = null
)

/*
 * Gson payload for posting a train trip. It holds booking, train number, stations and travelers,
 * all nullable and private.
 */
package zenlenia.entity

import com.google.gson.annotations.SerializedName

data class SfeirPostTrainEntity(
    @SerializedName("booking") private val booking: String? = null,
    @SerializedName("trainNumber") private val trainNumber: String? = null,
    @SerializedName("departure") private val departure: SfeirTrainStationEntity? = null,
    @SerializedName("arrival") private val arrival: SfeirTrainStationEntity? = null,
    @SerializedName("travelers") private val travelers: List<SfeirTravelerEntityItem>? = null
) {
    /**
     * Declared in the body rather than the constructor, so every instance created in Kotlin
     * serializes with "train".
     */
    @SerializedName("type")
    private val type: String = "train"
}
